/*
 * Singleton that starts Retrofit requests and turns their outcomes into listener callbacks.
 * startTask counts a result as successful only when the HTTP status succeeds and the body's code
 * equals 100. startNoLifeNoDealTask passes raw results through. startFileTask checks only the HTTP
 * status. Every started Call or CompletableFuture is remembered in a list, so stopAllTask can
 * cancel all of them at once, for example when the SDK shuts down.
 */
package com.calvira.sdk.http.network;

import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetWorkHelper {

    public static final String TAG = "XJNetWork";
    private static NetWorkHelper mInstance = new NetWorkHelper();
    /**
     * Entries are removed only by stopAllTask, so these lists grow with each request until that
     * call.
     */
    private List<Call> mCallList = new ArrayList<>();
    private List<CompletableFuture> mFutureList = new ArrayList<>();

    public static NetWorkHelper getGlobalInstance() {
        return mInstance;
    }

    /**
     * 启动网络任务
     *
     * @param call
     * @param listener 成功而且code为100时会回调onSuc, 失败或者code不是100会回调onfail
     * @param <T>
     */
    public <T> void startTask(Call<DataResponse<T>> call, OnResultListener<DataResponse<T>> listener) {
        mCallList.add(call);
        startNoLifeTask(call, listener);
    }

    public <T> void startTask(CompletableFuture<DataResponse<T>> call, OnResultListener<DataResponse<T>> listener) {
        mFutureList.add(call);
        startNoLifeTask(call, listener);
    }


    /**
     * Retrofit on Android runs these callbacks on the main thread, so listener code runs there
     * too.
     */
    private <T> void startNoLifeTask(Call<DataResponse<T>> call, OnResultListener<DataResponse<T>> listener) {
        call.enqueue(new Callback<DataResponse<T>>() {
            @Override
            public void onFailure(Call<DataResponse<T>> call, Throwable t) {
                LogNewUtil.getInstall().eformat(TAG, "startNoLifeTask msg [{0}]", t.getMessage());
                listener.onFail(new XJNetworkException(t.getMessage()));
            }

            @Override
            public void onResponse(Call<DataResponse<T>> call, Response<DataResponse<T>> response) {
                if (response.isSuccessful()) {
                    DataResponse dataResponse = response.body();
                    // The code is compared as text, so a numeric 100 and the string "100" both
                    // count as success. For example, code 300 with msg "x" goes to onFail as
                    // XJNetworkException(20002, 300, "x").
                    if ("100".equals(dataResponse.code + "")) {
                        listener.onSuc(response.body());
                    } else {
                        LogNewUtil.getInstall().eformat(TAG, "startNoLifeTask onResponse code [{0}],msg [{1}]", dataResponse.code, dataResponse.msg);
                        listener.onFail(new XJNetworkException(20002, dataResponse.code, dataResponse.msg));
                    }
                } else {
                    // Non-2xx HTTP replies never reach the code check. A 404, for example, becomes
                    // XJNetworkException(404, response message).
                    LogNewUtil.getInstall().eformat(TAG, "startNoLifeTask onResponse response.isSuccessful() code[{0}],msg=[{1}]", response.code(), response.message());
                    listener.onFail(new XJNetworkException(response.code(), response.message()));
                }
            }
        });
        mCallList.add(call);
    }


    /**
     * There is no HTTP-status branch here, because Retrofit's body-typed futures complete
     * exceptionally on non-2xx replies, and those failures arrive in the exceptionally handler
     * instead.
     */
    private <T> void startNoLifeTask(CompletableFuture<DataResponse<T>> future, OnResultListener<DataResponse<T>> listener) {
        future.thenAccept(response -> {
            if ("100".equals(response.code + "")) {
                listener.onSuc(response);
            } else {
                listener.onFail(new XJNetworkException(20002, response.code, response.msg));
            }

        }).exceptionally(throwable -> {
            // Failures reaching this stage come wrapped in a CompletionException, so the cause is
            // inspected. An exception thrown by listener.onSuc inside thenAccept also lands here,
            // and the same listener then receives onFail.
            if (throwable.getCause() instanceof XJNetworkException) {
                listener.onFail((XJNetworkException) throwable.getCause());
            } else {
                listener.onFail(new XJNetworkException(throwable.getMessage()));
            }
            // exceptionally needs a value for the recovered stage; null completes it normally, and
            // nothing reads it.
            return null;
        });
        mFutureList.add(future);
    }

    /**
     * No code or status checks are made: the Call and the raw Response or Throwable go straight to
     * the listener, which must handle error bodies and failures itself.
     */
    public <T> void startNoLifeNoDealTask(Call<DataResponse<T>> call, OnNoDealResultListener<DataResponse<T>> listener) {
        call.enqueue(new Callback<DataResponse<T>>() {
            @Override
            public void onFailure(Call<DataResponse<T>> call, Throwable t) {
                listener.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DataResponse<T>> call, Response<DataResponse<T>> response) {
                listener.onResponse(call, response);
            }
        });
        mCallList.add(call);
    }

    /**
     * 启动文件任务
     * 不校验返回码，HTTP 成功时直接回调响应体
     *
     * @param call
     * @param listener
     * @param <T>
     */
    public <T> void startFileTask(Call<T> call, OnResultListener<T> listener) {

        mCallList.add(call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.onFail(new XJNetworkException(t.getMessage()));
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Called for every HTTP response; non-2xx ones, where body() is null, go to onFail.
                if (response.isSuccessful()) {
                    listener.onSuc(response.body());
                } else {
                    listener.onFail(new XJNetworkException(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * 结束所有网络操作
     */
    public void stopAllTask() {
        // Only calls that were already enqueued or executed and not yet cancelled are cancelled;
        // the rest are just dropped from the list. A cancelled enqueued call reports through
        // onFailure, so its listener still gets onFail.
        for (Call call : mCallList) {
            if (call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
        mCallList.clear();
        for (CompletableFuture future : mFutureList) {
            if (!future.isCancelled()) {
                // For CompletableFuture, the interrupt flag has no effect. Cancelling completes
                // the future with a CancellationException, which reaches the exceptionally handler
                // in startNoLifeTask and calls onFail.
                future.cancel(true);
            }
        }
        mFutureList.clear();
    }

    /**
     * 网络请求监听
     */
    public interface OnResultListener<T> {
        /**
         * 成功
         */
        void onSuc(T result);

        /**
         * 失败
         */
        void onFail(XJNetworkException e);
    }

    /**
     * Mirrors Retrofit's Callback so that startNoLifeNoDealTask callers receive the untouched
     * Call, Response and Throwable.
     */
    public interface OnNoDealResultListener<T> {
        void onFailure(Call<T> call, Throwable t);

        void onResponse(Call<T> call, Response<T> response);
    }

}
