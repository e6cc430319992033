/*
 * Keeps one HandlerHolder per WorkType, each owning a looper thread that fills in handler
 * asynchronously. Handler is null until that thread runs, and callers fall back to a plain thread
 * in that case.
 */
package com.belronia.sdk.analysis;

import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

public final class HandlerHolder {
    public static ConcurrentHashMap instances = new ConcurrentHashMap();
    public Handler handler;

    public HandlerHolder() {
        new LooperThread(this).start();
    }

    public static HandlerHolder getInstance() {
        Object workType = WorkType.WORK_TYPE_DEFAULT;
        synchronized (HandlerHolder.class) {
            if (instances == null) {
                instances = new ConcurrentHashMap();
            }
        }
        if (!instances.containsKey(workType)) {
            instances.put(workType, new HandlerHolder());
        }
        return (HandlerHolder) instances.get(workType);
    }
}
