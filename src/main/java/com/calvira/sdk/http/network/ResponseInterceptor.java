/*
 * Decrypts JSON responses on their way back from the server. intercept lets the request proceed
 * first, then filters by body presence, content type and HTTP status, so only a 200 response whose
 * type starts with application/json reaches getDecodeBody. That method reads the body text through
 * getResponseInfo, decrypts it with EncryptionManager and returns a new body holding the plain
 * text. An XJNetworkException along the way leaves the original body in place.
 */
package com.calvira.sdk.http.network;

import android.text.TextUtils;

import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.security.EncryptionManager;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Response response = chain.proceed(chain.request());
        final String url = chain.request().url().toString();
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        MediaType mediaType = responseBody.contentType();
        if (mediaType == null) {
            return response;
        }
        String type = mediaType.toString();
        // A prefix match, so application/json; charset=utf-8 qualifies, while text/plain or any
        // other type is returned as received.
        if (!type.toLowerCase(Locale.getDefault()).startsWith("application/json")) {
            return response;
        }
        Response dadResponse = response.newBuilder()
                .build();
        // Only status 200 is decoded, so other 2xx codes such as 201 come back untouched; inside
        // this branch the isSuccessful check in getResponseInfo therefore holds.
        if (dadResponse.code() == 200) {
            try {
                responseBody = getDecodeBody(url, dadResponse);
            } catch (XJNetworkException e) {
                e.printStackTrace();
            }
            return dadResponse.newBuilder()
                    .body(responseBody)
                    .build();
        }

        return dadResponse;
    }

    private ResponseBody getDecodeBody(String url, Response response) throws IOException, XJNetworkException {
        String str = getResponseInfo(response);
        String decrypted;

        if (TextUtils.isEmpty(str)) {
            throw new XJNetworkException(20003, "请求异常，结果为空,或者未加密,当前返回结果为：" + str);
        }
        try {
            decrypted = EncryptionManager.getInstance().decrypt(str);
            if (TextUtils.isEmpty(decrypted)) {
                throw new XJNetworkException(20003, "请求异常，结果为空，当前返回结果为：" + str);
            }
        } catch (Exception e) {
            throw new XJNetworkException(20003, "网络请求返回数据解析异常（未加密）,当前返回结果为：" + str);

        }
        MediaType mediaType = response.body().contentType();
        LogNewUtil.getInstall(false).d("XJNetWork", "请求结果：\n" + decrypted);
        LogNewUtil.getInstall(false)
                .d("http请求结束：==========================================" + url
                        + "  ===================================================================================");
        // The new body keeps the original media type, so later stages still see it as JSON.
        return ResponseBody.create(mediaType, decrypted);
    }

    private String getResponseInfo(Response response) throws IOException {
        ResponseBody responseBody;
        BufferedSource source;
        Buffer buffer;
        long contentLength;
        String result = "";
        if (null != response && response.isSuccessful()) {
            responseBody = response.body();
            contentLength = responseBody.contentLength();
            source = responseBody.source();
            // request(Long.MAX_VALUE) loads the whole body into the source's buffer without
            // consuming it.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            buffer = source.buffer();
            // A declared length of 0 yields an empty string, which getDecodeBody turns into error
            // 20003; an unknown length of -1 is still read.
            if (contentLength != 0) {
                Buffer clone = buffer.clone();
                result = clone.readString(StandardCharsets.UTF_8);
            }
        }
        return result;
    }

}
