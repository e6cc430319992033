/*
 * Static helpers for HttpPostTask: one copies a header map onto a connection, the other builds the
 * trailer appended to its log lines.
 */
package com.belronia.sdk.analysis;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Set;

public abstract class HttpUtils {
    /**
     * A null or empty map leaves the connection untouched; setRequestProperty replaces any value
     * already set under the same name.
     */
    public static void setHeaders(HttpURLConnection httpURLConnection, Map headers) {
        if (headers != null && !headers.isEmpty()) {
            Set<String> keySet = headers.keySet();
            for (String name : keySet) {
                String value = (String) headers.get(name);
                httpURLConnection.setRequestProperty(name, value);
            }
        }
    }

    public static String buildLogSuffix(String url) {
        return "\n[ => doPost End]:" +
                "================ :" + url + " ======================================================";
    }
}
