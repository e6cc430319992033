/*
 * Resends a batch of stored records as one request. The JSON text of the batch is parsed as an
 * array and posted to the common-log or crash-log endpoint according to the event type.
 * FailedRecordCallback deletes the rows of the batch once the server accepts it. ShutdownTask
 * cancels and nulls the shared static retry timer and task.
 */
package com.belronia.sdk.analysis;

import android.content.Context;
import android.util.Log;

import com.belronia.sdk.analysis.bean.EventType;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FailedRecordSender {
    /**
     * Shared instance; FailedRecordCallback reads its context field.
     */
    public static final FailedRecordSender INSTANCE = new FailedRecordSender();
    public static FailureRetryTask sFailureRetryTask = null;
    public static Timer sFailureRetryTimer = new Timer(true);
    public Context context;

    public final void resendFailedRecords(CachedRecords records, EventType eventType) {
        JSONArray array;
        try {
            // Unparseable batch JSON aborts the resend before any request, so the rows stay in the
            // database.
            array = new JSONArray(records.json);
        } catch (JSONException e) {
            e.printStackTrace();
            array = null;
        }
        if (array == null) {
            return;
        }
        FailedRecordCallback cb = new FailedRecordCallback(this, eventType, records);
        String address = eventType == EventType.EVENT_TYPE_LOG ? AnalysisConfig.baseUrl + "/publicLogController/sdkCommonLog" : AnalysisConfig.baseUrl + "/publicLogController/sdkCrashLog";
        String message = "Request:==============开始发送失败的记录 ======================================================\n" + array;
        if (AnalysisConfig.debugMode) {
            Log.d("XJ_ANALYSIS_LOG", "[" + message + "]:");
        }
        HashMap<String, String> outerParams = DeviceInfoManager.buildTrackingParams();
        try {
            // every entry has to be a JSON object
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
            }
        } catch (JSONException e) {
        }
        HttpUtil.post(outerParams, address, array.toString(), cb);
    }
}
