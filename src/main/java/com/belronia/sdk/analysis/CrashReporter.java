/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed, keeping
 * the handler it replaces. On a crash it builds a CrashParam with the exception text and class, an
 * uppercase MD5 hex fingerprint of the class name plus the top three stack frames, and the full
 * trace cut to 5000 characters. It passes that record to tracker.analysis.onCashEvent and then
 * forwards the same thread and throwable to the saved handler. tracker must be assigned before any
 * crash is handled.
 */
package com.belronia.sdk.analysis;

import android.text.TextUtils;
import android.util.Log;

import com.belronia.sdk.analysis.bean.CrashParam;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <br>Description: 全局异常监听器
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    public static CrashReporter instance;
    /**
     * Handler that was the default before this one; uncaughtException passes every crash on to it
     * after reporting.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public AnalysisHolder tracker;

    //创建时即设置为全局的异常监听
    public CrashReporter() {
        // Read the current default before replacing it; reversing these two lines would save this
        // object itself and the final forwarding call would recurse.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // 构造异常数据
        CrashParam crashParam = new CrashParam();
        crashParam.errorMessage = e.toString();
        // Class.toString() adds a "class " prefix, e.g. "class java.lang.IllegalStateException",
        // unlike the getName() form used for the fingerprint below.
        crashParam.crashType = e.getClass().toString();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(e.getClass().getName()).append("\n");
        final StackTraceElement[] stackTraceElements = e.getStackTrace();
        // Only the top three frames feed the fingerprint, so crashes thrown from the same three
        // frames hash alike even when deeper callers differ; shorter traces use what they have,
        // down to none.
        int len = Math.min(3, stackTraceElements.length);
        for (int i = 0; i < len; ++i) {
            final StackTraceElement element = stackTraceElements[i];
            // Each frame line reads like "com.example.Foo.bar:42".
            stringBuilder.append(element.getClassName()).append(".").append(element.getMethodName()).append(":").append(element.getLineNumber()).append("\n");
        }

        String input = stringBuilder.toString().trim();


        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            if (!TextUtils.isEmpty(input)) {
                messageDigest.update(input.getBytes("UTF-8"));
            }
        } catch (NoSuchAlgorithmException ignored) {
        } catch (UnsupportedEncodingException ignored) {
        }
        // When input is empty, update is skipped and this is the digest of no bytes, still 16
        // bytes long.
        byte[] resultByte = messageDigest.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < resultByte.length; i++) {
            // Pads one-digit hex values, e.g. byte 0x0a gives "0a" rather than "a", so 16 bytes
            // always give 32 characters.
            if (Integer.toHexString(0xFF & resultByte[i]).length() == 1) {
                sb.append("0").append(Integer.toHexString(0xFF & resultByte[i]));
            } else {
                sb.append(Integer.toHexString(0xFF & resultByte[i]));
            }
        }

        crashParam.remark = sb.toString().toUpperCase();
        StringBuilder errorTrace = new StringBuilder();
        StackTraceElement[] stackTrace = e.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            errorTrace.append(stackTrace[i].toString() + " ");
        }

        // Frames are joined with trailing spaces and only the first 5000 characters are kept.
        if (errorTrace.length() > 5000) {
            String substring = errorTrace.substring(0, 5000);
            crashParam.errorTrace = substring;
        } else {
            crashParam.errorTrace = errorTrace.toString();
        }

        // 异常上报
        if (AnalysisConfig.debugMode) Log.e("XJ_ANALYSIS_LOG", "[XJTracking]:Tracking.onUncaughtException");
        tracker.analysis.onCashEvent(crashParam);

        // Runs after the report so whatever the previous handler does with the crash still
        // happens.
        defaultHandler.uncaughtException(t, e);
    }

}
