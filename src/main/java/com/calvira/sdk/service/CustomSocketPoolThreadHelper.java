/*
 * Runs tasks on a cached thread pool, which starts a new thread when none is idle, so submitted
 * tasks run side by side instead of queueing.
 */
package com.calvira.sdk.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * CustomSocket 的线程池：连接和接收各占一个线程，同时运行
 */
public class CustomSocketPoolThreadHelper {

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /**
     * 中断正在 sleep 的重连线程，不再接受新任务
     */
    public void shutdownNow() {
        mExecutor.shutdownNow();
    }
}
