// Stand-in for the Douyin sign-in adapter (it wraps the Douyin open SDK's login): signIn answers on the main looper with an auth code made from the client key and the app; no Douyin app, no network.
package com.calvira.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;

import java.util.Map;

public class DouYinLoginImp implements IThirdLogin {

    private Context mContext;
    private Map<String, String> mParams;
    private XJThirdPartLoginCallback mCallback;

    public DouYinLoginImp(Context context, Map<String, String> params) {
        this.mContext = context;
        this.mParams = params;
    }

    @Override
    public void init(XJThirdPartLoginCallback callback) {
        mCallback = callback;
    }

    /**
     * Only a code (client key + "_" + package), no token: the server turns it into the user. An
     * empty client_key fails.
     */
    @Override
    public boolean signIn(final Activity activity) {
        final String clientKey = mParams == null ? null : mParams.get("client_key");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null) {
                    return;
                }
                if (TextUtils.isEmpty(clientKey)) {
                    mCallback.onFailure(new XJBaseException("douyin client_key为空"));
                    return;
                }
                XJUserInfo userInfo = new XJUserInfo();
                userInfo.code = clientKey + "_" + activity.getPackageName();
                mCallback.onSuccess(userInfo);
            }
        });
        return true;
    }

    @Override
    public boolean isEnableStart() {
        return false;
    }

    @Override
    public void registerOrBinding() {

    }

    @Override
    public void signOut() {

    }

    @Override
    public void unbind() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
