/*
 * Receives system-dialog-close broadcasts and reads the "reason" extra to tell a Home press from a
 * long Home press. One lazily created instance is shared through getInstance, while
 * getHomeListenerReceiver returns it without creating it and so may return null. On receipt the
 * receiver unregisters itself and drops the instance when the checks below fail.
 */
package com.calvira.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 功能：Home键事件的监听
 * Intent.ACTION_CLOSE_SYSTEM_DIALOGS : Home键及长按Home键事件
 */
public class HomeListenerReceiver extends BroadcastReceiver {
    private static HomeListenerReceiver homeListenerReceiver;

    String SYSTEM_REASON = "reason";
    String SYSTEM_HOME_KEY = "homekey";// home key
    String SYSTEM_HOME_KEY_LONG = "recentapps";// long home key

    private HomeListenerReceiver() {

    }

    public static HomeListenerReceiver getHomeListenerReceiver() {
        return homeListenerReceiver;
    }

    public static HomeListenerReceiver getInstance() {
        if (homeListenerReceiver == null) {
            homeListenerReceiver = new HomeListenerReceiver();
        }
        return homeListenerReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Because && binds tighter than ||, this reads as (instance set and own package not
        // running) or SDK not initialized. For example, an uninitialized SDK unregisters even
        // while the app is running.
        if (homeListenerReceiver != null && !TelephoneUtil.isRunning(context, context.getPackageName()) || !XJGame.isInited()) {
            context.getApplicationContext().unregisterReceiver(homeListenerReceiver);
            homeListenerReceiver = null;
            return;
        }
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {// Home

            } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {// 长按Home

            }
        }
    }
}
