/*
 * Runs third-party login through the WeChat open SDK behind the IThirdLogin interface. init stores
 * the login callback and the app id in the static fields of XJWXBaseConfig, then creates the
 * IWXAPI and registers the app. signIn then sends a SendAuth request with the userinfo scope. init
 * must run before signIn, because api is assigned only in init. MyHandler turns a JSON login
 * result posted to it as message 1 into an XJUserInfo and reports it through the same shared
 * callback. Only signIn, init and isEnableStart do anything; the other lifecycle and account
 * methods are empty.
 */
package com.calvira.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.weixin.base.XJWXBaseConfig;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinLoginImp implements IThirdLogin {

    private Map<String, String> mParams;
    private Context mContext;
    private IWXAPI api;

    public WeiXinLoginImp(Context context, Map<String, String> params) {
        this.mContext = context;
        this.mParams = params;
        // Creating a Handler this way ties it to the calling thread's Looper, so the constructor
        // must run on a thread that has one.
        new MyHandler(this);
    }

    @Override
    public boolean signIn(final Activity activity) {
        // The toast does not stop the flow: startLogin still runs and true is returned either way.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装微信", Toast.LENGTH_SHORT);
        }
        this.startLogin(activity);
        return true;
    }

    private void startLogin(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk";
        api.sendReq(req);
    }

    @Override
    public void init(XJThirdPartLoginCallback xjThirdPartLoginCallback) {
        Log.d("XJLog", "当前线程：" + Thread.currentThread());
        // The callback is stored in a static field shared with the rest of the WeChat module, so
        // each init replaces the callback that any earlier instance set.
        XJWXBaseConfig.xjThirdPartLoginCallback = xjThirdPartLoginCallback;
        if (mParams == null) {
            XJWXBaseConfig.xjThirdPartLoginCallback.onFailure(new XJBaseException("weixin参数为空，初始化失败"));
            return;
        } else {
            // An empty or missing app_id leaves XJWXBaseConfig.mAppId unchanged, so a value set by
            // an earlier init is still used below.
            if (!TextUtils.isEmpty(mParams.get("app_id"))) {
                XJWXBaseConfig.mAppId = mParams.get("app_id");
            }
            String appSecret = mParams.get("app_secret");
        }
        // With no app id from either source, api stays unassigned and failure is reported instead.
        if (!TextUtils.isEmpty(XJWXBaseConfig.mAppId)) {
            api = WXAPIFactory.createWXAPI(mContext, XJWXBaseConfig.mAppId, true);
            // 将该app注册到微信
            api.registerApp(XJWXBaseConfig.mAppId);
        } else {
            XJWXBaseConfig.xjThirdPartLoginCallback.onFailure(new XJBaseException("weixin参数appId为空，初始化失败"));
        }
    }

    @Override
    public boolean isEnableStart() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    private void autoLogin() {

    }

    @Override
    public void onDestroy() {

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the login object reachable.
         */
        private final WeakReference<WeiXinLoginImp> wxEntryActivityWeakReference;

        public MyHandler(WeiXinLoginImp wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WeiXinLoginImp>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            String result = "result";
            int what = msg.what;
            Bundle data = msg.getData();
            // Only message code 1 is handled; any other code is ignored with no callback.
            if (what == 1) {
                String resultStr = data.getString(result);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    System.out.println("json = " + jsonObject);

                    // getString throws when a key is missing; the catch below then reports it
                    // through the failure callback.
                    String openid = jsonObject.getString("openid");
                    String accessToken = jsonObject.getString("access_token");
                    String refreshToken = jsonObject.getString("refresh_token");
                    String scope = jsonObject.getString("scope");

                    XJUserInfo xjUserInfo = new XJUserInfo();
                    xjUserInfo.token = accessToken;
                    // The authorization code is not in the JSON; it is taken from the shared
                    // config, where other code in the module stores it.
                    xjUserInfo.code = XJWXBaseConfig.mCode;
                    // With an empty openid, loginName and thirdPartyNo stay at their defaults
                    // while the token and code are still passed on.
                    if (!TextUtils.isEmpty(openid)) {
                        xjUserInfo.loginName = openid;
                        xjUserInfo.thirdPartyNo = openid;
                    }
                    XJWXBaseConfig.xjThirdPartLoginCallback.onSuccess(xjUserInfo);
                } catch (JSONException e) {
                    Log.e("XJLog", e.getMessage());
                    XJWXBaseConfig.xjThirdPartLoginCallback.onFailure(new XJBaseException("weixin登录结果解析失败"));
                }
            }
        }
    }

    /**
     * Returns the first charset in the list for which encoding and then decoding text gives back
     * the same string, or an empty string if none does. For example, "abc" survives the first
     * entry, so "GB2312" is returned. Unsupported charsets throw and are skipped.
     */
    private static String getcode(String text) {
        String[] code = new String[]{"GB2312", "ISO-8859-1", "UTF-8", "GBK",
                "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};
        for (String charsetName : code) {
            try {
                if (text.equals(new String(text.getBytes(charsetName), charsetName))) {
                    return charsetName;
                }
            } catch (Exception ex) {
            }
        }
        return "";
    }
}
