/*
 * Puts an activity into immersive fullscreen by setting a window flag and the decor view's system
 * UI visibility flags.
 */
package com.calvira.sdk.util.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * @desc 状态栏
 */
public class StatusBarUtil {

    /**
     * 全屏：隐藏状态栏和导航栏
     */
    public static void setFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets the bars show briefly after a swipe and then hide again without
        // clearing these flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
