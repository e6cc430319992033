// Stand-in for the Douyin open SDK's DouYinOpenApi: a share request with something to share is answered at once, as shared, through the app's activity it names (callerLocalEntry); handleIntent there reads the answer.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;

public class DouYinOpenApi {

    private final Activity mActivity;
    private final String mClientKey;
    /**
     * The extra of the Intent sent to the caller's entry activity.
     */
    static final String EXTRA_ERR_CODE = "_aweme_open_sdk_params_error_code";

    public DouYinOpenApi(Activity activity, String clientKey) {
        mActivity = activity;
        mClientKey = clientKey;
    }

    public boolean isAppInstalled() {
        try {
            mActivity.getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppSupportShareToContacts() {
        return true;
    }

    public boolean shareToContacts(ShareToContact.Request request) {
        return answer(request.callerLocalEntry, request.htmlObject != null || request.mMediaContent != null);
    }

    public boolean share(Share.Request request) {
        return answer(request.callerLocalEntry, request.mMediaContent != null);
    }

    /**
     * Without a client key or anything to share the request is refused and nothing answers.
     */
    private boolean answer(String callerLocalEntry, boolean hasContent) {
        if (mClientKey == null || !hasContent) {
            return false;
        }
        Intent intent = new Intent().setClassName(mActivity.getPackageName(), callerLocalEntry);
        intent.putExtra(EXTRA_ERR_CODE, 0);
        mActivity.startActivity(intent);
        return true;
    }

    /**
     * An Intent that is no answer from Douyin ends as an error.
     */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        BaseResp resp = new BaseResp();
        boolean ours = intent != null && intent.hasExtra(EXTRA_ERR_CODE);
        resp.errorCode = ours ? intent.getIntExtra(EXTRA_ERR_CODE, -1) : -1;
        resp.errorMsg = ours ? null : "not a Douyin answer";
        handler.onResp(resp);
        return ours;
    }
}
