/*
 * Provides shared state for login implementations: the LoginType given at construction, a
 * NetWorkHelper, an Activity field and one callback that each addOnLoginCallBack call replaces.
 */
package com.calvira.sdk.function.login;

import android.app.Activity;

import com.calvira.sdk.base.XJBaseFunction;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.http.network.NetWorkHelper;

public abstract class XJBaseLoginImp extends XJBaseFunction implements ILogin {
    protected LoginType mCurrentLoginType;
    protected NetWorkHelper mNetWorkHelper = new NetWorkHelper();
    protected Activity mActivity;

    public XJBaseLoginImp(LoginType type) {
        this.mCurrentLoginType = type;
    }

    protected ActionCallBack mCallback;

    @Override
    public void addOnLoginCallBack(ActionCallBack callBack) {
        this.mCallback = callBack;
    }

    protected ActionCallBack getCallBack() {
        return mCallback;
    }

    /**
     * Stops all pending tasks and drops the helper, so subclasses must not use mNetWorkHelper
     * after onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mNetWorkHelper != null) {
            mNetWorkHelper.stopAllTask();
            mNetWorkHelper = null;
        }
    }
    @Override
    public void onCallBackResult(boolean result) {

    }
}
