// Stand-in for the WeChat open SDK's IWXAPI: sendReq of a SendAuth.Req answers at once through the app's <pkg>.wxapi.WXEntryActivity, with a code made from the request.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class IWXAPI {

    /**
     * Extras of the Intent sent to the entry activity; without them handleIntent answers a failure.
     */
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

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
     * The user agrees at once: the code is app id, state and scope of the request.
     */
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        String pkg = mContext.getPackageName();
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_CODE, 0);
        intent.putExtra(EXTRA_CODE, mAppId + "_" + auth.state + "_" + auth.scope);
        mContext.startActivity(intent);
        return true;
    }

    /**
     * Always ends in onResp, so the entry activity always finishes.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        SendAuth.Resp resp = new SendAuth.Resp();
        boolean ours = intent != null && intent.hasExtra(EXTRA_ERR_CODE);
        resp.errCode = ours ? intent.getIntExtra(EXTRA_ERR_CODE, -1) : -1;
        resp.code = ours ? intent.getStringExtra(EXTRA_CODE) : null;
        handler.onResp(resp);
        return ours;
    }
}
