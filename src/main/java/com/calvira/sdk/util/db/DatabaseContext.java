/*
 * Wraps a Context so that a database path resolved through it gets its missing parent directories
 * and an empty file created before use. Database opens go straight to SQLiteDatabase with that
 * resolved file; ThirdUserInfoDao builds its DataBaseHelper on one.
 */
package com.calvira.sdk.util.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/**
 * 数据库上下文，确保数据库文件及其父目录存在
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File result = super.getDatabasePath(name);
        if (!result.exists()) {
            //创建父目录
            File dir = result.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                //创建数据库文件
                result.createNewFile();
            } catch (IOException e) {
                // A failed file creation is only printed, and the path is still returned.
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode and cursor factory arguments are ignored; the file always opens with no cursor
        // factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        // The error handler is ignored as well.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
