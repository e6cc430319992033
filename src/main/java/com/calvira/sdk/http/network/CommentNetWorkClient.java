/*
 * Singleton configuration for ordinary API calls: the base URL from XJContants, an OkHttp client
 * with the configured connect, read and write timeouts in seconds, and a Gson converter.
 * getOkHttpClient builds a fresh client each time, so every getRetrofit call gets its own client
 * and interceptor instances.
 */
package com.calvira.sdk.http.network;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentNetWorkClient extends BaseNetWorkClient {
    private static CommentNetWorkClient mInstall = new CommentNetWorkClient();

    public static CommentNetWorkClient getInstance() {
        return mInstall;
    }

    private CommentNetWorkClient() {
    }

    @Override
    protected String getBaseUrl() {
        return XJContants.getApiUrl();
    }


    @Override
    protected OkHttpClient getOkHttpClient() {
        // Application interceptors run in the order they are added, so RequestInterceptor sees
        // each outgoing request before ResponseInterceptor, and ResponseInterceptor handles the
        // response first on the way back.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(XJDeviceConfig.TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(XJDeviceConfig.TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(XJDeviceConfig.TIMEOUT_WRITE, TimeUnit.SECONDS);
        LogNewUtil.getInstall(false).isOpen();
        //公参拦截器
        builder.addInterceptor(new RequestInterceptor());

        //加密拦截器
        builder.addInterceptor(new ResponseInterceptor());
        return builder.build();
    }

    @Override
    protected void setRetrofitBuilder(Retrofit.Builder builder) {
        builder.addConverterFactory(GsonConverterFactory.create());
    }
}
