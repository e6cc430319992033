/*
 * Shares links or local images to Weibo through the Weibo SDK. init registers the app
 * asynchronously: its SdkListener sets mHasInit on success or records the failure, and startShare
 * refuses to run until success has been reported, adding the recorded error's message to the error
 * it reports. startShare then checks that the Weibo app is installed, builds a WeiboMultiMessage
 * for the link or image type and sends it. The outcome returns through onActivityResult to the
 * listener saved by startShare; onDestroy clears that listener and the API, so later results are
 * ignored.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CalviRaShareWBImp implements ICalviRaShare {
    private IWBAPI mWBAPI;
    /**
     * Set only from the SDK's success callback, which may arrive after init returns.
     */
    private boolean mHasInit = false;
    /**
     * Kept so the not-initialised error can include the failure message; stays null until a
     * failure arrives.
     */
    private Exception mInitError;
    private XJOnShareListener mListener;
    /**
     * Context from init, used to decode the link thumbnail resource.
     */
    private Context mContext;

    @Override
    public void init(Context context, CalviRaShareConfigInfo configInfo) {
        AuthInfo authInfo = new AuthInfo(context, configInfo.setupAppId, configInfo.redirectUrl, configInfo.scope);
        mWBAPI = WBAPIFactory.createWBAPI(context);
        mWBAPI.registerApp(context, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                mHasInit = true;
            }

            @Override
            public void onInitFailure(Exception e) {
                mInitError = e;
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
        mContext = context;
    }

    @Override
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        // Also fails while registration is still pending, not only after a reported failure.
        if (!mHasInit) {
            if (listener != null) {
                listener.onShareError(new XJBaseException("分享微博失败，请先初始化"
                        + (mInitError != null ? ": " + mInitError.getMessage() : "")));
            }
            return;
        }

        //微博分享要检测是否安装了微博
        if(!isWeiboInstalled(activity)){
            // Unlike the missing-app checks elsewhere in the package, this returns, so nothing is
            // shared and the listener gets no callback.
            ToastUtil.showToast("请安装微博", activity);
            return;
        }

        // Saved only after both checks pass, so an early return leaves the previous listener in
        // place.
        mListener = listener;
        WeiboMultiMessage message = null;
        if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
            message = getLinkShareRequest(info);
        } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
            message = getImageShareRequest(info);
        }

        // Null either for a shareType that is neither link nor image, or when the image object
        // fails the SDK's checkArgs.
        if (message == null) {
            if (listener != null) {
                listener.onShareError(new XJBaseException("分享微博失败，没有具体分享内容"));
            }
            return;
        }

        mWBAPI.shareMessage(activity, message, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWBAPI != null) {
            // Each outcome of the returned Intent maps to one listener method; the UiError's
            // message becomes the exception text.
            mWBAPI.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onComplete() {
                    if (mListener != null) {
                        mListener.onShareSuc();
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (mListener != null) {
                        mListener.onShareError(new XJBaseException(uiError.errorMessage));
                    }
                }

                @Override
                public void onCancel() {
                    if (mListener != null) {
                        mListener.onShareCancel();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        mListener = null;
        mWBAPI = null;
    }

    /**
     * BitmapFactory.decodeFile returns null for a missing or undecodable file; the message is
     * returned only when checkArgs accepts the object, otherwise null makes startShare report that
     * there is no content.
     */
    private WeiboMultiMessage getImageShareRequest(XJShareInfo info) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(BitmapFactory.decodeFile(info.imageUrl));
        imageObject.description = info.description;
        imageObject.title = info.title;
        if (imageObject.checkArgs()) {
            message.imageObject = imageObject;
            return message;
        }
        return null;
    }

    private WeiboMultiMessage getLinkShareRequest(XJShareInfo info) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        WebpageObject linkShareRequest = new WebpageObject();
        // A fresh random UUID gives each link share its own identifier.
        linkShareRequest.identify = UUID.randomUUID().toString();
        linkShareRequest.title = info.title;
        linkShareRequest.description = info.description;       // 简介

        // logo is used as a drawable resource id in the init context; if decoding fails bmp is
        // null, the NullPointerException from compress is caught, and the link goes out without
        // thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), info.logo);

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // 85 is the JPEG quality on the 0 to 100 scale.
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            linkShareRequest.thumbData = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        linkShareRequest.actionUrl = info.shareUrl;
        // The title also serves as the default text, alongside the description set above.
        linkShareRequest.defaultText = info.title;

        message.mediaObject = linkShareRequest;

        return message;
    }


    /**
     * 检测是否安装了微博
     */
    public static boolean isWeiboInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent or not visible to
        // this app, which maps to false.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.sina.weibo", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }
}
