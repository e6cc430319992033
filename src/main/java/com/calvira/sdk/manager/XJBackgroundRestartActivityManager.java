/*
 * Remembers which SDK screen was destroyed in the background and later reopens a matching one.
 * destroyXJActivity records a type: 1 for certification, 2 for either login screen.
 * restartXJActivity acts on that type and then resets it to 0, so each recorded type is acted on
 * at most once. Both calls report to the burying-point tracker and to the log.
 */
package com.calvira.sdk.manager;

import android.app.Activity;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.function.certification.XJCertificationActivity;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class XJBackgroundRestartActivityManager {

    //0 默认无，1 认证界面 2 登录界面
    private int curXJActivityType = 0;

    /**
     * Created eagerly, so getInstance needs no null check or locking.
     */
    private static XJBackgroundRestartActivityManager mInstance = new XJBackgroundRestartActivityManager();
    private String TAG = "XJBackgroundRestartActivityManager";

    public static XJBackgroundRestartActivityManager getInstance() {
        return mInstance;
    }

    //记录被后台销毁的xj activity类型
    public void destroyXJActivity(Activity act) {
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "XJ后台销毁activity", "onDestroy",
                "activity = " + act);
        // Other activity types leave the previously recorded value in place rather than resetting
        // it.
        if (act instanceof XJCertificationActivity) {
            curXJActivityType = 1;
        } else if (act instanceof LoginHomeActivity || act instanceof LoginAuthActivity) {
            curXJActivityType = 2;
        }
        LogNewUtil.getInstall().iformat(TAG, "curXJActivityType = " + curXJActivityType);
    }

    public void restartXJActivity(Activity act) {
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "XJ后台启动activity", "restartXJActivity",
                "activity = " + act + ",curXJActivityType = " + curXJActivityType);
        LogNewUtil.getInstall().dformat(TAG, "curXJActivityType = " + curXJActivityType);
        switch (curXJActivityType) {
            case 1:
                // Certification is reopened only when all three hold: the activity passed in isn't
                // already that screen, a user is logged in, and the global overseaIpStatus isn't
                // "100".
                if (!(act instanceof XJCertificationActivity)) {
                    if (UserManager.hasLogin() && !"100".equals(XJDeviceConfig.sGlobalConfig.overseaIpStatus)) {
                        //这时候可以判断一下当前正在处于登录状态才去显示XJCertificationActivity
                        LogNewUtil.getInstall().iformat("restartXJActivity", "启动XJCertificationActivity");
                        ViewUtil.certification(act);
                    }
                }
                break;
            case 2:
                if (!(act instanceof LoginAuthActivity) && !(act instanceof LoginHomeActivity)) {
                    if (!UserManager.hasLogin()) {
                        //未登录时才去显示LoginHomeActivity
                        LogNewUtil.getInstall().iformat("restartXJActivity", "启动LoginHomeActivity");
                        // Looks up the registry by the class's full name, so a login screen is
                        // found only if it was registered under that key. When one is found, no
                        // second login screen is started.
                        boolean normalAlive = XJActivityManager.getInstance().containsName(LoginHomeActivity.class.getName());
                        LogNewUtil.getInstall().iformat(TAG, "NormalUserLoginActivity alive = " + normalAlive);
                        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "XJ后台启动activity 登录状态", "restartXJActivity",
                                "activity = " + act + ",curXJActivityType = " + curXJActivityType + ",normalAlive = " + normalAlive);
                        if (!normalAlive) {
                            act.startActivity(LoginHomeActivity.getNewIntent(act, 1));
                        }
                    }
                }
                break;
        }
        // The reset runs on every call, including when a failed condition meant no relaunch
        // happened.
        curXJActivityType = 0;
    }

}
