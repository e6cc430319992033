// Stand-in for the WeChat open SDK's IWXAPI: sendReq of a SendAuth.Req, or of a SendMessageToWX.Req with something to share, answers at once through the app's <pkg>.wxapi.WXEntryActivity (a sign-in with a code made from the request, a share as sent).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class IWXAPI {

    /**
     * Extras of the Intent sent to the entry activity; without them handleIntent answers a failure.
     */
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    static final String EXTRA_TYPE = "_wxapi_command_type";

    private final Context mContext;
    private String mAppId;

    IWXAPI(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    public boolean isWXAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    /**
     * The user agrees at once: the code is app id, state and scope of the request; a share with
     * nothing to share is refused, as WeChat's own check of the request does.
     */
    public boolean sendReq(BaseReq req) {
        String pkg = mContext.getPackageName();
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_CODE, 0);
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            intent.putExtra(EXTRA_CODE, mAppId + "_" + auth.state + "_" + auth.scope);
        } else if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message.mediaObject != null) {
            intent.putExtra(EXTRA_TYPE, 2);
        } else {
            return false;
        }
        mContext.startActivity(intent);
        return true;
    }

    /**
     * Always ends in onResp, so the entry activity always finishes.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        boolean ours = intent != null && intent.hasExtra(EXTRA_ERR_CODE);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = ours ? intent.getStringExtra(EXTRA_CODE) : null;
        BaseResp resp = ours && intent.getIntExtra(EXTRA_TYPE, 1) == 2 ? new SendMessageToWX.Resp() : auth;
        resp.errCode = ours ? intent.getIntExtra(EXTRA_ERR_CODE, -1) : -1;
        handler.onResp(resp);
        return ours;
    }
}
