/*
 * Runnable that sends one form-encoded POST with caller headers and an optional body, then reports
 * the outcome through a TrackingCallback. HTTPS connections get a socket factory built on
 * LenientTrustManager, which checks certificate dates and the system trust chain. Success needs
 * HTTP 200 and a JSON body whose "code" is 200; otherwise onFailure gets the server's "message",
 * the HTTP status with the log trailer, or a fixed negative code for each exception type. The
 * connection is disconnected on every path.
 */
package com.belronia.sdk.analysis;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpPostTask implements Runnable {
    public final String body;
    /**
     * Raw map; HttpUtils.setHeaders casts each key and value to String, so any other type throws
     * ClassCastException and is reported as -500.
     */
    public final Map headers;
    public final String url;
    public final TrackingCallback callback;

    public HttpPostTask(String url, Map headers, String body, TrackingCallback callback) {

        this.url = url;
        this.body = body;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            URL _url = new URL(this.url);
            httpURLConnection = (HttpURLConnection) _url.openConnection();
            // Caller headers go first; addRequestProperty then appends rather than replaces, so a
            // caller-supplied Content-Type or Accept-Charset ends up with two values.
            HttpUtils.setHeaders(httpURLConnection, headers);
            httpURLConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.addRequestProperty("Accept-Charset", "UTF-8");
            // 60 seconds each for connecting and for reading.
            httpURLConnection.setConnectTimeout(60 * 1000);
            httpURLConnection.setReadTimeout(60 * 1000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            // 使用自定义的证书校验
            if (httpURLConnection instanceof HttpsURLConnection) {
                SSLContext sc = SSLContext.getInstance("TLS");
                // Null key managers and null random source select the defaults; only the trust
                // check is replaced.
                sc.init(null, new TrustManager[]{new LenientTrustManager()}, null);
                HttpsURLConnection connection = (HttpsURLConnection) httpURLConnection;
                connection.setSSLSocketFactory(sc.getSocketFactory());
            }

            // With a null body nothing is written, but the request is still sent as a POST.
            if (this.body != null) {
                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                // Sent as UTF-8 bytes exactly as given, so the caller must already have
                // form-encoded the body to match the Content-Type.
                dataOutputStream.write(this.body.getBytes("UTF-8"));
                dataOutputStream.flush();
                dataOutputStream.close();
            }

            int responseCode = httpURLConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                // InputStreamReader without a charset uses the platform default; lines are joined
                // without separators, which is harmless for JSON.
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                } finally {
                    reader.close();
                }
                // A body that is not a JSON object throws JSONException and is reported as -6.
                JSONObject responseJSON = new JSONObject(builder.toString());
                String logs = responseJSON.toString() + HttpUtils.buildLogSuffix(url);
                if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost response json]:" + logs);
                // A missing or non-numeric "code" gives -1 and goes to onFailure.
                int code = responseJSON.optInt("code", -1);
                if (code == 200)
                    this.callback.onSuccess(responseJSON);
                else {
                    String logStr = code + HttpUtils.buildLogSuffix(url);
                    if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost 请求码异常]:" + logStr);
                    // optString yields "" when the body has no "message".
                    this.callback.onFailure(responseJSON.optString("message"));
                }
            } else {
                String logStr = responseCode + HttpUtils.buildLogSuffix(url);
                if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost 请求码异常]:" + logStr);
                // E.g. HTTP 404 gives "response Code=404" followed by the log trailer.
                this.callback.onFailure("response Code=" + responseCode + HttpUtils.buildLogSuffix(url));
            }
        } catch (MalformedURLException e) {
            // This catch must stay above the IOException one, since MalformedURLException extends
            // IOException and would otherwise be reported as -3.
            if (AnalysisConfig.debugMode) e.printStackTrace();
            //url no in regular format
            this.callback.onFailure("response Code=-2");
        } catch (IOException e) {
            // Unlike the other branches, the private log here also requires debugMode.
            if (AnalysisConfig.debugMode) {
                e.printStackTrace();
                String logs = e.toString() + HttpUtils.buildLogSuffix(url);
                if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost 请求码异常]:" + logs);
            }
            //in case of network error or server time out
            this.callback.onFailure("response Code=-3");
        } catch (NoSuchAlgorithmException e) {
            String logs = e.toString() + HttpUtils.buildLogSuffix(url);
            if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost 请求码异常]:" + logs);
            if (AnalysisConfig.debugMode) e.printStackTrace();
            this.callback.onFailure("response Code=-4");
        } catch (KeyManagementException e) {
            String logs = e.toString() + HttpUtils.buildLogSuffix(url);
            if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost 请求码异常]:" + logs);
            if (AnalysisConfig.debugMode) e.printStackTrace();
            this.callback.onFailure("response Code=-5");
        } catch (JSONException e) {
            String logs = e.toString() + HttpUtils.buildLogSuffix(url);
            if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost 请求码异常]:" + logs);
            if (AnalysisConfig.debugMode) e.printStackTrace();
            this.callback.onFailure("response Code=-6");
        } catch (Exception e) {
            String logs = e.toString() + HttpUtils.buildLogSuffix(url);
            if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[ => doPost 请求码异常]:" + logs);
            if (AnalysisConfig.debugMode) e.printStackTrace();
            // Codes so far: -2 malformed URL, -3 I/O error or timeout, -4 no TLS algorithm, -5 key
            // management, -6 bad JSON, and -500 for anything else, including exceptions thrown
            // from onSuccess itself.
            this.callback.onFailure("response Code=-500");
        } finally {
            if (httpURLConnection != null) httpURLConnection.disconnect();
        }
    }
}
