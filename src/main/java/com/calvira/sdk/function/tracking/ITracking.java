/*
 * Defines the contract that every tracker implements: app creation, init, an on/off state, login,
 * logout, register, several payment stages, activation, ad revenue and game-role events. It also
 * implements the Activity lifecycle callbacks with default bodies. These remember the most
 * recently created activity in mActivity and otherwise only call isOpenState and discard its
 * result. Subclasses must implement the abstract methods, and they inherit the lifecycle defaults
 * unless they override them.
 */
package com.calvira.sdk.function.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;

abstract class ITracking implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds the newest created activity and is cleared when that activity is destroyed; it is null
     * before any activity is created.
     */
    protected Activity mActivity;

    public abstract void onAppCreate(Application application);

    public abstract void onInit(Context context);

    public abstract boolean isOpenState();

    public abstract void setGameActivity(Activity activity);

    public abstract void onLogin(Context context, String type, UserInfo userInfo);

    public abstract void onLogout();

    public abstract void onRegister(Context context, String type, UserInfo userInfo);

    public abstract void onStartPayOrder(Context context, BuildOrderRequest buildOrderRequest);

    public abstract void onPayRevenue(Context context, BuildOrderRequest buildOrderRequest);

    public abstract void onPayOrder(Context context, BuildOrderRequest buildOrderRequest);

    public abstract void onActivate(Context context, ActivationNumRequest activationNumRequest);

    /**
     * Still abstract despite the deprecation, so every subclass must keep implementing it.
     */
    @Deprecated
    public abstract void onPayCount(Context context, BuildOrderRequest buildOrderRequest);

    @Deprecated
    public abstract void onPayUserCount(Context context, BuildOrderRequest buildOrderRequest);

    public abstract void onAdRevenuePaid(String source, XJAdType adType, String mediationAdsId, String mediationAdsAdSource, Double revenue, String adsInfo);

    public abstract void onGameRole(Context context, UserGameRoleRequest userGameRoleRequest);

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.mActivity = activity;
        // The returned state is discarded, so these calls have an effect only through work a
        // subclass does inside isOpenState.
        isOpenState();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        isOpenState();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isOpenState();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isOpenState();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        isOpenState();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        isOpenState();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the stored activity is destroyed. It can still be null while an
        // older activity is alive.
        if (mActivity == activity) {
            mActivity = null;
        }
        isOpenState();
    }
}
