/*
 * Sends one POST. It adds the encryption type to the query parameters, encrypts the body with the
 * shared EncryptorHolder, and form-encodes it as the single field rBody. It then queues an
 * HttpPostTask on the shared looper thread, or on a new thread while that handler is not ready.
 */
package com.belronia.sdk.analysis;

import android.os.Handler;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public abstract class HttpUtil {
    public static void post(HashMap params, String url, String body, TrackingCallback callback) {
        String encodedParam;
        HttpPostTask httpPostTask;
        Handler handler;
        // The caller's map is modified in place; concatenating with an empty string turns the type
        // into a String.
        params.put("encryptionType", AnalysisConfig.encryptionType.type + "");
        String text = "==========: " + url + " ======================================================";
        if (LogSettings.privateLogEnabled) {
            Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost start]:" + text);
        }
        text = body;
        if (LogSettings.privateLogEnabled) {
            Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost 请求参数:]:" + text);
        }
        text = EncryptorHolder.INSTANCE.encrypt(text);
        HashMap formParams = new HashMap(1);
        formParams.put("rBody", text);
        Iterator<String> it = formParams.keySet().iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (it.hasNext()) {
            String key = it.next();
            try {
                stringBuilder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode((String) formParams.get(key), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing ampersand; with one field the result is rBody= followed by the
        // URL-encoded ciphertext.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        encodedParam = stringBuilder.toString();
        httpPostTask = new HttpPostTask(url, params, encodedParam, callback);
        handler = HandlerHolder.getInstance().handler;
        if (handler == null) {
            new Thread(httpPostTask).start();
        } else {
            handler.post(httpPostTask);
        }
    }
}
