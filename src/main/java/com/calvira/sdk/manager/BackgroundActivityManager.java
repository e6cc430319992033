/*
 * Tracks whether the app is in the foreground by registering one ActivityLifecycleCallbacks on the
 * Application. Each start and stop adjusts the shared XJDeviceConfig.ACTIVITY_COUNT. The first
 * start while IS_RUN_FOREGROUND is false sets the flag, and a count of zero clears it. The same
 * listener keeps XJActivityManager's current activity up to date on create and resume, and it
 * passes resume and destroy events to XJBackgroundRestartActivityManager. Call
 * initBackgroundCallBack once per process: a second call adds a second listener, and every start
 * and stop would then be counted twice.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.util.activity.ActivityUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * Description:监听Activity生命周期，记录应用前后台状态
 */

public class BackgroundActivityManager {

    /**
     * 设置生命周期监听器
     *
     * @param application
     */
    public static void initBackgroundCallBack(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //移除系统可能会重启activity，fragment带来的布局重复问题
                ActivityUtil.removeAllFragment(activity);

                // Set on create and again on resume, so both a newly created activity and one
                // brought back from the back stack become current.
                XJActivityManager.getInstance().setCurrentActivity(activity);
                LogNewUtil.getInstall().d("onActivityCreated:" + activity.getClass().getName());

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count rises before the check, so visibility is counted even on the start
                // that brings the app back. For example, A starts (1), B starts (2), A stops (1),
                // B stops (0), and only that last stop leaves the app.
                XJDeviceConfig.ACTIVITY_COUNT++;
                if (!XJDeviceConfig.IS_RUN_FOREGROUND) {
                    back2App(activity);
                }
                LogNewUtil.getInstall().d("onActivityStarted:" + activity.getClass().getName());

            }

            @Override
            public void onActivityResumed(Activity activity) {
                XJActivityManager.getInstance().setCurrentActivity(activity);

                // Runs after the current activity is updated, so the restart manager sees the
                // activity being resumed as current.
                XJBackgroundRestartActivityManager.getInstance().restartXJActivity(activity);
                LogNewUtil.getInstall().d("onActivityResumed:" + activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogNewUtil.getInstall().d("onActivityPaused:" + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                XJDeviceConfig.ACTIVITY_COUNT--;
                if (XJDeviceConfig.ACTIVITY_COUNT == 0) {
                    //没有可见的Activity，则应用进入后台
                    leaveApp(activity);
                }
                LogNewUtil.getInstall().d("onActivityStopped:" + activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogNewUtil.getInstall().d("onActivitySaveInstanceState:" + activity.getClass().getName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Lets the restart manager drop its record of an activity once the system destroys
                // it.
                XJBackgroundRestartActivityManager.getInstance().destroyXJActivity(activity);
                LogNewUtil.getInstall().d("onActivityDestroyed:" + activity.getClass().getName());
            }
        });
    }

    private static void back2App(Activity activity) {
        LogUtil.i("back2App(Activity activity)");
        XJDeviceConfig.IS_RUN_FOREGROUND = true;
    }

    private static void leaveApp(Activity activity) {
        LogUtil.i("leaveApp(Activity activity)");
        XJDeviceConfig.IS_RUN_FOREGROUND = false;
    }


}
