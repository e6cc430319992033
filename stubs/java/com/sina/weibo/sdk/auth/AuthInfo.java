// Stand-in for the Weibo SDK's AuthInfo: the app key, redirect url and scope an app registers with.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    final String mAppKey;
    final String mRedirectUrl;
    final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
