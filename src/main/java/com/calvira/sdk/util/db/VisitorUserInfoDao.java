/*
 * Stores visitor accounts in the SQLite table xj_visitor_user_info, one row per unique user_no,
 * and converts between rows and VisitorUserInfo objects. The constructor opens the database
 * through DataBaseHelper and creates the table if it is missing. Every method then obtains a
 * readable or writable database from that helper, until closeDataBase discards it. Passwords pass
 * through Des3.encode on every write and Des3.decode on every read. Empty heartbeat values read
 * back as "0". Partial updates write only the non-empty fields of the given object, matched by
 * user_no.
 */
package com.calvira.sdk.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.security.Des3;

import java.util.ArrayList;

public class VisitorUserInfoDao {
    /**
     * Set in the constructor and nulled by closeDataBase; every other method dereferences it, so
     * calling any method after closeDataBase throws NullPointerException.
     */
    private DataBaseHelper mDataBaseHelper;
    /**
     * 表名
     */
    public static final String TABLE_NAME = "xj_visitor_user_info";

    /**
     * 建表语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME +
            "(id integer primary key autoincrement," +
            "user_no text not null," +
            "login_name text not null," +
            "login_pwd text not null," +
            "heartbeat text," +
            "token text," +
            "create_reg_time text," +
            "modifier_time text, " +
            "unique(user_no));";
    /**
     * 用户编号，表内唯一
     */
    public static final String USER_NO = "user_no";

    /*用户注册时间*/
    public static final String CREATE_REG_TIME = "create_reg_time";
    /*用户时间更新时间*/
    public static final String MODIFIER_TIME = "modifier_time";

    public static final String LOGIN_NAME = "login_name";
    /**
     * The login_pwd column holds the Des3.encode output rather than the plain password; all three
     * read methods pass it through Des3.decode before setting it on the object.
     */
    public static final String LOGIN_PWD = "login_pwd";

    /**
     * Nullable column; the read methods replace a null or empty value with "0", so callers never
     * see an empty heartbeat.
     */
    public static final String HEART_BEAT = "heartbeat";
    public static final String TOKEN = "token";

    /**
     * Builds the helper around a DatabaseContext and creates the table directly, so the table
     * exists however the helper itself initialises the database.
     */
    public VisitorUserInfoDao(Context context) {
        DatabaseContext dbContext = new DatabaseContext(context);//使用自己定义的Context类
        mDataBaseHelper = new DataBaseHelper(dbContext);
        //初始化数据表
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        // "if not exists" makes this a no-op when the table is already there, so constructing the
        // DAO repeatedly is harmless.
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Closes both handles and then the helper, and drops the helper reference; this instance is
     * unusable afterwards.
     */
    public void closeDataBase() {
        SQLiteDatabase read = mDataBaseHelper.getReadableDatabase();
        SQLiteDatabase write = mDataBaseHelper.getWritableDatabase();
        if (read.isOpen()) {
            read.close();
        }
        if (write.isOpen()) {
            write.close();
        }
        mDataBaseHelper.close();
        mDataBaseHelper = null;
    }

    /**
     * Unconditional delete of every row, with no prior check for rows as removeAll does.
     */
    public void deleteAll() {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    @Deprecated
    public void deleteByName(String name) {
        SQLiteDatabase sqlDb = mDataBaseHelper.getWritableDatabase();
        // The argument is compared with the user_no column, so it must be a user number.
        sqlDb.delete(TABLE_NAME, USER_NO + "=?", new String[]{name});
    }

    /**
     * @return 表中最后一条记录的副本，无记录时返回空对象
     */
    public VisitorUserInfo getVisitorUserInfo() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        ArrayList<VisitorUserInfo> list = new ArrayList<>();
        // No selection and no ORDER BY, so "last" below means the last row this cursor happens to
        // yield.
        Cursor cursor = db.query(TABLE_NAME, null,
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            VisitorUserInfo info = new VisitorUserInfo();
            info.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            info.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));

            String encryPwd = cursor.getString(cursor.getColumnIndex(LOGIN_PWD));
            info.setLoginPwd(Des3.decode(encryPwd));

            String heartBeat = cursor.getString(cursor.getColumnIndex(HEART_BEAT));
            // A null or empty heartbeat becomes "0", e.g. a row inserted with no heartbeat reads
            // back as "0".
            if (TextUtils.isEmpty(heartBeat)) {
                heartBeat = "0";
            }
            info.setHeartbeat(heartBeat);
            info.setCreateRegTime(cursor.getString(cursor.getColumnIndex(CREATE_REG_TIME)));
            info.setModifierTime(cursor.getString(cursor.getColumnIndex(MODIFIER_TIME)));
            info.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            list.add(info);
        }
        cursor.close();
        // With rows A then B read, list.size() - 1 = 1 picks B; callers get a copy, so edits to it
        // do not affect the list.
        if (list.size() > 0) {
            // 默认表里只有一条数据，取最后一条
            try {
                return (VisitorUserInfo) list.get(list.size() - 1).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                // If cloning is refused, the copy constructor builds the returned object from the
                // same last entry instead.
                return new VisitorUserInfo(list.get(list.size() - 1), true);
            }
        } else {
            // An empty table gives a fresh empty object, never null, unlike
            // getVisitorUserInfo(String), which returns null on a miss.
            return new VisitorUserInfo();
        }
    }

    /**
     * Same row mapping as getVisitorUserInfo(), but returns every row in cursor order; an empty
     * table gives an empty list.
     */
    public ArrayList<VisitorUserInfo> getVisitorUserInfoList() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        ArrayList<VisitorUserInfo> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME, null,
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            VisitorUserInfo info = new VisitorUserInfo();
            info.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            info.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));

            String encryPwd = cursor.getString(cursor.getColumnIndex(LOGIN_PWD));
            info.setLoginPwd(Des3.decode(encryPwd));

            String heartBeat = cursor.getString(cursor.getColumnIndex(HEART_BEAT));
            if (TextUtils.isEmpty(heartBeat)) {
                heartBeat = "0";
            }
            info.setHeartbeat(heartBeat);
            info.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            info.setCreateRegTime(cursor.getString(cursor.getColumnIndex(CREATE_REG_TIME)));
            info.setModifierTime(cursor.getString(cursor.getColumnIndex(MODIFIER_TIME)));
            list.add(info);
        }
        cursor.close();
        return list;
    }

    public void insert(VisitorUserInfo info) {
        // Null info or an empty user number inserts nothing, since user_no is declared not null.
        if (null == info || TextUtils.isEmpty(info.getUserNo())) {
            return;
        }
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_NO, info.getUserNo());
        values.put(LOGIN_NAME, info.getLoginName());
        String pwd = info.getLoginPwd();
        String encryPwd = Des3.encode(pwd);
        values.put(LOGIN_PWD, encryPwd);
        values.put(HEART_BEAT, info.getHeartbeat());
        values.put(CREATE_REG_TIME, info.getCreateRegTime());
        values.put(MODIFIER_TIME, info.getModifierTime());
        values.put(TOKEN, info.getToken());

        // On a duplicate user_no the unique constraint rejects the row; SQLiteDatabase.insert then
        // returns -1 without throwing, and the existing row stays unchanged.
        db.insert(TABLE_NAME, null, values);
        values.clear();
    }

    /**
     * 初始化用户数据，如果已经存在用户，则更新用户数据
     *
     * @param info
     */
    public void insertOrUpdate(VisitorUserInfo info) {
        // Looks up the existing row by user number, which is null for an unknown or empty number.
        // When CheckUtil.checkUserInfo accepts that result a new row is inserted; otherwise only
        // the login fields are updated through updateLoginData.
        VisitorUserInfo myUser = getVisitorUserInfo(info.getUserNo());
        if (CheckUtil.checkUserInfo(myUser)) {
            insert(info);
        } else {
            updateLoginData(info);
        }
    }

    /**
     * 删除所有数据
     */
    public void removeAll() {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null,
                null, null, null, null, null);

        // The delete runs only when the query finds at least one row.
        if (cursor.moveToLast()) {
            db.delete(TABLE_NAME, null, null);
        }
        cursor.close();
    }

    /**
     * 删除除usrNo以外的所有数据
     *
     * @param usrNo
     */
    public void removeToOnlyOne(String usrNo) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null,
                null, null, null, null, null);

        if (cursor.moveToLast()) {
            // With rows A, B and C and usrNo B, rows A and C are deleted. A usrNo that matches no
            // row deletes every row.
            db.delete(TABLE_NAME, USER_NO + "!=?", new String[]{usrNo});
        }
        cursor.close();
    }

    /**
     * 根据用户编号更新
     *
     * @param info
     */
    public void update(VisitorUserInfo info) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        if (info != null && !TextUtils.isEmpty(info.getUserNo())) {
            ContentValues values = new ContentValues();
            // Only non-empty fields are written, so a field cannot be cleared through this method;
            // user_no and create_reg_time are never changed here.
            if (!TextUtils.isEmpty(info.getLoginPwd())) {
                String pwd = info.getLoginPwd();
                String encryPwd = Des3.encode(pwd);
                values.put(LOGIN_PWD, encryPwd);
            }
            if (!TextUtils.isEmpty(info.getLoginName())) {
                values.put(LOGIN_NAME, info.getLoginName());
            }
            if (!TextUtils.isEmpty(info.getHeartbeat())) {
                values.put(HEART_BEAT, info.getHeartbeat());
            }
            if (!TextUtils.isEmpty(info.getToken())) {
                values.put(TOKEN, info.getToken());
            }
            if (!TextUtils.isEmpty(info.getModifierTime())) {
                values.put(MODIFIER_TIME, info.getModifierTime());
            }
            // When no row has this user_no, nothing changes. When every optional field is empty,
            // values is empty, and SQLiteDatabase.update rejects that with
            // IllegalArgumentException.
            db.update(TABLE_NAME, values, USER_NO + "=?", new String[]{info.getUserNo()});
            values.clear();
        }
    }

    /**
     * 更新心跳
     *
     * @param info
     */
    public void updateHeartBeat(VisitorUserInfo info) {
        // Narrower than update: writes only heartbeat, modifier_time and token, each only when
        // non-empty.
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();

        if (info != null && !TextUtils.isEmpty(info.getUserNo())) {
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(info.getHeartbeat())) {
                values.put(HEART_BEAT, info.getHeartbeat());
            }
            if (!TextUtils.isEmpty(info.getModifierTime())) {
                values.put(MODIFIER_TIME, info.getModifierTime());
            }
            if (!TextUtils.isEmpty(info.getToken())) {
                values.put(TOKEN, info.getToken());
            }
            db.update(TABLE_NAME, values, USER_NO + " = ? ", new String[]{info.getUserNo()});
            values.clear();
            // Closes the database handle after the write.
            db.close();
        }

    }

    /**
     * Writes token, modifier_time, login_name and the encoded password when non-empty; the
     * heartbeat is left as stored.
     */
    public void updateLoginData(VisitorUserInfo info) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();

        if (info != null && !TextUtils.isEmpty(info.getUserNo())) {
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(info.getToken())) {
                values.put(TOKEN, info.getToken());
            }
            if (!TextUtils.isEmpty(info.getModifierTime())) {
                values.put(MODIFIER_TIME, info.getModifierTime());
            }
            if (!TextUtils.isEmpty(info.getLoginName())) {
                values.put(LOGIN_NAME, info.getLoginName());
            }
            if (!TextUtils.isEmpty(info.getLoginPwd())) {
                String pwd = info.getLoginPwd();
                String encryPwd = Des3.encode(pwd);
                values.put(LOGIN_PWD, encryPwd);
            }
            db.update(TABLE_NAME, values, USER_NO + " = ? ", new String[]{info.getUserNo()});
            values.clear();
            db.close();
        }
    }

    /**
     * Returns null for an empty number or when no row matches; because user_no is unique, at most
     * one row can match, which moveToFirst reads.
     */
    public VisitorUserInfo getVisitorUserInfo(String no) {
        if (TextUtils.isEmpty(no)) {
            return null;
        }
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, USER_NO + "=?", new String[]{no}, null, null, null);
        if (cursor.moveToFirst()) {
            VisitorUserInfo info = new VisitorUserInfo();
            info.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            info.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));

            String encryPwd = cursor.getString(cursor.getColumnIndex(LOGIN_PWD));
            info.setLoginPwd(Des3.decode(encryPwd));

            String heartBeat = cursor.getString(cursor.getColumnIndex(HEART_BEAT));
            if (TextUtils.isEmpty(heartBeat)) {
                heartBeat = "0";
            }
            info.setHeartbeat(heartBeat);

            info.setCreateRegTime(cursor.getString(cursor.getColumnIndex(CREATE_REG_TIME)));
            info.setModifierTime(cursor.getString(cursor.getColumnIndex(MODIFIER_TIME)));
            info.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            cursor.close();
            return info;
        }
        cursor.close();
        db.close();
        return null;
    }

}
