package com.belronia.sdk.analysis;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Timer;

public abstract class TrackingTimerStarter {
    public static void startTimer(Context context, long time) {
        if (time > 0) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.putLong("tracking_interval", time);
            edit.commit();
        }
        //开启定时任务
        FailedRecordSender.INSTANCE.context = context;
        if (FailedRecordSender.INSTANCE.context != null) {
            // 关闭定时任务
            AnalysisLogger.log("=============停下来了===========");
            if (FailedRecordSender.timer != null) {
                FailedRecordSender.timer.cancel();
                FailedRecordSender.timer = null;
            }
            if (FailedRecordSender.retryTask != null) {
                FailedRecordSender.retryTask.cancel();
                FailedRecordSender.retryTask = null;
            }
            if (FailedRecordSender.timer == null) {
                FailedRecordSender.timer = new Timer(true);
            } else {
                FailedRecordSender.timer.cancel();
                FailedRecordSender.timer = new Timer(true);
            }
            if (FailedRecordSender.retryTask == null) {
                FailedRecordSender.retryTask = new FailureRetryTask(FailedRecordSender.INSTANCE);
            }
            if (FailedRecordSender.timer != null)
                try {
                    FailedRecordSender.timer.schedule(FailedRecordSender.retryTask, 3000, 30000L);
                } catch (Exception e) {
                }
        }
    }
}
