/*
 * Turns a server response into a delay and restarts the retry timer through TrackingTimerStarter,
 * using the context given at construction.
 */
package com.belronia.sdk.analysis;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingIntervalCallback implements TrackingCallback {
    public final Context context;

    public TrackingIntervalCallback(Application context) {
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        //解析时间
        String timeStr = "";
        try {
            timeStr = jsonObject.getString("data");
        } catch (JSONException ignored) {

        }
        // "data" is read as a millisecond timestamp and the delay is its distance from now, e.g.
        // data 1000 ms ahead gives 1000; missing data gives 0, which startTimer does not store. A
        // non-numeric value throws here, and in HttpPostTask that lands in the generic catch,
        // calling onFailure, which still restarts the timer.
        long time = TextUtils.isEmpty(timeStr) ? 0 : (Long.parseLong(timeStr) - System.currentTimeMillis());
        TrackingTimerStarter.startTimer(this.context, time);
    }

    @Override
    public void onFailure(String message) {
        // Failure still restarts the timer but leaves any stored interval unchanged.
        TrackingTimerStarter.startTimer(this.context, 0);
    }
}
