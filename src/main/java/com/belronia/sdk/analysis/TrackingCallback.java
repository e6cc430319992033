/*
 * Receives one request's outcome: parsed JSON on success, a text message on failure.
 */
package com.belronia.sdk.analysis;

import org.json.JSONObject;

public interface TrackingCallback {
    void onSuccess(JSONObject jsonObject);

    void onFailure(String message);
}
