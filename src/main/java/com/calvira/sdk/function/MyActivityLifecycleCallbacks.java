/*
 * Relays every Activity lifecycle event, with its arguments unchanged, to the HFTrackingManager
 * singleton, fetched again on each call. The callbacks fire only after an instance is registered
 * through Application.registerActivityLifecycleCallbacks, and only for activities of that
 * application.
 */
package com.calvira.sdk.function;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calvira.sdk.function.tracking.HFTrackingManager;

/**
 * Activity 生命周期转给三方统计（HFTrackingManager 自身不注册）
 */
public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The Bundle is null when the Activity is created fresh and is forwarded as is.
        HFTrackingManager.getInstance().onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        HFTrackingManager.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        HFTrackingManager.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        HFTrackingManager.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        HFTrackingManager.getInstance().onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Runs while the Activity saves state; anything written into this bundle comes back in
        // onActivityCreated when the Activity is recreated.
        HFTrackingManager.getInstance().onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        HFTrackingManager.getInstance().onActivityDestroyed(activity);
    }
}
