/*
 * Caches analytics events in SQLite, one helper per EventType kept in a static map so each type
 * reuses the same database file and table. Each row stores an event as UTF-8 JSON in value; query
 * reads the whole table in id order into a CachedRecords whose json array is what gets sent and
 * whose ids are what deleteByIds removes afterwards.
 */
package com.belronia.sdk.analysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belronia.sdk.analysis.bean.EventType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * <br>Description: 事件缓存库, 每种 EventType 一个库一张表; 未发送成功的事件留在表中等待重发
 */
public final class RecordDatabase extends SQLiteOpenHelper {
    public static final Object lock = new Object();
    private static final HashMap<EventType, RecordDatabase> databases = new HashMap<>();
    public final String table;

    private RecordDatabase(Context context, EventType eventType) {
        // EVENT_TYPE_CASH, whose type is "crash", gives file xj_analysis_crash.db and table
        // record_crash, at schema version 1.
        super(context, "xj_analysis_" + eventType.getType() + ".db", null, 1);
        this.table = "record_" + eventType.getType();
    }

    public static RecordDatabase getDatabase(Context context, EventType eventType) {
        // The map is locked on itself so two threads asking for the same type get one helper.
        synchronized (databases) {
            RecordDatabase database = databases.get(eventType);
            if (database == null) {
                database = new RecordDatabase(context.getApplicationContext(), eventType);
                databases.put(eventType, database);
            }
            return database;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // query reads only id and value; what and priority are stored but not read here.
        db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, what TEXT, value BLOB, priority INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * delete, insert, query and deleteByIds take the table name as an argument, while deleteById
     * uses this helper's own table.
     */
    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }

    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    // 取出表中全部记录
    public CachedRecords query(String table) {
        CachedRecords cachedRecords = new CachedRecords();
        JSONArray array = new JSONArray();
        Cursor cursor = getReadableDatabase().query(table, new String[]{"id", "value"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // The id is recorded before the value is checked, so rows with a null or
                // unparsable value stay in records and are deleted with the batch without being
                // sent: rows 1 valid, 2 null and 3 corrupt give records [1, 2, 3] but a json array
                // holding only row 1.
                cachedRecords.records.add(cursor.getString(0));
                byte[] value = cursor.getBlob(1);
                if (value == null) {
                    continue;
                }
                try {
                    JSONObject object = new JSONObject(new String(value, StandardCharsets.UTF_8));
                    cachedRecords.events.add(object);
                    array.put(object);
                } catch (JSONException e) {
                    // 内容损坏的记录不再发送, 随本批一起删除
                }
            }
        } finally {
            cursor.close();
        }
        // An empty table yields "[]" with no ids.
        cachedRecords.json = array.toString();
        return cachedRecords;
    }

    public void deleteById(String id) {
        getWritableDatabase().delete(table, "id = ?", new String[]{id});
    }

    public void deleteByIds(String table, String[] ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (String id : ids) {
            db.delete(table, "id = ?", new String[]{id});
        }
    }
}
