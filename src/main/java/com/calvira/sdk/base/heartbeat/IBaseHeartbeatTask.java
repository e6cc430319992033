/*
 * Subclasses give doTask and an interval in seconds; the final onTick runs doTask on ticks that
 * are multiples of that interval.
 */
package com.calvira.sdk.base.heartbeat;

import android.content.Context;

/**
 * 心跳任务基类：HeartbeatHelper 每秒调用一次 onTick，到了间隔才执行 doTask
 */
public abstract class IBaseHeartbeatTask {

    protected abstract void doTask(Context context);

    /**
     * 执行间隔，单位秒
     */
    protected abstract int getInterValTime();

    /**
     * 心跳第 tick 秒时调用。间隔小于1（如未配置的心跳步长）按每秒一次算。
     */
    public final void onTick(Context context, long tick) {
        // With an interval of 5, ticks 0, 5 and 10 run the task and ticks 1 to 4 do not.
        if (tick % Math.max(1, getInterValTime()) == 0) {
            doTask(context);
        }
    }
}
