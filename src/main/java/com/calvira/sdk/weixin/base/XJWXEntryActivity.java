/*
 * Activity that receives WeChat SDK responses and routes them to the static listeners in
 * XJWXBaseConfig. onCreate and onNewIntent pass the launching intent to an IWXAPI built from
 * XJWXBaseConfig.mAppId, and that API calls onResp. onResp picks a branch by errCode and then by
 * response type: 1 is treated as login authorisation and 2 as sharing. After routing, the activity
 * finishes itself. mAppId is read when the activity is created.
 */
package com.calvira.sdk.weixin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvira.sdk.base.exception.XJBaseException;

/**
 * 微信客户端回调activity示例
 */
public class XJWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "XJWXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity instance builds its own API object. A later onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, XJWXBaseConfig.mAppId, false);

        Intent intent = getIntent();
        // handleIntent parses the intent and dispatches to onReq or onResp on this handler.
        api.handleIntent(intent, this);
    }

    // 新的Intent启动该Activity,会调用此方法
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this response rather than
        // the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "微信onResp errCode=" + resp.errCode + " type = " + resp.getType());

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == 1) {
                    // Type 1 is handled as an authorisation response, which is why the cast to
                    // SendAuth.Resp is made here.
                    String code = ((SendAuth.Resp) resp).code;
                    Log.i("XJLog", "code：" + code);
                    if (XJWXBaseConfig.callback != null) {
                        // Success goes through XJWXBaseConfig.callback, which by default stores
                        // the code and forwards it to xjThirdPartLoginCallback.
                        XJWXBaseConfig.callback.weixinSuc(code);//登录授权成功
                    }
                } else if (resp.getType() == 2) {
                    if (XJWXBaseConfig.xjOnShareListener != null) {
                        XJWXBaseConfig.xjOnShareListener.onShareSuc();
                    }
                }
                break;
            // 用户中途取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Cancel goes straight to xjThirdPartLoginCallback and skips
                // XJWXBaseConfig.callback.
                if (resp.getType() == 1) {
                    if (XJWXBaseConfig.xjThirdPartLoginCallback != null) {
                        XJWXBaseConfig.xjThirdPartLoginCallback.onCancel();
                    }
                } else if (resp.getType() == 2) {
                    if (XJWXBaseConfig.xjOnShareListener != null) {
                        XJWXBaseConfig.xjOnShareListener.onShareCancel();
                    }
                }
                break;
            // -3 is reported with the raw errCode, to the login callback for type 1 and to the
            // share listener for type 2.
            case -3:
                if (resp.getType() == 1) {
                    if (XJWXBaseConfig.xjThirdPartLoginCallback != null) {
                        XJWXBaseConfig.xjThirdPartLoginCallback.onFailure(new XJBaseException(resp.errCode));
                    }
                } else if (resp.getType() == 2) {
                    if (XJWXBaseConfig.xjOnShareListener != null) {
                        XJWXBaseConfig.xjOnShareListener.onShareError(new XJBaseException(resp.errCode));
                    }
                }
                break;
            // Any other errCode is reported with a generic message, and the numeric code is not
            // passed on.
            default:
                if (resp.getType() == 1) {
                    if (XJWXBaseConfig.xjThirdPartLoginCallback != null) {
                        XJWXBaseConfig.xjThirdPartLoginCallback.onFailure(new XJBaseException("未知错误"));
                    }
                } else if (resp.getType() == 2) {
                    if (XJWXBaseConfig.xjOnShareListener != null) {
                        XJWXBaseConfig.xjOnShareListener.onShareError(new XJBaseException("未知错误"));
                    }
                }
                break;
        }
        // The activity finishes after every response. This includes types other than 1 and 2,
        // which notify no one.
        finish();
    }

}
