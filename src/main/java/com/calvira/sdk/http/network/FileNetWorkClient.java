/*
 * Singleton Retrofit configuration for file transfers. It uses the same base URL, interceptors and
 * Gson converter as CommentNetWorkClient, but each timeout is five times the configured value, so
 * for example a configured 10-second read timeout becomes 50 seconds. This allows longer uploads
 * and downloads.
 */
package com.calvira.sdk.http.network;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileNetWorkClient extends BaseNetWorkClient {
    private static FileNetWorkClient mInstall = new FileNetWorkClient();

    public static FileNetWorkClient getInstance() {
        return mInstall;
    }

    private FileNetWorkClient() {
    }

    @Override
    protected String getBaseUrl() {
        return XJContants.getApiUrl();
    }

    @Override
    protected OkHttpClient getOkHttpClient() {
        // Timeouts are in seconds because TimeUnit.SECONDS is passed. The interceptors below are
        // added in the same order as in CommentNetWorkClient, so requests are processed
        // identically apart from timing.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(5 * XJDeviceConfig.TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(5 * XJDeviceConfig.TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(5 * XJDeviceConfig.TIMEOUT_WRITE, TimeUnit.SECONDS);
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
