/*
 * Settles one stored record after a direct post. Success deletes the row by id when the id is not
 * negative and eventType is set. A failure with a non-empty message deletes it under
 * RecordDatabase.lock, while a null or empty message leaves the row in place.
 */
package com.belronia.sdk.analysis;

import android.content.Context;

import com.belronia.sdk.analysis.bean.EventType;

import org.json.JSONObject;

public final class SendResultCallback implements TrackingCallback {
    public final Context context;
    public final EventType eventType;
    public final long recordId;

    public SendResultCallback(EventType eventType, Context context, long recordId) {
        this.context = context;
        this.eventType = eventType;
        this.recordId = recordId;
    }

    @Override
    public final void onFailure(String message) {
        if (message != null && !message.equals("")) {
            RecordDatabase database = RecordDatabase.getDatabase(this.context, this.eventType);
            String valueOf = String.valueOf(this.recordId);
            synchronized (RecordDatabase.lock) {
                database.deleteByIds(database.table, new String[]{valueOf});
            }
            if (this.eventType != null) {
                AnalysisLogger.log("********Request FAILED******** event[" + this.eventType + "]");
            }
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        if (this.eventType != null) {
            AnalysisLogger.log("========Request SUCCESS======== event[" + this.eventType + "]" + response);
            if (this.recordId >= 0) {
                RecordDatabase.getDatabase(this.context, this.eventType).deleteById(String.valueOf(this.recordId));
            }
        }
    }
}
