/*
 * Background thread that empties the stored log and crash record tables. It is started when
 * tracking is switched off, so the database work stays off the caller's thread.
 */
package com.belronia.sdk.analysis;

import android.content.Context;

import com.belronia.sdk.analysis.bean.EventType;

public final class DatabaseCleanupThread extends Thread {
    public final Context context;

    public DatabaseCleanupThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        super.run();
        EventDatabase.deleteRecords(this.context, EventType.EVENT_TYPE_LOG);
        EventDatabase.deleteRecords(this.context, EventType.EVENT_TYPE_CASH);
    }
}
