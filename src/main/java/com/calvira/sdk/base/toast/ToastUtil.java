/*
 * Shows toasts from any thread: the toast is made at once on the main thread and posted to the
 * main looper from any other thread.
 */
package com.calvira.sdk.base.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * @desc 提示，网络回调等子线程也会调用，统一切到主线程显示
 */
public class ToastUtil {

    public static void showToast(String msg, Context context) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String msg, final int duration) {
        // A null context drops the message without any error.
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The application context is used so the toast does not hold on to the calling
                // Activity.
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
