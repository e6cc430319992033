/*
 * Timer task that, on each run, loads cached EVENT_TYPE_LOG records and then EVENT_TYPE_CASH
 * records from EventDatabase using the owning FailedRecordSender's context, and hands each
 * non-empty batch to resendFailedRecords. An exception ends only the current run: it is caught,
 * logged in debug mode, and the timer runs the task again at its next period.
 */
package com.belronia.sdk.analysis;

import android.util.Log;

import com.belronia.sdk.analysis.bean.EventType;

import java.util.TimerTask;

public final class FailureRetryTask extends TimerTask {
    public final FailedRecordSender owner;

    public FailureRetryTask(FailedRecordSender failedRecordSender) {
        owner = failedRecordSender;
    }

    @Override
    public void run() {
        FailedRecordSender sender = owner;
        if (AnalysisConfig.debugMode)
            Log.d("XJ_ANALYSIS_LOG", "[发送失败的数据]:");

        try {
            // The log batch is handled before the crash batch; an exception while sending it skips
            // the crash batch for this run.
            CachedRecords records = EventDatabase.loadRecords(sender.context, EventType.EVENT_TYPE_LOG);
            if (records != null && records.events != null && !records.events.isEmpty()) {
                sender.resendFailedRecords(records, EventType.EVENT_TYPE_LOG);
            } else {
                if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[没有缓存的日志记录]:");
            }
            CachedRecords records2 = EventDatabase.loadRecords(sender.context, EventType.EVENT_TYPE_CASH);
            if (records2 != null && records2.events != null && !records2.events.isEmpty()) {
                sender.resendFailedRecords(records2, EventType.EVENT_TYPE_CASH);
            } else {
                if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[没有缓存的异常日志记录]:");
            }

        } catch (Exception e) {
            // Built every time, but only printed when debugMode is on.
            String errorMessage = "sendFailureRecord!" + e.getMessage();
            if (AnalysisConfig.debugMode)
                Log.d("XJ_ANALYSIS_LOG", "[" + errorMessage + "]:");
        }
    }
}
