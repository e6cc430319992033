/*
 * Process-wide crash handler. Unless it is already installed, init makes it the default handler
 * and remembers the one before it. On an uncaught exception it logs the error, writes the thread
 * name and stack trace to a timestamped file, then passes the exception on to the remembered
 * handler.
 */
package com.calvira.sdk.exception;

import android.content.Context;

import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 全局异常处理：把崩溃堆栈写到 Crash 目录，再交给原来的处理器
 */
public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "BaseCrashHandler";

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static BaseCrashHandler mInstance = new BaseCrashHandler();

    private Context mContext;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static BaseCrashHandler getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        // Holding the application context keeps the handler from pinning an Activity for the life
        // of the process.
        mContext = context.getApplicationContext();
        // 重复初始化时不把自己当成原处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogNewUtil.getInstall().e(ex);
        File file = new File(FileConstants.getXjCrashPath(mContext), "crash_" + System.currentTimeMillis() + ".txt");
        // Try-with-resources closes the writer even when printing fails; a failed write is only
        // logged, and chaining still happens.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            LogNewUtil.getInstall().e(TAG, "write crash file failed: " + e);
        }
        // Chaining comes last so the file is written before the previous handler runs, since that
        // handler may end the process; with no previous handler nothing more happens here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
