/*
 * Template for building a Retrofit instance. getRetrofit creates a new builder on every call from
 * the subclass's base URL and OkHttp client, then lets the subclass add options such as converters
 * before building.
 */
package com.calvira.sdk.http.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 网络请求Client基类
 */
public abstract class BaseNetWorkClient {
    /**
     * 获取baseUrl
     */
    protected abstract String getBaseUrl();

    /**
     * 获取okhttpClient
     */
    protected abstract OkHttpClient getOkHttpClient();

    /**
     * 设置builder参数
     */
    protected abstract void setRetrofitBuilder(Retrofit.Builder builder);

    /**
     * 获取Retrofit
     */
    public Retrofit getRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(getOkHttpClient());

        // Runs after baseUrl and client are set, so a subclass can add converters or adapters but
        // receives a builder that already has its required fields.
        setRetrofitBuilder(builder);

        return builder.build();
    }

}
