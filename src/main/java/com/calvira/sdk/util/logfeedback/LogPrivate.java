/*
 * Logger whose on/off state lives in the static mIsDebug flag: init restores it from shared
 * preferences, and changeLogState flips it, saves it and passes it on to XJTracking. When open,
 * plain calls write to Android Log under one fixed tag, with the caller's tag folded into the
 * message as "[tag]:msg". When closed they fall back to log4j, while the format variants write
 * nothing.
 */
package com.calvira.sdk.util.logfeedback;

import android.content.Context;
import android.util.Log;

import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.db.AppSharedPreferences;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

class LogPrivate implements ILog {
    private static Logger logger = Logger.getLogger("LogPrivate");
    private static String TAG = "XJ_SDK_LOG_PRIVATE";

    /**
     * Static and public, so the state is shared by every instance and can be changed from outside
     * without being saved.
     */
    public static boolean mIsDebug = false;

    @Override
    public void changeLogState(Context context) {
        // Each call inverts the state, then stores it under the TAG key so init can restore it on
        // the next start.
        mIsDebug = !mIsDebug;
        AppSharedPreferences.getInstance(context).saveBooleanKey(TAG, mIsDebug);
        XJTracking.setDebugMode(mIsDebug);
        if (mIsDebug) {
            Log.d("XJLog", "日志开启");
        } else {
            Log.d("XJLog", "日志关闭！");
        }
    }

    @Override
    public void d(String msg) {
        d(TAG, msg);
    }

    @Override
    public void d(String tag, String msg) {
        if (isOpen()) {
            Log.d(TAG, "[" + tag + "]:" + msg);
        } else {
            // A closed logger still keeps the message, at log4j info level instead of Android Log.
            logger.info("[" + tag + "]:" + msg);
        }
    }

    /**
     * Tag and message are joined before formatting, so both are read as the MessageFormat pattern:
     * tag "Pay", msg "id={0}" and vargs 7 give "[Pay]:id=7". A malformed pattern is caught and
     * printed instead of thrown.
     */
    @Override
    public void dformat(String tag, String msg, Object... vargs) {
        try {
            if (isOpen()) {
                Log.d(TAG, MessageFormat.format("[" + tag + "]:" + msg, vargs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void e(String tag) {
        this.e(tag, "");
    }

    @Override
    public void e(String tag, String msg) {
        if (isOpen()) {
            Log.e(TAG, "[" + tag + "]:" + msg);
        } else {
            logger.info("[" + tag + "]:" + msg);
        }
    }

    @Override
    public void e(Throwable e) {
        if (isOpen()) {
            e.printStackTrace();
        } else {
            // TAG becomes the log4j message and the throwable is attached to it.
            logger.info(TAG, e);
        }
    }

    @Override
    public void eformat(String tag, String msg, Object... vargs) {
        try {
            if (isOpen()) {
                Log.e(TAG, MessageFormat.format("[" + tag + "]:" + msg, vargs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void i(String tag) {
        i(tag, "");
    }

    @Override
    public void i(String tag, String msg) {
        if (isOpen()) {
            Log.i(TAG, "[" + tag + "]:" + msg);
        } else {
            logger.info("[" + tag + "]:" + msg);
        }
    }

    @Override
    public void iformat(String tag, String msg, Object... vargs) {
        try {
            if (isOpen()) {
                Log.i(TAG, MessageFormat.format("[" + tag + "]:" + msg, vargs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        // Defaults to off when nothing has been saved yet.
        mIsDebug = AppSharedPreferences.getInstance(context).loadBooleanKey(TAG, false);
        XJTracking.setDebugMode(mIsDebug);
    }

    @Override
    public boolean isOpen() {
        return mIsDebug;
    }

    @Override
    public void log(String msg) {
        // The message is passed as the tag, so log("x") prints "[x]:".
        i(msg);
    }
}
