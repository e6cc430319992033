/*
 * Sends a JSON body by POST over a connection from HttpFactory and returns the response text. Each
 * attempt opens a fresh connection, writes the body, and reads the reply line by line only on a
 * 2xx status. Failures other than ProtocolException can be retried, up to three attempts in all,
 * when the caller allows it. Every attempt's streams and connection are released in finally.
 */
package com.calvira.sdk.util.network;

import android.text.TextUtils;

import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.util.common.LogUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    // 重试次数
    private static final int RETRY_TIME = 3;

    /**
     * Returns the response body with a line separator after each line, or throws BaseXJException
     * once attempts run out.
     */
    public static String doPostJson(String url, String params,
                                    boolean isRetry) throws BaseXJException {
        LogUtil.debug(TAG + " => doPost " + url + " params => " + params);
        String resultResponse = "";
        // 当前尝试次数
        int currentTime = 1;

        // Leaves only by break on success or by a thrown exception; the attempt counter starts at
        // one and passes three after the third counted failure.
        do {
            HttpURLConnection httpUrlConnection = null;
            DataOutputStream output = null;
            BufferedReader bReader = null;
            try {
                // 获取连接
                httpUrlConnection = HttpFactory
                        .getHttpUrlConnect(url);
                // 设置POST请求方式
                httpUrlConnection
                        .setRequestMethod(HttpFactory.HTTP_METHOD.POST.name());

                // 创建输出流，用于往连接里面输出携带的参数
                output = new DataOutputStream(
                        httpUrlConnection.getOutputStream());
                // json方式
                output.write(params.getBytes("UTF-8"));
                // The body stream is closed before connect and getResponseCode, which send the
                // request and wait for the reply.
                output.flush();
                output.close();
                long starTime = System.currentTimeMillis();
                // 连接
                httpUrlConnection.connect();

                // 判断请求是否成功
                int statusCode = httpUrlConnection.getResponseCode();
                // Only a 2xx status counts as success.
                if (statusCode >= 200 && statusCode < 300) {
                    // 获取返回的数据
                    InputStream in = httpUrlConnection.getInputStream();
                    bReader = new BufferedReader(
                            new InputStreamReader(in));
                    // available() is only a starting capacity hint; the builder grows as lines
                    // arrive.
                    StringBuilder stringBuilder = new StringBuilder(
                            in.available());
                    String lien = System.getProperty("line.separator");
                    String string = null;
                    while ((string = bReader.readLine()) != null) {
                        // Appends a separator after every line, including the last, so a body of
                        // "ok" comes back as "ok" plus one separator.
                        stringBuilder.append(string).append(lien);
                    }
                    in.close();
                    bReader.close();

                    resultResponse = stringBuilder.toString();

                    LogUtil.debug("[" + TAG + "] ==> times : "
                            + (System.currentTimeMillis() - starTime)
                            + " code : " + statusCode + "\t response :" + resultResponse);
                    break;
                } else {
                    LogUtil.debug("[" + TAG + "] ==> code : " + statusCode);
                    // A non-2xx response ends the attempt with a customer-facing error rather than
                    // returning the body.
                    throw new BaseXJException("请求异常，请联系客服");
                }
            } catch (ProtocolException e) {
                // Caught before the general handler because ProtocolException is an IOException; a
                // bad request method fails at once without retry.
                e.printStackTrace();
                throw new BaseXJException("请求异常，请联系客服");

            } catch (Exception e) {
                e.printStackTrace();
                // With isRetry true, failures on attempts 1 and 2 raise the counter to 2 and 3 and
                // the loop runs again; the third raises it to 4 and throws. With isRetry false,
                // the first failure throws.
                currentTime++;
                // 是否重试
                if (currentTime > RETRY_TIME || !isRetry) {
                    throw new BaseXJException("您的网络不稳定，请确认网络环境后再尝试");
                }
            } finally {
                // Runs after every attempt, including retried ones; the output stream may already
                // be closed, and closing a Closeable again has no effect.
                closeQuietly(output);
                closeQuietly(bReader);
                if (httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }
            }
        } while (true);

        // resultResponse is only set on success, so an empty body yields "".
        return TextUtils.isEmpty(resultResponse) ? "" : resultResponse;
    }

    /**
     * Null-safe close that prints an IOException rather than passing it on, so cleanup cannot
     * replace the attempt's own result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
