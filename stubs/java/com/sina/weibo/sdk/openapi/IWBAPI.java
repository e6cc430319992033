// Stand-in for the Weibo SDK's IWBAPI: registers at once; a share starts an activity for result, and the result Intent, handed to doResultIntent, gives the outcome.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class IWBAPI {

    /**
     * The share Intent carries EXTRA_SHARE_ID; a result Intent with the same id is this share's
     * answer: EXTRA_ERR_CODE 0 or absent = done, 1 = cancelled, else failed with EXTRA_ERR_MSG.
     * Handing the share Intent itself back as the result completes the share.
     */
    public static final String EXTRA_SHARE_ID = "_weibo_share_id";
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    public static final int REQUEST_CODE = 10001;

    private AuthInfo mAuthInfo;
    private String mPendingShareId;
    private int mShareCount;

    public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
        mAuthInfo = authInfo;
        listener.onInitSuccess();
    }

    public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
        mPendingShareId = activity.getPackageName() + "#" + (++mShareCount);
        Intent intent = new Intent("com.sina.weibo.sdk.action.SHARE").setPackage("com.sina.weibo");
        intent.putExtra(EXTRA_SHARE_ID, mPendingShareId);
        if (message.mediaObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.mediaObject.actionUrl);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Gets every result the game forwards; only the pending share's own is answered.
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || mPendingShareId == null || !mPendingShareId.equals(data.getStringExtra(EXTRA_SHARE_ID))) {
            return;
        }
        mPendingShareId = null;
        int errCode = data.getIntExtra(EXTRA_ERR_CODE, 0);
        if (errCode == 0) {
            callback.onComplete();
        } else if (errCode == 1) {
            callback.onCancel();
        } else {
            callback.onError(new UiError(errCode, data.getStringExtra(EXTRA_ERR_MSG)));
        }
    }
}
