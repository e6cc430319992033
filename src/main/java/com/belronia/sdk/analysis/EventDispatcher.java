/*
 * Decides how a tracking event is stored and posted. Immediate sending is honoured only when some
 * network reports CONNECTED. Crash events are inserted on the calling thread, while log events go
 * to a RecordSendThread that does the same work in the background. In both cases the record is
 * saved first, and its row id goes to SendResultCallback for the reply.
 */
package com.belronia.sdk.analysis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belronia.sdk.analysis.bean.EventType;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EventDispatcher {
    public static void dispatch(Context context, EventType eventType, JSONObject object, boolean immediate) {
        // With no ConnectivityManager, or no network info array, the event is only stored.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // sent right away only when requested and a network is connected
        boolean sendNow = false;
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                // The loop stops at the first connected network whether or not immediate is set.
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (immediate) {
                            sendNow = true;
                        }
                        break;
                    }
                }
            }
        }
        if (eventType == EventType.EVENT_TYPE_CASH) {
            // Priority 1 marks a record that is being posted now, and 0 one that is only kept.
            long recordId = EventDatabase.insertRecord(context, eventType, object, sendNow ? 1 : 0);
            String url;
            if (eventType == EventType.EVENT_TYPE_LOG) {
                url = AnalysisConfig.baseUrl + "/publicLogController/sdkCommonLog";
            } else {
                url = AnalysisConfig.baseUrl + "/publicLogController/sdkCrashLog";
            }
            if (sendNow) {
                JSONArray array = new JSONArray();
                array.put(object);
                String body = array.toString();
                SendResultCallback sendResultCallback = new SendResultCallback(eventType, context, recordId);
                HttpUtil.post(DeviceInfoManager.buildTrackingParams(), url, body, sendResultCallback);
            }
        } else {
            new RecordSendThread(context, eventType, object, sendNow).start();
        }
    }
}
