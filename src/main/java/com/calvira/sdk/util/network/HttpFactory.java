/*
 * Builds an HttpURLConnection set up for sending JSON; the request method is not set here, and the
 * caller writes the body and reads the reply.
 */
package com.calvira.sdk.util.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @desc HttpURLConnection 创建（json提交）
 */
public class HttpFactory {

    public enum HTTP_METHOD {
        POST, GET
    }

    public static HttpURLConnection getHttpUrlConnect(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 30000 ms gives 30 s each to connect and to read.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoInput(true);
        // setDoOutput(true) allows a body to be written; HttpURLConnection treats such a request
        // as POST unless another method is set.
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // Declares the body as UTF-8 JSON for every connection built here.
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        return connection;
    }
}
