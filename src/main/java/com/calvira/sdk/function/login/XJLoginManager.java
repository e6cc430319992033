/*
 * Keeps one shared login router that remembers the last login type, whether the user logged out,
 * and the game's login callback. startLogin first checks the global device config for a
 * forced-update status of "100" and, if set, shows an update dialog and stops. Otherwise it opens
 * LoginHomeActivity. startLogout resets the remembered state, releases the user, closes the
 * tracked activities and notifies tracking and any registered callback.
 */
package com.calvira.sdk.function.login;

import android.app.Activity;
import android.text.TextUtils;

import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.beforelogin.UserCustomDialog;
import com.calvira.sdk.dialog.beforelogin.UserCustomTapDialog;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.config.AuthorManager;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.tracking.HFTrackingManager;
import com.calvira.sdk.manager.FloatViewManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class XJLoginManager {

    /**
     * 最后的登录方式
     */
    public LoginType lastLoginType = LoginType.AUTO;

    /**
     * 是否退出登录
     */
    public boolean lastIsCancelLogin = false;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields.
     */
    private static XJLoginManager mInstance = new XJLoginManager();

    private LoginCallBack mLoginCallBack;

    private XJLoginManager() {

    }

    public static XJLoginManager getInstance() {
        return mInstance;
    }


    public LoginCallBack getCallBack() {
        return mLoginCallBack;
    }

    public void startLogin(Activity activity, LoginCallBack callBack) {
        // The callback is stored before the update checks, so it is kept even when a dialog stops
        // the flow.
        mLoginCallBack = callBack;
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "登录流程路由-进入startLogin"
                , "startLogin", "activity = " + activity + " , callBack = " + callBack);
        // The first dialog needs both the status "100" and a non-empty update URL. An empty URL
        // skips it and falls through to the second check.
        if(!TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.sdkVersionStatus)
                && "100".equals(XJDeviceConfig.sGlobalConfig.sdkVersionStatus)
                && !TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.sdkVersionUrl)){
            UserCustomDialog.getNewDialog().customShow(activity.getFragmentManager());

            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "强制更新弹窗"
                    , "startLogin", "");
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "登录流程路由-展示强更弹窗并中断"
                    , "startLogin", "sdkVersionStatus = " + XJDeviceConfig.sGlobalConfig.sdkVersionStatus);
            return;
        }

        // The second dialog depends only on its own status equal to "100", with no URL check.
        if("100".equals(XJDeviceConfig.sGlobalConfig.sdkVersionTapStatus)){
            UserCustomTapDialog.getNewDialog().customShow(activity.getFragmentManager());
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API , "强制tap更新弹窗"
                    , "startLogin" ,"");
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP , "登录流程路由-展示tap强更弹窗并中断"
                    , "startLogin" ,"sdkVersionTapStatus = " + XJDeviceConfig.sGlobalConfig.sdkVersionTapStatus);
            return;
        }
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "登录流程路由-启动登录首页"
                , "startLogin", "lastLoginType = " + lastLoginType + " , lastIsCancelLogin = " + lastIsCancelLogin);
        // Reached only when neither update dialog was shown.
        activity.startActivity(LoginHomeActivity.getNewIntent(activity , 0));
    }


    /**
     * 退出登录
     */
    public void startLogout() {
        // These two values are what the next startLogin records in its log event, as a logged-out
        // state with the automatic login type.
        lastIsCancelLogin = true;
        lastLoginType = LoginType.AUTO;
        UserManager.logout(); // 释放用户
        XJActivityManager.getInstance().closeAllActivity(); // 关闭Activity栈
        FloatViewManager.getInstance().onPause();
        LogNewUtil.getInstall().d(" 调用退出登录接口 ");
        HFTrackingManager.getInstance().onLogout();
        // The logout notification and its tracking event happen only when AuthorManager has a
        // callback set; otherwise logout finishes silently.
        if (AuthorManager.getInstance().getCallBack() != null) {
            AuthorManager.getInstance().getCallBack().onLogout();
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "回调cp退出登录成功"
                    , "onLogout", "");
        }
    }

}
