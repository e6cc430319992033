/*
 * Runs the network side of login and registration. startLogin shows LoginLoadingDialog, which
 * reports a result code; that code is handled on the UI thread and routed to the success, failure
 * or cancel helper, after which the optional ILogin is told whether login succeeded. startRegister
 * calls the registration API through the given NetWorkHelper and, on success, stores and reports
 * the user much as login does. Result codes are LoginResultType values converted to strings.
 */
package com.calvira.sdk.function.login;

import android.app.Activity;
import android.text.TextUtils;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.afterlogin.ImmaturityRemainingAvailableTipsActivity;
import com.calvira.sdk.dialog.beforelogin.LoginLoadingDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * 网络请求相关
 */
public class UserNetworkStarter {
    private String TAG = "UserNetworkStarter";

    public void startLogin(Activity activity, UserInfo userInfo,
                           ActionCallBack callBack) {
        // Without an ILogin, no implementation is told the outcome; only callBack is.
        startLogin(activity,null,userInfo,callBack);
    }

    public void startLogin(Activity activity,ILogin loginImp, UserInfo userInfo,
                           ActionCallBack callBack) {
        LogNewUtil.getInstall().dformat(TAG," Activity [{0}],  ActionCallBack [{1}],XJActivityManager.getInstance().getCurrentActivity() [{2}]",activity,callBack,XJActivityManager.getInstance().getCurrentActivity());
        // userInfo must be non-null here, since toString is called on it directly.
        LogNewUtil.getInstall(false).dformat(TAG," UserInfo [{0}]", userInfo.toString());
        LoginLoadingDialog.showDialog(activity, userInfo, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode,final Object data) {
                // Moves handling to the UI thread, so doLoginSuc can start activities and callers
                // receive results there, whichever thread the dialog reports from.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"开始登录结果",
                                "UserNetworkStarter-startLogin","actionCode = "+actionCode);
                        LogNewUtil.getInstall().dformat(TAG,"actionCode [{0}]", actionCode);
                        // Codes are compared as strings, each built by concatenating a result type
                        // with an empty string. A code that matches none of the three branches is
                        // ignored and notifies no one.
                        if (actionCode.equals(LoginResultType.LOGIN_RESULT_TYPE_SUC.getResultType() + "")) {
                            UserInfo userInfo = (UserInfo) data;
                            // The caller's callback runs inside doLoginSuc before the
                            // implementation hears of success.
                            doLoginSuc(activity, userInfo, callBack);
                            if(loginImp != null){
                                loginImp.onCallBackResult(true);
                            }
                        } else if (actionCode.equals(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "")) {
                            // On failure, callBack is notified only when data is an
                            // XJBaseException; the ILogin is told false either way.
                            if (data instanceof XJBaseException) {
                                XJBaseException e = (XJBaseException) data;
                                doLoginFail(e, callBack);
                            }
                            if(loginImp != null){
                                loginImp.onCallBackResult(false);
                            }
                        } else if (actionCode.equals(LoginResultType.LOGIN_RESULT_TYPE_CANCEL.getResultType() + "")) {
                            doLoginCancel(callBack);
                            if(loginImp != null){
                                loginImp.onCallBackResult(false);
                            }
                        }
                    }
                });

            }
        });
    }


    public void startRegister(NetWorkHelper netWorkHelper, Activity activity, RegisterRequest request, ActionCallBack callBack) {

        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "调用注册接口",
                "startRegister", "activity = " + activity);

        netWorkHelper.startTask(ApiRep.reg(request), new NetWorkHelper.OnResultListener<DataResponse<UserInfo>>() {
            @Override
            public void onSuc(DataResponse<UserInfo> response) {
                // response.data must be non-null. The request's type id, password, mobile number
                // and email are copied onto the returned user before it is stored.
                UserInfo userInfo = response.data;
                userInfo.setTypeId(request.getTypeId() + "");
                userInfo.setLoginPwd(request.getYwPwd());
                userInfo.setInputMobileNo(request.getInputMobileNo());
                userInfo.setInputBindEmail(request.getInputBindEmail());
                doRegisterSuc(activity, userInfo, callBack);

                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "调用注册接口成功",
                        "startRegister", "");
            }

            @Override
            public void onFail(XJNetworkException e) {
                // callBack is used without a null check here, so startRegister needs a non-null
                // callback. It is notified before the toast shows the error message.
                callBack.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "", e);
                ToastUtil.showToast(e.getMessage(), activity);

                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "调用注册接口失败",
                        "startRegister", e.getMessage());

            }
        });
    }


    /**
     * Success path for registration. The user becomes current and is cached, then is marked with
     * register flag 100. Identity certification opens unless the global overseaIpStatus is "100".
     */
    protected void doRegisterSuc(Activity activity, UserInfo userInfo, ActionCallBack callBack) {
        UserManager.setUserInfo(userInfo);
        LocalCacheHelper.getInstance().addLoginUser(activity, userInfo);
        userInfo.setIsRegister(100);
        if (!"100".equals(XJDeviceConfig.sGlobalConfig.overseaIpStatus)) {
            ViewUtil.certification(activity);
        }

        UserActionHelper.onRegister(userInfo);

        if (callBack != null) {
            callBack.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_SUC.getResultType() + "", userInfo);
        }

    }

    /**
     * Stores the user as current and caches it with showName cleared. It then reports a register
     * event when isRegister() is true and a login event always. Certification opens unless
     * overseaIpStatus is "100" or the user's certification status is "1", and a non-empty minor
     * reminder opens the reminder screen. callBack is notified last.
     */
    private void doLoginSuc(Activity activity, UserInfo userInfo, ActionCallBack callBack) {
        UserManager.setUserInfo(userInfo);
        userInfo.showName = "";
        LocalCacheHelper.getInstance().addLoginUser(activity, userInfo);
        if(userInfo.isRegister()){
            UserActionHelper.onRegister(userInfo);
        }

        UserActionHelper.onLogin(userInfo);
        if (!"100".equals(XJDeviceConfig.sGlobalConfig.overseaIpStatus) && !"1".equals(userInfo.getIsCertification())) {
            ViewUtil.certification(activity);
        }
        if (!TextUtils.isEmpty(userInfo.getMinorAccessReminder())) {
            activity.startActivity(ImmaturityRemainingAvailableTipsActivity.getNewIntent(activity,
                    userInfo.getMinorAccessReminder(), "进入游戏"));
        }

        if (callBack != null) {
            callBack.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_SUC.getResultType() + "", userInfo);
        }
    }

    /**
     * Cancel carries an empty string instead of data; a null callBack is skipped.
     */
    protected void doLoginCancel(ActionCallBack callBack) {
        if (callBack != null) {
            callBack.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_CANCEL.getResultType() + "", "");
        }
    }

    /**
     * Failure passes the exception itself as data; a null callBack is skipped.
     */
    protected void doLoginFail(XJBaseException e, ActionCallBack callBack) {
        if (callBack != null) {
            callBack.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "", e);
        }
    }

}
