/*
 * Lazily created singleton that holds one listener of each callback type, for SDK code to store
 * and look up. Each setter replaces the stored listener and each getter returns it, null until it
 * has been set. reset returns most of the slots to null, so stale listeners are not called after
 * they are cleared.
 */
package com.calvira.sdk.manager;

import android.util.Log;

import com.calvira.sdk.callback.AdCallBack;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.CertificationCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;

public class CallBackManager {

    private static CallBackManager mCallBackManager;

    private CallBackManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CallBackManager getInstance() {
        if (mCallBackManager == null) {
            mCallBackManager = new CallBackManager();
        }
        return mCallBackManager;
    }


    public static void log() {
        Log.i("haha", "hellow rodl");
    }

    /**
     * adCallBack has no getter or setter in this class.
     */
    private AdCallBack adCallBack;
    private AuthCallBack authCallBack;
    private CertificationCallBack certificationCallBack;
    private ExitCallBack exitCallBack;
    private LoginCallBack loginCallBack;
    private LogoutAccountCallBack logoutAccountCallBack;
    private PayCallBack payCallBack;
    private RegisterCallBack registerCallBack;

    public AuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    public CertificationCallBack getCertificationCallBack() {
        return certificationCallBack;
    }

    public ExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public LogoutAccountCallBack getLogoutAccountCallBack() {
        return logoutAccountCallBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public RegisterCallBack getRegisterCallBack() {
        return registerCallBack;
    }

    /**
     * Clears seven of the eight stored callbacks, so their getters return null until new ones are
     * set; adCallBack is not cleared here.
     */
    public void reset() {
        authCallBack = null;
        loginCallBack = null;
        registerCallBack = null;
        logoutAccountCallBack = null;
        exitCallBack = null;
        payCallBack = null;
        certificationCallBack = null;
    }

    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public void setLogoutAccountCallBack(LogoutAccountCallBack logoutAccountCallBack) {
        this.logoutAccountCallBack = logoutAccountCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setRegisterCallBack(RegisterCallBack registerCallBack) {
        this.registerCallBack = registerCallBack;
    }

    public void setCertificationCallBack(CertificationCallBack certificationCallBack) {
        this.certificationCallBack = certificationCallBack;
    }
}
