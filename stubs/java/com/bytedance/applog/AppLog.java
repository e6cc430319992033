// Stand-in for ByteDance AppLog: keeps its config and observer; events are accepted and dropped (no network).
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class AppLog {

    private static final AppLog sInstance = new AppLog();
    private static InitConfig sConfig;
    private static boolean sEncryptAndCompress;
    private static IOaidObserver sOaidObserver;

    public static AppLog getInstance() {
        return sInstance;
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        sConfig = config;
    }

    public static void setEncryptAndCompress(boolean enable) {
        sEncryptAndCompress = enable;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        sOaidObserver = observer;
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    /**
     * Empty here; the real AppLog uses these calls to track page visits and session length.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
