/*
 * Handles the server reply to a batch resend from FailedRecordSender. On success every record id
 * in the batch is deleted from the table of its event type. On failure the rows stay, and a
 * message is logged in debug mode.
 */
package com.belronia.sdk.analysis;

import android.util.Log;

import com.belronia.sdk.analysis.bean.EventType;

import org.json.JSONObject;

public final class FailedRecordCallback implements TrackingCallback {
    public final CachedRecords batch;
    public final EventType eventType;
    public final FailedRecordSender sender;

    public FailedRecordCallback(FailedRecordSender failedRecordSender, EventType eventType, CachedRecords cachedRecords) {
        this.sender = failedRecordSender;
        this.eventType = eventType;
        this.batch = cachedRecords;
    }

    @Override
    public final void onFailure(String message) {
        if (AnalysisConfig.debugMode) {
            Log.d("XJ_ANALYSIS_LOG", "[Result:==============sendFailureRecord  Fail ==========]:" + message);
        }
    }

    /**
     * Uses the sender's context, so FailedRecordSender.context must be set before a resend. Any
     * exception is printed and stops the deletion of the remaining ids.
     */
    @Override
    public final void onSuccess(JSONObject response) {
        try {
            RecordDatabase database = RecordDatabase.getDatabase(this.sender.context, this.eventType);
            int size = this.batch.records.size();
            for (int i = 0; i < size; i++) {
                database.deleteById(this.batch.records.get(i));
            }
            String message = "Result:==============sendFailureRecord  SUCCESS ==========" + response.toString();
            if (AnalysisConfig.debugMode) {
                Log.d("XJ_ANALYSIS_LOG", "[" + message + "]:");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
