/*
 * Static helpers over RecordDatabase that delete, insert and query the table of one event type,
 * making each database call while holding RecordDatabase.lock. Exceptions never escape: delete
 * logs in debug mode, insert logs and returns -1, and load returns null.
 */
package com.belronia.sdk.analysis;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.belronia.sdk.analysis.bean.EventType;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public abstract class EventDatabase {
    public static void deleteRecords(Context context, EventType eventType) {
        try {
            RecordDatabase database = RecordDatabase.getDatabase(context, eventType);
            synchronized (RecordDatabase.lock) {
                database.delete(database.table, null, null);
            }
        } catch (Exception e) {
            String message = "Exception in deleteRecordFromDatabase:" + e.getMessage();
            if (AnalysisConfig.debugMode) {
                Log.w("XJAnalysis", message);
            }
        }
    }

    /**
     * Stores the event type in what, the UTF-8 JSON bytes in value and the priority, where callers
     * pass 1 for a record being posted now and 0 otherwise. A null object stores a null value.
     * Returns the row id from insert.
     */
    public static long insertRecord(Context context, EventType eventType, JSONObject object, int priority) {
        byte[] bytes = null;
        if (object != null) {
            try {
                bytes = object.toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                // the record is stored without a payload
            }
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("what", eventType.getType());
            contentValues.put("value", bytes);
            contentValues.put("priority", priority);
            RecordDatabase database = RecordDatabase.getDatabase(context, eventType);
            synchronized (RecordDatabase.lock) {
                return database.insert(database.table, contentValues);
            }
        } catch (Exception e) {
            String message = "Exception in addRecordToDbase:" + e.getMessage();
            if (AnalysisConfig.debugMode) {
                Log.w("XJAnalysis", message);
            }
            // SendResultCallback skips deleting a row whose id is negative, so a failed insert
            // leaves nothing to clean up.
            return -1;
        }
    }

    /**
     * Returns the rows of the table as CachedRecords, or null when opening or querying throws, so
     * callers must handle null.
     */
    public static CachedRecords loadRecords(Context context, EventType eventType) {
        try {
            RecordDatabase database = RecordDatabase.getDatabase(context, eventType);
            synchronized (RecordDatabase.lock) {
                return database.query(database.table);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
