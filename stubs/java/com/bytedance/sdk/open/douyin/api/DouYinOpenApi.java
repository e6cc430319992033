// Stand-in for the Douyin open SDK's DouYinOpenApi: share requests are kept, not sent (the SDK gives the caller no result here).
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;

public class DouYinOpenApi {

    private final Activity mActivity;
    private final String mClientKey;
    /**
     * The last request handed over.
     */
    private Object mLastRequest;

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
        mLastRequest = request;
        return mClientKey != null;
    }

    public boolean share(Share.Request request) {
        mLastRequest = request;
        return mClientKey != null;
    }
}
