/*
 * Saves a positive interval under "tracking_interval" in the "XJ_TRACKING" preferences, then
 * rebuilds FailedRecordSender's shared retry schedule: the old Timer and task are cancelled, a new
 * daemon Timer and FailureRetryTask are created, and the task runs 3 seconds later and every 30
 * seconds after. The saved interval does not affect this schedule. Each call replaces the previous
 * schedule rather than adding another.
 */
package com.belronia.sdk.analysis;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Timer;

public abstract class TrackingTimerStarter {
    public static void startTimer(Context context, long time) {
        // Zero or negative time skips the save but still resets the timer below.
        if (time > 0) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove("tracking_interval");
            edit.putLong("tracking_interval", time);
            edit.commit();
        }
        //开启定时任务
        FailedRecordSender.INSTANCE.context = context;
        if (FailedRecordSender.INSTANCE.context != null) {
            // 关闭定时任务
            AnalysisLogger.log("=============停下来了===========");
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are recreated
            // rather than reused.
            if (FailedRecordSender.sFailureRetryTimer != null) {
                FailedRecordSender.sFailureRetryTimer.cancel();
                FailedRecordSender.sFailureRetryTimer = null;
            }
            if (FailedRecordSender.sFailureRetryTask != null) {
                FailedRecordSender.sFailureRetryTask.cancel();
                FailedRecordSender.sFailureRetryTask = null;
            }
            if (FailedRecordSender.sFailureRetryTimer == null) {
                FailedRecordSender.sFailureRetryTimer = new Timer(true);
            } else {
                FailedRecordSender.sFailureRetryTimer.cancel();
                FailedRecordSender.sFailureRetryTimer = new Timer(true);
            }
            if (FailedRecordSender.sFailureRetryTask == null) {
                FailedRecordSender.sFailureRetryTask = new FailureRetryTask(FailedRecordSender.INSTANCE);
            }
            if (FailedRecordSender.sFailureRetryTimer != null)
                try {
                    // Any exception from schedule is dropped, leaving no retry schedule until the
                    // next call.
                    FailedRecordSender.sFailureRetryTimer.schedule(FailedRecordSender.sFailureRetryTask, 3000, 30000L);
                } catch (Exception e) {
                }
        }
    }
}
