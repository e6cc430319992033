/*
 * Reads screen metrics and system bar sizes from a Context's resources: dp-to-px conversion, a
 * landscape check, screen width, and status and navigation bar heights. The bar heights are found
 * by Android's own dimen resource names through getSystemDimen.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * @desc 屏幕尺寸与方向
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 11dp at density
        // 1.5 gives 16.5 + 0.5 = 17.0, which is 17.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return true 横屏
     */
    public static boolean getCurrentOrientation(Context context) {
        // A null context yields false, meaning portrait, instead of throwing.
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        return getSystemDimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the framework has no such resource, so the device is treated as having
        // no navigation bar.
        return id > 0 && resources.getBoolean(id);
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // A missing system dimen yields 0 instead of a Resources exception.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
