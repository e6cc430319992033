/*
 * Wraps android.util.Log behind static helpers that are switched on and off in two separate ways.
 * The level methods e, i, d and w, and the System.out methods debugOut and out, write only when
 * XJDeviceConfig.LOG_SWITCH is true. The other helpers (info, infoM, debug, debugM, warn and
 * error) build a message and pass it to print(type, tag, message). print writes only while
 * isDebugMode is true and picks the Log level from the LogType.
 */
package com.calvira.sdk.util.common;

import android.text.TextUtils;
import android.util.Log;

import com.calvira.sdk.constant.XJDeviceConfig;

/**
 * 日志工具类.
 */

public class LogUtil {

    public static final String TAG = "XJ_SDK_LOG";
    public static final boolean DebugMode = true;
    /**
     * Runtime switch read only by print, so changing it through setIsDebugMode leaves the
     * LOG_SWITCH-gated methods as they were; starts true.
     */
    public static boolean isDebugMode = true;

    public static void info(String msg) {
        print(LogType.INFO, msg);
    }

    public static void info(String method, String msg) {
        // Joins method and message with ':=>', so info("login", "ok") logs 'login:=>ok' at info
        // level under TAG.
        print(LogType.INFO, TAG, method + ":=>" + msg);
    }

    public static void infoM(String method) {
        print(LogType.INFO, TAG, ":=>[Method]" + method);
    }

    public static void e(String message) {
        // Null and empty messages both become "", so Log never receives null.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        if (XJDeviceConfig.LOG_SWITCH) {
            Log.e(TAG, message);
        }
    }

    /**
     * The parameter TAG shadows the class constant, so this logs under the caller's tag. It writes
     * through Log.e, at error level.
     */
    public static void e(String TAG, String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        if (XJDeviceConfig.LOG_SWITCH) {
            Log.e(TAG, message);
        }
    }

    /**
     * 输出普通的日志.
     */
    public static void i(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        if (XJDeviceConfig.LOG_SWITCH) {
            Log.i(TAG, message);
        }
    }

    /**
     * 输出调试级别的日志.
     */
    public static void d(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        if (XJDeviceConfig.LOG_SWITCH) {
            Log.d(TAG, message);
        }
    }

    /**
     * 输出调试级别的日志.
     */
    public static void d(String title, String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        if (XJDeviceConfig.LOG_SWITCH) {
            // The title is prepended with no separator: d("pay:", "done") logs 'pay:done', and a
            // null title becomes the text 'null'.
            Log.d(TAG, title + message);
        }
    }

    /**
     * 输出警告级别的日志.
     */
    public static void w(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        if (XJDeviceConfig.LOG_SWITCH) {
            Log.w(TAG, message);
        }
    }

    public static void debugM(String content) {
        // Despite the debug name, this goes out at INFO level through print, with ':=>[Method]'
        // before the content.
        print(LogType.INFO, TAG, ":=>[Method]" + content);
    }

    public static void debug(String content) {
        print(LogType.DEBUG, content);
    }

    public static void debugOut(String content) {
        if (XJDeviceConfig.LOG_SWITCH) {
            System.out.println(TAG + ":  " + content);
        }

    }

    public static void print(LogType type, String content) {
        print(type, TAG, content);
    }

    public static void debug(String method, String content) {
        print(LogType.DEBUG, TAG, method + ":=>" + content);
    }

    public static void debugM(String method, String content) {
        print(LogType.INFO, TAG, method + ":=>[Method]" + content);
    }

    public static void out(Object content) {
        if (XJDeviceConfig.LOG_SWITCH) {
            // Concatenation turns a null content into the text 'null' instead of failing.
            System.out.println(TAG + ":  " + content);
        }

    }

    public static void error(String content) {
        print(LogType.ERROR, content);
    }

    public static void error(String method, String content) {
        print(LogType.ERROR, TAG, method + ":=>" + content);
    }

    public static void warn(String content) {
        print(LogType.WARN, content);
    }

    public static void warn(String method, String content) {
        print(LogType.WARN, TAG, method + ":=>" + content);
    }

    public static void setIsDebugMode(boolean isDebugMode) {
        LogUtil.isDebugMode = isDebugMode;
    }

    /**
     * Central sink for the LogType-based helpers. It returns at once when isDebugMode is false.
     * Otherwise it maps WARN, DEBUG and ERROR to Log.w, Log.d and Log.e, and every other value to
     * Log.i, replacing a null or empty message with "".
     */
    public static void print(LogType type, String tag, String message) {
        if (!isDebugMode) {
            return;
        }
        switch (type) {
            case WARN:
                Log.w(tag, TextUtils.isEmpty(message) ? "" : message);
                break;
            case DEBUG:
                Log.d(tag, TextUtils.isEmpty(message) ? "" : message);
                break;
            case ERROR:
                Log.e(tag, TextUtils.isEmpty(message) ? "" : message);
                break;
            default:
                Log.i(tag, TextUtils.isEmpty(message) ? "" : message);
                break;
        }
    }

    /**
     * Selects the level in print; only WARN, DEBUG and ERROR have their own case, and INFO reaches
     * the default branch.
     */
    enum LogType {
        INFO, DEBUG, WARN, ERROR,
    }
}
