/*
 * Rewrites each outgoing request that has a non-multipart body into a form body before it is sent.
 * intercept reads the original body through decodeBody, which hands the text to
 * DataOnNextHelper.encryptionRequestData and wraps what comes back in a single form field named
 * rBody. The rebuilt request is then posted on. Requests without a body, and multipart requests,
 * are forwarded unchanged.
 */
package com.calvira.sdk.http.network;

import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        HttpUrl httpUrl = req.url();
        RequestBody requestBody = req.body();
        // A request with no body has nothing to rewrite, so it goes on as it is.
        if (requestBody == null) {
            return chain.proceed(req);
        }
        MediaType mediaType = requestBody.contentType();
        Request.Builder builder = req.newBuilder();
        // Only the top-level type is compared, so multipart/form-data and multipart/mixed both
        // take this path and keep their original body.
        if (mediaType.type().toLowerCase(Locale.getDefault()).equals("multipart")) {
            return chain.proceed(builder.build());
        }

        FormBody.Builder builder1 = decodeBody(httpUrl.toString(), requestBody);
        // post() sets the method to POST and swaps in the form body, so the server receives only
        // the rBody field in place of the original payload.
        builder.post(builder1.build());
        return chain.proceed(builder.build());
    }


    private MultipartBody.Builder decodeBody(final String url, MultipartBody multipartBody) throws IOException {
        multipartBody.parts();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (MultipartBody.Part part : multipartBody.parts()) {
            if (part.body().contentType().type().equals("text")) {
                builder.addPart(decodeBody(url, part.body()).build());
            } else {
                builder.addPart(part);
            }

        }
        return builder;
    }
    private FormBody.Builder decodeBody(final String url, RequestBody requestBody) throws IOException {
        Buffer buffer = new Buffer();
        // writeTo copies the body into an in-memory buffer so its text can be read back as UTF-8;
        // a JSON body {"a":1} becomes the string {"a":1} handed on below.
        requestBody.writeTo(buffer);
        String body = buffer.readUtf8();
        String rbody = DataOnNextHelper.encryptionRequestData(body);
        FormBody.Builder builder1 = new FormBody.Builder();
        builder1.add("rBody", rbody);
        LogNewUtil.getInstall(false)
                .d("XJNetWork", "开始http请求： ------------------------------" + url + "  ------------------------------------------------------------------------------\n" +
                        "[请求参数：]\n" + body
                );
        LogNewUtil.getInstall(false)
                .d("XJNetWork", "rbody:" + rbody);
        return builder1;

    }
}
