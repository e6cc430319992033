/*
 * Shares links or local images to QQ friends (scene 0) or Qzone (scene 1) through the Tencent open
 * SDK. init must run first: it creates the Tencent instance with a FileProvider authority built
 * from the host package, and startShare reports an error when that instance is missing. startShare
 * fills a Bundle with req_type and content keys and passes it to one of three SDK calls, each
 * given the same defaultUiListener. That listener forwards cancel, completion and errors to the
 * listener saved by the latest startShare, and onActivityResult routes the host activity's results
 * to it.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;

import java.util.ArrayList;

public class CalviRaShareQQImp implements ICalviRaShare {
    private Tencent mTencent;
    /**
     * Appended to the package name in init; must match the provider authority declared in the
     * manifest.
     */
    private String APP_AUTHORITIES = ".xjqqshare.fileProvider";
    /**
     * Resolved at runtime, so the log tag is the simple name of the actual class.
     */
    private String TAG = getClass().getSimpleName();
    private XJOnShareListener listener;

    @Override
    public void init(Context context, CalviRaShareConfigInfo configInfo) {
        String appId = configInfo.setupAppId;
        String appAuthorities = context.getPackageName() + APP_AUTHORITIES;
        Log.d(TAG, "init: appId=" + appId + ", authorities=" + appAuthorities + ", context=" + context);
        mTencent = Tencent.createInstance(appId, context, appAuthorities);
        Log.d(TAG, "init: mTencent=" + mTencent);
        Tencent.setIsPermissionGranted(true);
    }

    @Override
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        // Saved before the init check, so the SDK callbacks report to the caller of the most
        // recent share.
        this.listener = listener;

        // Null until init has run; the error goes to the listener argument directly.
        if (mTencent == null) {
            listener.onShareError(new XJBaseException("mTencent is null"));
            return;
        }

        // Only warns; the share is still attempted when QQ is missing.
        if (!mTencent.isQQInstalled(activity)){
            Log.e(TAG, "QQ应用未安装");
            ToastUtil.showToast(activity, "请先安装QQ", Toast.LENGTH_SHORT);
        }

        Bundle bundle = new Bundle();

        if (info.scene == 0) {//分享好友
            if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
                bundle.putInt("req_type", 1);
                bundle.putString("title", info.title);
                bundle.putString("targetUrl", info.shareUrl);
            } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", info.imageUrl);
            }
            // Called for every shareType; for a type that is neither link nor image the bundle is
            // empty.
            mTencent.shareToQQ(activity,  bundle, defaultUiListener);
        } else if (1 == info.scene) {//分享到空间
            // In this scene only the link and image branches make an SDK call, so other types send
            // nothing and no callback fires.
            if (info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
                bundle.putInt("req_type", 1);
                bundle.putString("title", info.title);
                bundle.putString("targetUrl", info.shareUrl);
                mTencent.shareToQzone(activity, bundle, defaultUiListener);
            } else if (info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
                bundle.putInt("req_type", 3);
                // 图片的路径列表
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(info.imageUrl);
                // Qzone publishing takes a list under imageUrl even for one image, while the
                // friend image share takes a single string under imageLocalUrl.
                bundle.putStringArrayList("imageUrl", imagePaths);
                // 调用接口
                mTencent.publishToQzone(activity, bundle, defaultUiListener);
            }
        }
        // Logged after the call for every scene, including scenes where nothing was sent.
        Log.d(TAG, "开始QQ分享，参数: " + bundle.toString());
    }

    /**
     * Shared by all three share calls and by onActivityResult, so every result reaches the same
     * field listener.
     */
    public DefaultUiListener defaultUiListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            Log.i(TAG, "onCancel = ");
            if (listener != null) {
                listener.onShareCancel();
            }
        }

        @Override
        public void onComplete(Object response) {
            Log.i(TAG, "onComplete = " + response.toString());
            if (listener != null) {
                listener.onShareSuc();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e(TAG, "onError : code = " + uiError.errorCode + " , errorMessage = " + uiError.errorMessage + " , errorDetail = " + uiError.errorDetail);
            if (listener != null) {
                // Only errorCode and errorMessage are passed on; errorDetail appears only in the
                // log.
                listener.onShareError(new XJBaseException(uiError.errorCode, uiError.errorMessage));
            }
        }

        @Override
        public void onWarning(int code) {
            Log.w(TAG, "onWarning:code = " + code);
            // Warnings never reach the listener; code -19 just adds a log line asking to grant QQ
            // read access to the shared file.
            if (code == -19) {
                Log.w(TAG, "onWarning:请授权手Q访问分享的文件的读取权限! ");
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skips results that arrive before init created the instance.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, defaultUiListener);
        }
    }

    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }

    @Override
    public void onDestroy() {

    }
}
