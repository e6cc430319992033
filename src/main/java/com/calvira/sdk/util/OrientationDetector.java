/*
 * Receives sensor rotation in degrees and snaps readings within 10 degrees of 0, 90, 180 or 270 to
 * that orientation, recording whether it is landscape. When the snapped value changes and the user
 * has auto-rotate on, it requests SCREEN_ORIENTATION_UNSPECIFIED so the system may rotate again,
 * lifting a fixed orientation set through setRequestedOrientation. Readings arrive only after
 * enable() from OrientationEventListener is called.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.calvira.sdk.util.common.ScreenUtil;

/**
 * 设备方向检测
 */
public class OrientationDetector extends OrientationEventListener {
    /**
     * Starts at -1, so the first snapped reading always counts as a change.
     */
    private int mOrientation = -1;
    private Activity mActivity;
    private boolean isHorizontal;

    public OrientationDetector(Activity activity) {
        super(activity);
        mActivity = activity;
        isHorizontal = ScreenUtil.getCurrentOrientation(activity);
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        int oldOrientation = mOrientation;
        // A flat device resets the value, so the next valid reading is treated as a change.
        if (rotation == ORIENTATION_UNKNOWN) {
            mOrientation = ORIENTATION_UNKNOWN;
            return;
        }
        // For example 355 snaps to 0 and 92 to 90, while 45 matches no window and returns without
        // touching any state.
        if (rotation > 350 || rotation < 10) {
            mOrientation = 0;
            isHorizontal = false;
        } else if (rotation > 80 && rotation < 100) {
            mOrientation = 90;
            isHorizontal = true;
        } else if (rotation > 170 && rotation < 190) {
            mOrientation = 180;
            isHorizontal = false;
        } else if (rotation > 260 && rotation < 280) {
            mOrientation = 270;
            isHorizontal = true;
        } else {
            return;
        }
        // mOrientation is already updated, so with auto-rotate off the change is recorded but not
        // applied; the same angle seen after auto-rotate is turned back on will not trigger it. A
        // missing setting is logged and the request proceeds.
        try {
            // auto-rotate disabled by the user: keep the current orientation
            if (Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (oldOrientation != mOrientation) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Passes any ActivityInfo orientation constant straight to the activity; a later snapped
     * change with auto-rotate on replaces it with UNSPECIFIED.
     */
    public void setRequestedOrientation(int requestCode) {
        this.mActivity.setRequestedOrientation(requestCode);
    }
}
