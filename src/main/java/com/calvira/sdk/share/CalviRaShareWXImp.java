/*
 * Shares links or local images to WeChat. init sets the shared WeChat app id, then creates and
 * registers the API that startShare needs, so init must run first. startShare builds a message
 * from the share info and sends it to a chat or the timeline. It parks the game's listener in
 * XJWXBaseConfig for WeChat's later answer, and reports at once only when the send itself fails.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.weixin.base.XJWXBaseConfig;

import java.io.File;

/**
 * WeChat answers a share through the game's wxapi.WXEntryActivity (XJWXEntryActivity), which
 * hands it to XJWXBaseConfig.xjOnShareListener.
 */
public class CalviRaShareWXImp implements ICalviRaShare {
    /**
     * Appended to the package name to form the FileProvider authority, e.g.
     * com.calvira.example.xjwxshare.fileProvider; it has to match a provider the app declares.
     */
    private static final String APP_AUTHORITIES = ".xjwxshare.fileProvider";
    private IWXAPI mWXAPI;

    @Override
    public void init(Context context, CalviRaShareConfigInfo configInfo) {
        // The entry activity builds its API from mAppId, so it is set here for shares as well.
        XJWXBaseConfig.mAppId = configInfo.setupAppId;
        mWXAPI = WXAPIFactory.createWXAPI(context, configInfo.setupAppId, true);
        mWXAPI.registerApp(configInfo.setupAppId);
    }

    @Override
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        // Only warns the player; the method goes on building and sending the request.
        if (!mWXAPI.isWXAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装微信", Toast.LENGTH_SHORT);
        }

        WXMediaMessage message = new WXMediaMessage();
        message.title = info.title;
        message.description = info.description;
        // Any share type other than link or image leaves mediaObject unset, so only title and
        // description go out.
        if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = info.shareUrl;
            message.mediaObject = webpageObject;
        } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
            // FileProvider throws IllegalArgumentException when the file lies outside the
            // provider's configured paths.
            Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + APP_AUTHORITIES, new File(info.imageUrl));
            // Without this read grant, WeChat cannot open the content URI handed to it in
            // imagePath.
            activity.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = imageUri.toString();
            message.mediaObject = imageObject;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // scene 1 shares to the timeline, any other value to a chat.
        req.scene = info.scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Set before sendReq so it is in place when the answer arrives; each share replaces the
        // previous listener.
        XJWXBaseConfig.xjOnShareListener = listener;
        // A false send is reported only when the game gave a listener.
        if (!mWXAPI.sendReq(req) && listener != null) {
            listener.onShareError(new XJBaseException("分享微信失败，没有具体分享内容"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }

    @Override
    public void onDestroy() {

    }
}
