/*
 * A lazily created singleton that writes debug and error lines under the XJTracking tag. It checks
 * XJTracking.isDebugMode on every call, so switching debug mode takes effect at once.
 */
package com.calvira.sdk.tracking;

import android.util.Log;

import com.calvira.sdk.tracking.sdk.XJTracking;

/**
 * 追踪云 (trackingcloud) 库的日志, 只在 XJTracking.setDebugMode(true) 后输出
 */
public class LogHelper {
    private static final String TAG = "XJTracking";
    private static LogHelper mInstance;

    private LogHelper() {
    }

    /**
     * Synchronized so that two threads racing on first use still share one instance.
     */
    public static synchronized LogHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LogHelper();
        }
        return mInstance;
    }

    public void debug(String msg) {
        if (XJTracking.isDebugMode()) {
            Log.d(TAG, msg);
        }
    }

    public void error(String msg) {
        if (XJTracking.isDebugMode()) {
            Log.e(TAG, msg);
        }
    }
}
