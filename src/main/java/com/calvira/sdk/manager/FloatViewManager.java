/*
 * Shows and removes a draggable FloatView added straight to the WindowManager of the current
 * activity. onResume records the activity and calls show, which checks the config, the login and
 * the real-name status before adding the view. onPause and onConfigurationChanged remove it. The
 * view object is reused across calls, and mWindowManager remembers which manager it was added to,
 * so removal goes through that same manager.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.function.floatview.FloatView;

public class FloatViewManager {

    private static FloatViewManager mInstance = new FloatViewManager();
    private Activity mActivity;
    private FloatView ivDragView;
    private WindowManager mWindowManager;

    private FloatViewManager() {

    }

    public static FloatViewManager getInstance() {
        return mInstance;
    }

    private WindowManager getWindowManager(Context context) {
        // Looked up from the given context each time so the view attaches to that context's window.
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void show() {
        if (!isNeedShowFloatView()) {
            return;
        }

        // The window manager comes from the last activity passed to onResume, not from the game
        // activity checked in isNeedShowFloatView.
        WindowManager windowManager = getWindowManager(mActivity);
        if (ivDragView == null) {
            ivDragView = new FloatView(mActivity);
        }

        WindowManager.LayoutParams params = initSpeedParam();
        // Replaces the FLAG_NOT_FOCUSABLE value set in initSpeedParam with this combined flag
        // value.
        params.flags = 67110696;
        // Adding a view that already has a parent throws, so a view still attached from an earlier
        // show is removed first.
        if (ivDragView.getParent() != null) {
            removeCalviRaFloatView();
        }
        ivDragView.setParams(params);
        // Saved before addView, so that removeCalviRaFloatView later removes the view from the
        // same manager it was added to.
        mWindowManager = windowManager;
        windowManager.addView(ivDragView, params);

    }

    private void dismiss() {
        removeCalviRaFloatView();
    }

    /**
     * 初始化悬浮球的属性
     *
     * @return
     */
    private WindowManager.LayoutParams initSpeedParam() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;

        params.alpha = 1.0f;
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        return params;
    }

    private boolean isNeedShowFloatView() {
        if (XJDeviceConfig.sGlobalConfig == null) {
            return false;
        }

        if (!UserManager.hasLogin()) {
            //未登录
            return false;
        }

        // Hidden when suspendedBallStatus is not "100" and btSuspendedBallStatus is "101" or
        // empty. For example, "0" with "101" hides it, "0" with "100" goes on, and "100" goes on
        // whatever the second value is.
        if (!"100".equals(XJDeviceConfig.sGlobalConfig.suspendedBallStatus)
                && ("101".equals(XJDeviceConfig.sGlobalConfig.btSuspendedBallStatus)
                || TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.btSuspendedBallStatus))) {
            return false;
        }

        //未实名不显示悬浮球
        if (!"100".equals(UserManager.getUserInfo().getOverseaUser())
                && !"1".equals(UserManager.getUserInfo().getIsCertification())) {
            return false;
        }

        Activity activity = XJActivityManager.getInstance().getGameActivity();
        return activity != null && !activity.isDestroyed();
    }


    /**
     * Removes the view and then swaps in a fresh singleton with no FloatView, so the next show
     * builds a new view in the new configuration, using the activity remembered here. References
     * fetched earlier from getInstance still point to the old instance.
     */
    public void onConfigurationChanged() {
        dismiss();
        mInstance = new FloatViewManager();
        mInstance.onResume(mActivity);
    }

    public void onResume(Activity activity) {

        // A null activity leaves the stored activity and the view as they are.
        if (activity == null) {
            return;
        }
        this.mActivity = activity;

        if (!UserManager.hasLogin()) {
            //未登录
            dismiss();
            return;
        }

        show();
    }

    public void onPause() {
        dismiss();
    }

    public void setHasNewMsg(boolean hasNewMsg) {

    }

    private void removeCalviRaFloatView() {

        if (ivDragView == null) {
            return;
        }
        // A view that is not attached is left alone, so calling dismiss repeatedly does nothing
        // after the first removal.
        if (ivDragView.getParent() != null) {
            mWindowManager.removeView(ivDragView);
        }
    }
}
