// Stand-in for the TapTap sign-in adapter (it wraps the TapTap login SDK): signIn answers on the main looper with a token made from the client id and the app; no TapTap app, no network.
package com.calvira.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TapTapLoginImp implements IThirdLogin {

    private Context mContext;
    private Map<String, String> mParams;
    private XJThirdPartLoginCallback mCallback;

    public TapTapLoginImp(Context context, Map<String, String> params) {
        this.mContext = context;
        this.mParams = params;
    }

    @Override
    public void init(XJThirdPartLoginCallback callback) {
        mCallback = callback;
    }

    /**
     * token: client id and package, Base64; openid (loginName, thirdPartyNo): "tap_" + hash of both.
     * An empty client_id fails.
     */
    @Override
    public boolean signIn(final Activity activity) {
        final String clientId = mParams == null ? null : mParams.get("client_id");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null) {
                    return;
                }
                if (TextUtils.isEmpty(clientId)) {
                    mCallback.onFailure(new XJBaseException("taptap client_id为空"));
                    return;
                }
                String source = clientId + "|" + activity.getPackageName();
                XJUserInfo userInfo = new XJUserInfo();
                userInfo.token = Base64.encodeToString(source.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
                userInfo.loginName = "tap_" + Integer.toHexString(source.hashCode());
                userInfo.thirdPartyNo = userInfo.loginName;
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
