/*
 * Provides activity helpers. One reads every live activity from the framework's internal activity
 * table via reflection. The other dismisses the SDK's animated dialog fragments attached to an SDK
 * activity. Both return quietly when they cannot proceed.
 */
package com.calvira.sdk.util.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.function.base.CalviRaActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityUtil {


    /**
     * The result is never null. Any reflection failure is caught and printed, so the caller gets
     * an empty list, or a partial one if the failure happens partway through the loop.
     */
    public static List<Activity> getAllActivitys() {
        List<Activity> activities = new ArrayList<>();
        try {
            //获取到ActivityThread这个类的Class对象
            @SuppressLint("PrivateApi") Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            //获取currentActivityThread 这个静态方法
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            // The method and the fields below are not public, so each needs setAccessible before
            // use.
            currentActivityThreadMethod.setAccessible(true);
            //invoke这个静态方法，获取到ActivityThread对象
            Object activityThread = currentActivityThreadMethod.invoke(null);
            //获取这个对象里的mActivities字段
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            //从activityThread中获取所有的ActivityRecord
            Map<Object, Object> mActivities = (Map<Object, Object>) mActivitiesField.get(activityThread);
            // Each map value is a per-activity record, and its own "activity" field holds the
            // Activity instance. Activities are added in the map's iteration order.
            for (Map.Entry<Object, Object> entry : mActivities.entrySet()) {
                Object activityRecord = entry.getValue();
                Field activityField = activityRecord.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                activities.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activities;
    }

    /**
     * Only acts on CalviRaActivity. Each BaseAnimationDialog fragment is dismissed, and other
     * fragments are left alone.
     */
    public static void removeAllFragment(Activity activity) {
        if (!(activity instanceof CalviRaActivity)) {
            return;
        }
        List<Fragment> fragments = null;
        // FragmentManager.getFragments exists only from API 26. On older devices fragments stays
        // null, and the method returns without dismissing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragments = activity.getFragmentManager().getFragments();
        }
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseAnimationDialog) {
                BaseAnimationDialog dialogFragment = (BaseAnimationDialog) fragment;
                // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the
                // activity has saved its state.
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

}
