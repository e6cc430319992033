/*
 * Keeps third-party login accounts in the xj_third_user_info table, one row per user_no, through a
 * DataBaseHelper opened on a DatabaseContext. Most methods take the database from the helper, run
 * their query or change and close it again before returning. Reads map a row into a UserInfo
 * column by column in the same way. insert replaces a row by deleting and re-inserting it, update
 * writes only the non-empty fields, and insertOrUpdate chooses between them by looking the user_no
 * up first. getLastLoginUserInfo returns the row whose last_login_time is greatest in string
 * order.
 */
package com.calvira.sdk.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ThirdUserInfoDao {
    public static final String TABLE_NAME = "xj_third_user_info";
    // user number
    public static final String USER_NO = "user_no";
    // login name
    public static final String LOGIN_NAME = "login_name";
    /**
     * On write this column gets the same getThirdpartyNo value as third_party_no.
     */
    public static final String OPEN_ID = "open_id";
    // third party number
    public static final String THIRD_PARTY_NO = "third_party_no";
    // user token
    public static final String TOKEN = "token";
    // last login time
    public static final String LAST_LOGIN_TIME = "last_login_time";
    // account nick name
    public static final String NICKNAME = "nickname";
    // phone number
    public static final String BIND_MOBILE_NO = "bind_mobile_no";
    public static final String NEW_BIND_MOBILE_NO = "new_bind_mobile_no";
    // email
    public static final String BIND_EMAIL = "bind_email";
    //  扩展SQL，用于创建数据表
    public static final String CREATE_TABLE_SQL = "create table if not exists xj_third_user_info(id integer primary"
            + " key autoincrement,user_no text not null,login_name text,bind_mobile_no text,new_bind_mobile_no text"
            + ",third_party_no text," + "bind_email text,open_id text,nickname text,token text,last_login_time text"
            + ", unique(user_no));";
    /**
     * Shared by every method here; closeDataBase sets it to null, so any later call on this DAO
     * fails.
     */
    private DataBaseHelper mDataBaseHelper;

    public ThirdUserInfoDao(Context context) {
        // Wrapping the context creates the database file and its directory before DataBaseHelper
        // opens it; DataBaseHelper.init must already have set the file name.
        DatabaseContext contextNew = new DatabaseContext(context);
        this.mDataBaseHelper = new DataBaseHelper(contextNew);
    }

    public void closeDataBase() {
        // Both getters open the database if it is not open, so the close calls below act whatever
        // state it was in before.
        SQLiteDatabase reabale = mDataBaseHelper.getReadableDatabase();
        SQLiteDatabase writable = mDataBaseHelper.getWritableDatabase();
        if (reabale != null && reabale.isOpen())
            reabale.close();

        if (writable != null && writable.isOpen())
            writable.close();
        mDataBaseHelper.close();
        mDataBaseHelper = null;
    }

    /**
     * 清空表记录
     */
    public void delete() {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        // Empties the table but keeps it; with AUTOINCREMENT, SQLite does not hand out id values
        // it has used before.
        db.execSQL("delete from " + ThirdUserInfoDao.TABLE_NAME);
        db.close();
    }

    public void deleteByName(String userNo) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        String where = ThirdUserInfoDao.USER_NO + "=?";
        // Matches on user_no, not on login name; when nothing matches, no row is removed.
        db.delete(ThirdUserInfoDao.TABLE_NAME, where, new String[]{userNo});
        db.close();
    }

    /**
     * 读出表里最后登录的用户信息
     */
    public UserInfo getLastLoginUserInfo() {
        // Reads every row, sorts the rows by last_login_time and returns a copy of the newest. An
        // empty table gives a new empty UserInfo, so this never returns null.
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        UserInfo userInfo = null;
        ArrayList<UserInfo> userInfoList = new ArrayList<>();
        Cursor cursor = db.query(ThirdUserInfoDao.TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            userInfo = new UserInfo();
            userInfo.setUserNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.USER_NO)));
            userInfo.setLoginName(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.LOGIN_NAME)));
            // This open_id value is replaced three lines below by third_party_no, so the result
            // carries third_party_no; insert writes the same value into both columns.
            userInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.OPEN_ID)));
            userInfo.setNickname(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.NICKNAME)));
            userInfo.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.NEW_BIND_MOBILE_NO)));
            userInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(THIRD_PARTY_NO)));
            // The bind_email column feeds newBindEmail, matching insert and update, which write
            // newBindEmail into bind_email.
            userInfo.setNewBindEmail(cursor.getString(cursor.getColumnIndex(BIND_EMAIL)));
            userInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            userInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            userInfoList.add(userInfo);
        }

        cursor.close();
        db.close();
        // Sorts ascending as strings, so the last element wins, and an empty time counts as
        // "AAAAAAA". Digits come before letters, so a stored "1700000000" sorts before "AAAAAAA",
        // and "999" sorts after "1000".
        if (userInfoList.size() > 1) {
            Collections.sort(userInfoList, new Comparator<UserInfo>() {

                @Override
                public int compare(UserInfo lhs, UserInfo rhs) {
                    String lhsTime = TextUtils.isEmpty(lhs.getLastLoginTime()) ? "AAAAAAA" :
                            lhs.getLastLoginTime();
                    String rhsTime = TextUtils.isEmpty(rhs.getLastLoginTime()) ? "AAAAAAA" :
                            rhs.getLastLoginTime();
                    return lhsTime.compareTo(rhsTime);
                }
            });
        }

        if (userInfoList.size() > 0) {
            try {
                // Returns a clone of the last element, the newest; when clone throws, the
                // two-argument UserInfo constructor builds the result from that element instead.
                userInfo = (UserInfo) userInfoList.get(userInfoList.size() - 1).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                userInfo = new UserInfo(userInfoList
                        .get(userInfoList.size() - 1), true);
            }
        } else {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * 通过userid，读出表里的用户信息
     */
    public UserInfo getUserInfoById(String userId) {
        // A null or empty id returns null without opening the database.
        if (TextUtils.isEmpty(userId))
            return null;
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        UserInfo userInfo = null;
        String where = ThirdUserInfoDao.USER_NO + "=?";

        Cursor cursor = db.query(ThirdUserInfoDao.TABLE_NAME, null, where, new String[]{userId},
                null, null, null);
        // Reads only the first row, and unique(user_no) allows at most one match; with no match
        // the result stays null.
        if (cursor.moveToFirst()) {
            userInfo = new UserInfo();
            userInfo.setUserNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.USER_NO)));
            userInfo.setLoginName(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.LOGIN_NAME)));
            userInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.OPEN_ID)));
            userInfo.setNickname(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.NICKNAME)));
            userInfo.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.NEW_BIND_MOBILE_NO)));
            userInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(THIRD_PARTY_NO)));
            userInfo.setNewBindEmail(cursor.getString(cursor.getColumnIndex(BIND_EMAIL)));
            userInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            userInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
        }
        cursor.close();
        db.close();
        return userInfo;
    }

    /**
     * 通过openId，读出表里的用户信息
     */
    public UserInfo getUserInfoByOpenId(String openId) {
        if (TextUtils.isEmpty(openId))
            return null;
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        UserInfo userInfo = null;
        String where = ThirdUserInfoDao.OPEN_ID + "=?";

        Cursor cursor = db.query(ThirdUserInfoDao.TABLE_NAME, null, where, new String[]{openId},
                null, null, null);
        // open_id has no unique constraint, so when several rows share it, only the cursor's first
        // row is read.
        if (cursor.moveToFirst()) {
            userInfo = new UserInfo();
            userInfo.setUserNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.USER_NO)));
            userInfo.setLoginName(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.LOGIN_NAME)));
            userInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.OPEN_ID)));
            userInfo.setNickname(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.NICKNAME)));
            userInfo.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.NEW_BIND_MOBILE_NO)));
            userInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(THIRD_PARTY_NO)));
            userInfo.setNewBindEmail(cursor.getString(cursor.getColumnIndex(BIND_EMAIL)));
            userInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            userInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
        }
        cursor.close();
        db.close();
        return userInfo;
    }

    /**
     * 读出表里所有用户信息
     */
    public ArrayList<UserInfo> getUserInfoList() {
        // Maps each row the same way as getLastLoginUserInfo, in the order the query returns them;
        // an empty table gives an empty list, never null.
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        UserInfo userInfo = null;
        ArrayList<UserInfo> userInfoList = new ArrayList<UserInfo>();
        Cursor cursor = db.query(ThirdUserInfoDao.TABLE_NAME, null, null, null, null, null,
                null);
        while (cursor.moveToNext()) {
            userInfo = new UserInfo();
            userInfo.setUserNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.USER_NO)));
            userInfo.setLoginName(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.LOGIN_NAME)));
            userInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.OPEN_ID)));
            userInfo.setNickname(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.NICKNAME)));
            userInfo.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex(ThirdUserInfoDao.NEW_BIND_MOBILE_NO)));
            userInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(THIRD_PARTY_NO)));
            userInfo.setNewBindEmail(cursor.getString(cursor.getColumnIndex(BIND_EMAIL)));
            userInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            userInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            userInfoList.add(userInfo);
        }
        cursor.close();
        db.close();
        return userInfoList;
    }

    /**
     * 插入用户信息到表中
     */
    public void insert(UserInfo userInfo) {
        // A null info or an empty user_no writes nothing.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserNo())) {
            return;
        }
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        ContentValues cValue = new ContentValues();
        String where = ThirdUserInfoDao.USER_NO + "=?";
        // Deleting any row with this user_no first keeps unique(user_no) from rejecting the
        // insert, so insert acts as a replace. The delete and the insert are separate statements,
        // not one transaction.
        db.delete(ThirdUserInfoDao.TABLE_NAME, where, new String[]{userInfo.getUserNo()});
        cValue.put(ThirdUserInfoDao.USER_NO, userInfo.getUserNo());
        cValue.put(ThirdUserInfoDao.LOGIN_NAME, userInfo.getLoginName());
        cValue.put(ThirdUserInfoDao.OPEN_ID, userInfo.getThirdpartyNo());
        cValue.put(ThirdUserInfoDao.NICKNAME, userInfo.getNickname());
        cValue.put(ThirdUserInfoDao.NEW_BIND_MOBILE_NO, userInfo.getNewBindMobileNo());
        cValue.put(THIRD_PARTY_NO, userInfo.getThirdpartyNo());
        cValue.put(BIND_EMAIL, userInfo.getNewBindEmail());
        cValue.put(LAST_LOGIN_TIME, userInfo.getLastLoginTime());
        cValue.put(TOKEN, userInfo.getToken());

        // SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected; its
        // return value is not used here.
        db.insert(ThirdUserInfoDao.TABLE_NAME, null,
                cValue);
        cValue.clear();
        db.close();
    }

    /**
     * 插入或更新用户信息
     */
    public void insertOrUpdate(UserInfo userInfo) {
        // userInfo must not be null, since getUserNo is called before any check. An empty user_no
        // finds no row and goes to insert, which writes nothing. Each branch opens and closes the
        // database again.
        if (getUserInfoById(userInfo.getUserNo()) == null) {
            insert(userInfo);
        } else {
            update(userInfo);
        }
    }

    /**
     * 清理之前保存的其他账号，只保留指定的用户
     */
    public void removeToOnlyOne(String userNo) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        Cursor cursor = db.query(ThirdUserInfoDao.TABLE_NAME,
                null, null, null, null, null, null);
        // moveToLast only tests that the table has a row. The delete then removes every row whose
        // user_no differs, so if userNo is not in the table, the table ends up empty.
        if (cursor.moveToLast()) {
            db.delete(ThirdUserInfoDao.TABLE_NAME, ThirdUserInfoDao.USER_NO + "!=?", new String[]{userNo});
        }
        cursor.close();
        db.close();
    }

    /**
     * 更新用户信息
     */
    public void update(UserInfo userInfo) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserNo())) {
            return;
        }
        ContentValues cValue = new ContentValues();
        // Only non-empty fields are written, so update never clears a stored value; a field that
        // is null or empty in userInfo keeps its old value.
        if (!TextUtils.isEmpty(userInfo.getLoginName())) {
            cValue.put(ThirdUserInfoDao.LOGIN_NAME,
                    userInfo.getLoginName());
        }
        if (!TextUtils.isEmpty(userInfo.getNewBindMobileNo())) {
            cValue.put(ThirdUserInfoDao.NEW_BIND_MOBILE_NO, userInfo.getNewBindMobileNo());
        }
        if (!TextUtils.isEmpty(userInfo.getThirdpartyNo())) {
            cValue.put(THIRD_PARTY_NO, userInfo.getThirdpartyNo());
        }
        if (!TextUtils.isEmpty(userInfo.getNewBindEmail())) {
            cValue.put(BIND_EMAIL, userInfo.getNewBindEmail());
        }
        if (!TextUtils.isEmpty(userInfo.getThirdpartyNo())) {
            cValue.put(OPEN_ID, userInfo.getThirdpartyNo());
        }
        if (!TextUtils.isEmpty(userInfo.getUserNo())) {
            // This is always true after the check above, so user_no is rewritten with its own
            // value and the values passed to update are never empty.
            cValue.put(USER_NO, userInfo.getUserNo());
        }
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            cValue.put(TOKEN, userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getLastLoginTime())) {
            cValue.put(LAST_LOGIN_TIME, userInfo.getLastLoginTime());
        }
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            cValue.put(NICKNAME, userInfo.getNickname());
        }
        String where = ThirdUserInfoDao.USER_NO + "=?";
        // Changes only an existing row with this user_no; when none exists, nothing is written,
        // and insertOrUpdate checks first for that reason.
        db.update(ThirdUserInfoDao.TABLE_NAME, cValue,
                where, new String[]{userInfo.getUserNo()});
        cValue.clear();
        db.close();
    }
}
