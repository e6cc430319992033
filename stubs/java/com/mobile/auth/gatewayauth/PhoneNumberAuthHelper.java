// Stand-in for the Ali number-auth SDK's PhoneNumberAuthHelper: getLoginToken answers on the main looper with "page shown" (600001), then a token (600000) made from the SDK info and package; no page, no network.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumberAuthHelper {

    public static final String CODE_START_AUTH_PAGE_SUCCESS = "600001";
    public static final String CODE_GET_TOKEN_SUCCESS = "600000";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener mAuthListener;
    private String mAuthSDKInfo;
    private AuthUIControlClickListener mUIClickListener;
    private ActivityResultListener mActivityResultListener;
    private AuthUIConfig mAuthUIConfig;
    private boolean mCloseAuthPageReturnBack;
    private final Map<String, AuthRegisterViewConfig> mViewConfigs = new HashMap<>();
    private final List<AuthRegisterXmlConfig> mXmlConfigs = new ArrayList<>();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mAuthListener = listener;
        return sInstance;
    }

    /**
     * null detaches: no result reaches anyone after that.
     */
    public void setAuthListener(TokenResultListener listener) {
        mAuthListener = listener;
    }

    public void setAuthSDKInfo(String info) {
        mAuthSDKInfo = info;
    }

    /**
     * Without SDK info the request fails with code "-1".
     */
    public void getLoginToken(final Context context, int timeout) {
        // The timeout is ignored in this stub; the answer always comes on a later main-loop turn.
        final String packageName = context.getPackageName();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAuthSDKInfo)) {
                    if (mAuthListener != null) {
                        mAuthListener.onTokenFailed(new TokenRet("-1", "auth sdk info is empty", null).toJson());
                    }
                    return;
                }
                if (mAuthListener != null) {
                    mAuthListener.onTokenSuccess(new TokenRet(CODE_START_AUTH_PAGE_SUCCESS, "auth page shown", null).toJson());
                }
                // The token is only Base64 of the SDK info and the package name, made without any
                // carrier request, unlike the Ali SDK, whose token comes from the operator's
                // gateway.
                String token = Base64.encodeToString((mAuthSDKInfo + "|" + packageName).getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP | Base64.URL_SAFE);
                if (mAuthListener != null) {
                    mAuthListener.onTokenSuccess(new TokenRet(CODE_GET_TOKEN_SUCCESS, "token got", token).toJson());
                }
            }
        });
    }

    /**
     * This does nothing here, unlike the Ali SDK, where it closes the auth page.
     */
    public void quitLoginPage() {
    }

    public void closeAuthPageReturnBack(boolean sdkControlled) {
        mCloseAuthPageReturnBack = sdkControlled;
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        mActivityResultListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        mUIClickListener = listener;
    }

    public void removeAuthRegisterXmlConfig() {
        mXmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        mViewConfigs.clear();
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        mViewConfigs.put(viewId, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        mXmlConfigs.add(config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mAuthUIConfig = config;
    }
}
