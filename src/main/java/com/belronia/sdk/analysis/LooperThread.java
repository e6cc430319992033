/*
 * Runs a message loop and publishes its Handler to the given HandlerHolder from inside the thread;
 * the thread ends when that looper quits.
 */
package com.belronia.sdk.analysis;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {
    public final HandlerHolder holder;

    public LooperThread(HandlerHolder handlerHolder) {
        this.holder = handlerHolder;
    }

    @Override
    public final void run() {
        Looper.prepare();
        this.holder.handler = new Handler(Looper.myLooper());
        Looper.loop();
    }
}
