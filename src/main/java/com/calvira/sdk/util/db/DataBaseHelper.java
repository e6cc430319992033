/*
 * Opens the SDK's SQLite database under a file name built from the platform type, at schema
 * version 15, and defines its tables. init must run before any DataBaseHelper is constructed,
 * because the constructor hands SQLiteOpenHelper the static name as it stands at that moment. On
 * first open onCreate builds the user, visitor and third-party account tables. When the stored
 * version is lower, onUpgrade rebuilds the user table and makes sure the visitor table exists.
 */
package com.calvira.sdk.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvira.sdk.entity.type.XJPlatformType;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "_sdk_game.db";
    private static String sDataBaseName = "";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already hold an
     * older database.
     */
    private static final int version = 15;

    public DataBaseHelper(Context context) {
        super(context, sDataBaseName, null, version);
    }

    /**
     * 初始化数据库，对数据库表名进行处理
     */
    public static void init(XJPlatformType platform) {
        // For example, a platform type "abc" gives the file name "abc_sdk_game.db".
        sDataBaseName = platform.getPlatformType() + DATABASE_NAME;
        LogNewUtil.getInstall(false).log("数据库表名：" + sDataBaseName);
    }

    @Deprecated
    private void upgradeVersion4(SQLiteDatabase db) {
        // The rename, copy and drop run in one transaction, so unless setTransactionSuccessful is
        // reached, endTransaction rolls all three back.
        db.beginTransaction();
        db.execSQL("ALTER TABLE xj_user_info RENAME TO xj_user_info_temp");
        db.execSQL("INSERT INTO xj_user_info "
                + "(user_no,login_name,login_pwd,avatar,bind_mobile_no,new_bind_mobile_no,third_party_no,"
                + "input_mobile_no,bind_email,"
                + "new_bind_email,input_bind_email,token,last_login_time,nickname,visitor_type)  "
                + "SELECT user_no,login_name,login_pwd,avatar,bind_mobile_no,new_bind_mobile_no,third_party_no,"
                + "input_mobile_no," + "bind_email,"
                + "new_bind_email,input_bind_email,token,last_login_time,nickname,visitor_type "
                + "FROM xj_user_info_temp");
        db.execSQL("DROP TABLE xj_user_info_temp");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // unique(user_no) makes a second row with the same user_no fail on a plain insert.
        db.execSQL("create table if not exists xj_user_info(id integer primary key autoincrement,user_no text not "
                + "null,login_name text,login_pwd text,avatar text,bind_mobile_no text,new_bind_mobile_no text,"
                + "third_party_no text,input_mobile_no text,bind_email text,new_bind_email text,input_bind_email "
                + "text,token text,nickname text,visitor_type text,area_code text,last_login_time text,"
                + "is_phone_login text,is_email_login text, unique(user_no));");
        db.execSQL("create table if not exists xj_visitor_user_info(id integer primary key autoincrement,user_no "
                + "text not null,login_name text not null,login_pwd text not null,heartbeat text,token text,"
                + "create_reg_time text,modifier_time text, unique(user_no));");
        // The third-party table's schema comes from ThirdUserInfoDao, so the DAO's column names
        // and the table are defined in one place.
        db.execSQL(ThirdUserInfoDao.CREATE_TABLE_SQL);
        db.execSQL("create table if not exists xj_visitor_user_info(id integer primary key autoincrement,user_no "
                + "text not null,login_name text not null,login_pwd text not null,heartbeat text,token text,"
                + "create_reg_time text,modifier_time text, unique(user_no));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the same steps for any old and new version: the user table and its rows are dropped
        // and rebuilt empty, while the visitor and third-party tables keep their rows.
        db.execSQL("drop table xj_user_info");
        db.execSQL("create table if not exists xj_user_info(id integer primary key autoincrement,user_no text not "
                + "null,login_name text,login_pwd text,avatar text,bind_mobile_no text,new_bind_mobile_no text,"
                + "third_party_no text,input_mobile_no text,bind_email text,new_bind_email text,input_bind_email "
                + "text,token text,nickname text,visitor_type text,area_code text,last_login_time text,"
                + "is_phone_login text,is_email_login text, unique(user_no));");
        db.execSQL("create table if not exists xj_visitor_user_info(id integer primary key autoincrement,user_no "
                + "text not null,login_name text not null,login_pwd text not null,heartbeat text,token text,"
                + "create_reg_time text,modifier_time text, unique(user_no));");
    }

}
