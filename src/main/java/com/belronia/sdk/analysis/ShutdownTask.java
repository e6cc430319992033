/*
 * Stops background work. It clears pending messages on the shared handler and removes that holder
 * from the map, so the next getInstance builds a fresh looper thread. It then quits the looper,
 * and cancels and clears the retry timer and task.
 */
package com.belronia.sdk.analysis;

import android.os.Handler;

import java.util.Enumeration;

public final class ShutdownTask implements Runnable {
    @Override
    public final void run() {
        // getInstance may create a new holder whose handler is still null; in that case only the
        // timer and task cleanup runs.
        HandlerHolder instance = HandlerHolder.getInstance();
        Handler handler = instance.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            try {
                if (HandlerHolder.instances != null) {
                    Enumeration keys = HandlerHolder.instances.keys();
                    while (keys.hasMoreElements()) {
                        Object nextElement = keys.nextElement();
                        if (HandlerHolder.instances.get(nextElement) == instance) {
                            HandlerHolder.instances.remove(nextElement);
                            break;
                        }
                    }
                }
                // The holder is removed before quitting, so no later getInstance returns this
                // handler.
                instance.handler.getLooper().quit();
            } catch (Exception e) {
            }
        }
        AnalysisLogger.log("=============停下来了===========");
        if (FailedRecordSender.sFailureRetryTimer != null) {
            FailedRecordSender.sFailureRetryTimer.cancel();
            FailedRecordSender.sFailureRetryTimer = null;
        }
        if (FailedRecordSender.sFailureRetryTask != null) {
            FailedRecordSender.sFailureRetryTask.cancel();
            FailedRecordSender.sFailureRetryTask = null;
        }
    }
}
