/*
 * Runs a fixed set of heartbeat tasks on a background thread once per second between startThread
 * and stopThread. Start creates a HandlerThread and posts a tick that reschedules itself. Each
 * tick bumps a shared counter and calls every task's onTick in list order with the application
 * context and that count. Stop quits the looper and clears the handler, which also lets the next
 * start run.
 */
package com.calvira.sdk.function.heartbeat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.calvira.sdk.base.heartbeat.IBaseHeartbeatTask;
import com.calvira.sdk.function.task.CheckVoiceMemberTask;
import com.calvira.sdk.function.task.CheckVpnTask;
import com.calvira.sdk.function.task.HearBeatTask;
import com.calvira.sdk.function.task.ImmaturityOnlineTask;
import com.calvira.sdk.function.task.UploadOrderTask;
import com.calvira.sdk.function.task.UploadShareResultTask;
import com.calvira.sdk.function.task.VisitorHearBeatTask;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 心跳：游戏在前台时每秒一拍，在一个工作线程上按各任务的间隔执行任务
 */
public class HeartbeatHelper {

    private static final String TAG = "HeartbeatHelper";

    /**
     * One tick period, in milliseconds.
     */
    private static final long TICK_TIME = 1000;

    private static HeartbeatHelper mInstance = new HeartbeatHelper();

    /**
     * 任务只创建一次，各自的状态（如游客在线时长提示）跨暂停保留
     */
    private final List<IBaseHeartbeatTask> mTaskList = Arrays.asList(new HearBeatTask(), new ImmaturityOnlineTask(),
            new VisitorHearBeatTask(), new CheckVpnTask(), new UploadOrderTask(), new CheckVoiceMemberTask(),
            new UploadShareResultTask());

    private Context mContext;

    /**
     * 运行中时不为空
     */
    private Handler mHandler;

    /**
     * 前台累计秒数，暂停后继续累加
     */
    private long mTick;

    public static HeartbeatHelper getInstall() {
        return mInstance;
    }

    /**
     * 每次 onResume 都会调用，已在运行则不再启动
     */
    public synchronized void startThread(Activity activity) {
        // A null handler is the not-running flag; a null activity is ignored.
        if (mHandler != null || activity == null) {
            return;
        }
        mContext = activity.getApplicationContext();
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mHandler = new Handler(thread.getLooper());
        // The first tick comes one second after start, not at once.
        mHandler.postDelayed(new TickRunnable(mHandler), TICK_TIME);
        LogNewUtil.getInstall().d(TAG, "startThread");
    }

    public synchronized void stopThread() {
        if (mHandler == null) {
            return;
        }
        // 退出后未执行的拍子被丢弃，正在执行的一拍结束后线程结束
        mHandler.getLooper().quit();
        // Clearing the field lets the next startThread build a new thread.
        mHandler = null;
        LogNewUtil.getInstall().d(TAG, "stopThread");
    }

    private class TickRunnable implements Runnable {

        /**
         * Keeps its own handler instead of reading mHandler, so a tick from a stopped thread never
         * posts onto a newer thread.
         */
        private final Handler handler;

        TickRunnable(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Not reset on start: after 5 ticks, a stop and a start, the next tick passes 6.
            mTick++;
            for (IBaseHeartbeatTask task : mTaskList) {
                task.onTick(mContext, mTick);
            }
            // 线程已退出时投递失败，心跳就此停止
            handler.postDelayed(this, TICK_TIME);
        }
    }
}
