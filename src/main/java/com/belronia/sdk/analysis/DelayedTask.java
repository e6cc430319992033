/*
 * Thread that sleeps half a second and then runs the given shutdown task; an interrupt only prints
 * its stack trace, and the task still runs.
 */
package com.belronia.sdk.analysis;

public final class DelayedTask extends Thread {
    public final long delayMillis = 500;
    public final Runnable task;

    public DelayedTask(ShutdownTask shutdownTask) {
        this.task = shutdownTask;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(this.delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.task.run();
    }
}
