/*
 * Logger with the same message layout as LogPrivate, but open only while the global
 * XJDeviceConfig.LOG_SWITCH is set. That flag is controlled through LogNewUtil.setDebug and
 * LogNewUtil.changeLogState, so init and changeLogState here do nothing. Closed plain calls fall
 * back to log4j.
 */
package com.calvira.sdk.util.logfeedback;

import android.content.Context;
import android.util.Log;

import com.calvira.sdk.constant.XJDeviceConfig;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class LogPublic implements ILog {
    /**
     * Uses the same log4j name as LogPrivate, so both classes fall back to one shared logger.
     */
    private static Logger logger = Logger.getLogger("LogPrivate");
    private static String TAG = "XJ_SDK_LOG";

    @Override
    public void d(String msg) {
        d(TAG, msg);
    }

    @Override
    public void d(String tag, String msg) {
        if (isOpen()) {
            Log.d(TAG, "[" + tag + "]:" + msg);
        } else {
            logger.info("[" + tag + "]:" + msg);
        }
    }

    @Override
    public void dformat(String tag, String msg, Object... vargs) {
        try {
            // Unlike d, nothing is written when closed; a bad pattern is printed, not thrown.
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
            // TAG is the log4j message and e is the attached throwable.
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
    public boolean isOpen() {
        // Read on every call, so a switch change takes effect at once without init.
        return XJDeviceConfig.LOG_SWITCH;
    }

    @Override
    public void log(String msg) {
        // msg is used as the tag, so the output reads "[msg]:".
        i(msg);
    }

    /**
     * Switch state is owned by LogNewUtil, so there is nothing to toggle or load here.
     */
    @Override
    public void changeLogState(Context context) {
    }

    @Override
    public void init(Context context) {
    }
}
