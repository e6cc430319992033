/*
 * Background counterpart of the crash path in EventDispatcher. It inserts the event with priority
 * 1 when isOn and 0 otherwise. When isOn, it posts the event alone as a one-element JSON array to
 * the endpoint for its type. The returned row id goes to SendResultCallback, which settles the row
 * once the server answers.
 */
package com.belronia.sdk.analysis;

import android.content.Context;

import com.belronia.sdk.analysis.bean.EventType;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordSendThread extends Thread {
    public final Context context;
    public final EventType eventType;
    public final boolean isOn;
    public final JSONObject object;

    public RecordSendThread(Context context, EventType eventType, JSONObject object, boolean isOn) {
        this.context = context;
        this.eventType = eventType;
        this.object = object;
        this.isOn = isOn;
    }

    @Override
    public final void run() {
        super.run();
        // A failed insert returns -1; the post still happens, and the success callback then skips
        // deletion.
        long insertRecord = EventDatabase.insertRecord(this.context, this.eventType, this.object, this.isOn ? 1 : 0);
        String url;
        if (this.eventType == EventType.EVENT_TYPE_LOG) {
            url = AnalysisConfig.baseUrl + "/publicLogController/sdkCommonLog";
        } else {
            url = AnalysisConfig.baseUrl + "/publicLogController/sdkCrashLog";
        }
        if (this.isOn) {
            JSONArray array = new JSONArray();
            array.put(this.object);
            String body = array.toString();
            SendResultCallback sendResultCallback = new SendResultCallback(this.eventType, this.context, insertRecord);
            HashMap trackingParams = DeviceInfoManager.buildTrackingParams();
            HttpUtil.post(trackingParams, url, body, sendResultCallback);
        }
    }
}
