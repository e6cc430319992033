/*
 * Keeps a local SQLite table of users who have logged in and converts its rows to and from
 * UserInfo objects. Each public method takes a database handle from the helper, runs one query or
 * write, and closes the cursor and handle before returning, so no connection stays open between
 * calls. The password column is written through Des3.encode and, when it is not empty, read back
 * through Des3.decode. The readers pick the most recent rows by sorting last_login_time as text.
 * insertOrUpdate looks the user up by user_no and then calls either insert or the partial update.
 */
package com.calvira.sdk.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.StringUtils;
import com.calvira.sdk.util.security.Des3;

import java.util.ArrayList;

public class UserInfoDao {

    /**
     * Every query and write below uses this table name, and so does CREATE_TABLE_SQL.
     */
    public static final String TABLE_NAME = "xj_user_info";

    public static final String USER_NO = "user_no";
    public static final String LOGIN_PWD = "login_pwd";
    public static final String AVATAR = "avatar";
    public static final String BIND_MOBILE_NO = "bind_mobile_no";
    public static final String NEW_BIND_MOBILE_NO = "new_bind_mobile_no";
    public static final String THIRD_PARTY_NO = "third_party_no";
    public static final String BIND_EMAIL = "bind_email";
    public static final String NEW_BIND_EMAIL = "new_bind_email";
    public static final String TOKEN = "token";
    public static final String LAST_LOGIN_TIME = "last_login_time";
    public static final String NICKNAME = "nickname";
    public static final String LOGIN_NAME = "login_name";
    public static final String VISITOR_TYPE = "visitor_type";   //游客类型
    public static final String AREA_CODE = "area_code";
    public static final String INPUT_MOBILE_NO = "input_mobile_no";  //用户输入的手机号
    public static final String INPUT_BIND_EMAIL = "input_bind_email";
    public static final String IS_PHONE_LOGIN = "is_phone_login";    //是否手机登录过，"1"表示是
    public static final String IS_EMAIL_LOGIN = "is_email_login";

    /**
     * Every data column is text, so last_login_time sorts as a string: in descending order "9"
     * comes before "10". Stored times need a fixed width for that order to match real time.
     * unique(user_no) makes SQLiteDatabase.insert fail for a repeated user_no, which is why
     * insertOrUpdate checks for an existing row first.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + "("
            + "id integer primary key autoincrement,"
            + USER_NO + " text not null,"
            + LOGIN_NAME + " text,"
            + LOGIN_PWD + " text,"
            + AVATAR + " text,"
            + BIND_MOBILE_NO + " text,"
            + NEW_BIND_MOBILE_NO + " text,"
            + THIRD_PARTY_NO + " text,"
            + INPUT_MOBILE_NO + " text,"
            + BIND_EMAIL + " text,"
            + NEW_BIND_EMAIL + " text,"
            + INPUT_BIND_EMAIL + " text,"
            + TOKEN + " text,"
            + NICKNAME + " text,"
            + VISITOR_TYPE + " text,"
            + AREA_CODE + " text,"
            + LAST_LOGIN_TIME + " text,"
            + IS_PHONE_LOGIN + " text,"
            + IS_EMAIL_LOGIN + " text,"
            + " unique(" + USER_NO + ")"
            + ");";
    /**
     * closeDataBase sets this to null, so an instance cannot be used again after it is closed.
     */
    private DataBaseHelper mDataBaseHelper;

    /**
     * The helper is built on a DatabaseContext that wraps the caller's context, not on the raw
     * context.
     */
    public UserInfoDao(Context context) {
        DatabaseContext mContext = new DatabaseContext(context);
        mDataBaseHelper = new DataBaseHelper(mContext);
    }

    /**
     * Closes whatever handles the helper returns, then the helper itself. Clearing the field means
     * any later call on this DAO throws a NullPointerException.
     */
    public void closeDataBase() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        SQLiteDatabase dbw = mDataBaseHelper.getWritableDatabase();
        if (db != null && db.isOpen()) {
            db.close();
        }
        if (dbw != null && dbw.isOpen()) {
            dbw.close();
        }

        mDataBaseHelper.close();
        mDataBaseHelper = null;
    }

    /**
     * Matches on user_no, not on a login name. Because user_no is unique, at most one row goes. An
     * unknown user_no deletes nothing.
     */
    public void deleteByName(String userNo) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        db.delete(TABLE_NAME, USER_NO + "=?", new String[]{userNo});
        db.close();
    }

    /**
     * Returns the row with the greatest last_login_time text, or an empty UserInfo when the table
     * has no rows, so callers must test fields rather than compare with null. The loop body
     * returns on the first row, so it runs at most once.
     */
    public UserInfo getLastLoginUserInfo() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " order by " + LAST_LOGIN_TIME + " desc limit 1", new String[]{});
        while (c.moveToNext()) {
            UserInfo user = new UserInfo();
            user.setUserNo(c.getString(c.getColumnIndex(USER_NO)));
            user.setLoginName(c.getString(c.getColumnIndex(LOGIN_NAME)));
            String loginPwd = c.getString(c.getColumnIndex(LOGIN_PWD));
            // A null or empty stored password is not decoded, and the object keeps its default
            // value.
            if (!StringUtils.isNull(loginPwd)) {
                loginPwd = Des3.decode(loginPwd);
                user.setLoginPwd(loginPwd);
            }
            user.setAvatar(c.getString(c.getColumnIndex(AVATAR)));
            user.setNickname(c.getString(c.getColumnIndex(NICKNAME)));
            user.setNewBindMobileNo(c.getString(c.getColumnIndex(NEW_BIND_MOBILE_NO)));
            user.setThirdpartyNo(c.getString(c.getColumnIndex(THIRD_PARTY_NO)));
            user.setInputMobileNo(c.getString(c.getColumnIndex(INPUT_MOBILE_NO)));
            user.setNewBindEmail(c.getString(c.getColumnIndex(NEW_BIND_EMAIL)));
            user.setInputBindEmail(c.getString(c.getColumnIndex(INPUT_BIND_EMAIL)));
            user.setToken(c.getString(c.getColumnIndex(TOKEN)));
            user.setLastLoginTime(c.getString(c.getColumnIndex(LAST_LOGIN_TIME)));
            // The visitor_type column is mapped to the setVisitor field.
            user.setVisitor(c.getString(c.getColumnIndex(VISITOR_TYPE)));
            user.setAreaCode(c.getString(c.getColumnIndex(AREA_CODE)));
            user.setIsPhoneLogin(c.getString(c.getColumnIndex(IS_PHONE_LOGIN)));

            // The return inside the loop skips the closes below, so they are repeated here.
            c.close();
            db.close();
            return user;
        }
        c.close();
        db.close();
        return new UserInfo();
    }

    /**
     * 获取手机登录的最后一个用户
     */
    public UserInfo getLastLoginUserInfoByPhone() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where " + IS_PHONE_LOGIN + " = '1' order by " + LAST_LOGIN_TIME
                + " desc limit 0,1", new String[]{});
        if (c.moveToFirst()) {
            UserInfo user = new UserInfo();
            user.setUserNo(c.getString(c.getColumnIndex(USER_NO)));
            user.setLoginName(c.getString(c.getColumnIndex(LOGIN_NAME)));
            String loginPwd = c.getString(c.getColumnIndex(LOGIN_PWD));
            if (!StringUtils.isNull(loginPwd)) {
                loginPwd = Des3.decode(loginPwd);
                user.setLoginPwd(loginPwd);
            }
            user.setAvatar(c.getString(c.getColumnIndex(AVATAR)));
            user.setNickname(c.getString(c.getColumnIndex(NICKNAME)));
            user.setNewBindMobileNo(c.getString(c.getColumnIndex(NEW_BIND_MOBILE_NO)));
            user.setThirdpartyNo(c.getString(c.getColumnIndex(THIRD_PARTY_NO)));
            user.setInputMobileNo(c.getString(c.getColumnIndex(INPUT_MOBILE_NO)));
            user.setNewBindEmail(c.getString(c.getColumnIndex(NEW_BIND_EMAIL)));
            user.setInputBindEmail(c.getString(c.getColumnIndex(INPUT_BIND_EMAIL)));
            user.setToken(c.getString(c.getColumnIndex(TOKEN)));
            user.setLastLoginTime(c.getString(c.getColumnIndex(LAST_LOGIN_TIME)));
            user.setVisitor(c.getString(c.getColumnIndex(VISITOR_TYPE)));
            user.setAreaCode(c.getString(c.getColumnIndex(AREA_CODE)));
            user.setIsPhoneLogin(c.getString(c.getColumnIndex(IS_PHONE_LOGIN)));

            c.close();
            db.close();
            return user;
        }
        c.close();
        db.close();
        return new UserInfo();
    }

    /**
     * 获取用户列表，排序：最新登录时间优先，只获取5个用户
     */
    public ArrayList<UserInfo> getNormalUserInfoList() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        ArrayList<UserInfo> list = new ArrayList<>();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " order by " + LAST_LOGIN_TIME
                + " desc limit 0,?", new String[]{"5"});
        while (c.moveToNext()) {
            UserInfo user = new UserInfo();
            user.setUserNo(c.getString(c.getColumnIndex(USER_NO)));
            user.setLoginName(c.getString(c.getColumnIndex(LOGIN_NAME)));
            user.setNickname(c.getString(c.getColumnIndex(NICKNAME)));
            // The password column is read twice: once to test whether it is null or empty, and
            // once to decode it.
            if (!StringUtils.isNull(c.getString(c.getColumnIndex(LOGIN_PWD)))) {
                user.setLoginPwd(Des3.decode((c.getString(c.getColumnIndex(LOGIN_PWD)))));
            }
            user.setAvatar(c.getString(c.getColumnIndex(AVATAR)));
            user.setNewBindMobileNo(c.getString(c.getColumnIndex(NEW_BIND_MOBILE_NO)));
            user.setThirdpartyNo(c.getString(c.getColumnIndex(THIRD_PARTY_NO)));
            user.setInputMobileNo(c.getString(c.getColumnIndex(INPUT_MOBILE_NO)));
            user.setNewBindEmail(c.getString(c.getColumnIndex(NEW_BIND_EMAIL)));
            user.setInputBindEmail(c.getString(c.getColumnIndex(INPUT_BIND_EMAIL)));
            user.setToken(c.getString(c.getColumnIndex(TOKEN)));
            user.setLastLoginTime(c.getString(c.getColumnIndex(LAST_LOGIN_TIME)));
            user.setVisitor(c.getString(c.getColumnIndex(VISITOR_TYPE)));
            user.setAreaCode(c.getString(c.getColumnIndex(AREA_CODE)));
            user.setIsPhoneLogin(c.getString(c.getColumnIndex(IS_PHONE_LOGIN)));
            list.add(user);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 根据user_no查询用户，没有则返回null
     */

    public UserInfo getUserInfoById(String userNo) {
        // A null or empty userNo returns null without opening the database.
        if (TextUtils.isEmpty(userNo))
            return null;
        UserInfo user = null;
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, USER_NO + "=?", new String[]{userNo},
                null, null, null);
        // moveToFirst with a break makes this an if. When nothing matches, user stays null.
        // insertOrUpdate relies on that null to choose insert.
        while (c.moveToFirst()) {
            user = new UserInfo();
            user.setUserNo(c.getString(c.getColumnIndex(USER_NO)));
            user.setLoginName(c.getString(c.getColumnIndex(LOGIN_NAME)));
            String loginPwd = c.getString(c.getColumnIndex(LOGIN_PWD));
            if (!StringUtils.isNull(loginPwd)) {
                loginPwd = Des3.decode(loginPwd);
                user.setLoginPwd(loginPwd);
            }
            user.setAvatar(c.getString(c.getColumnIndex(AVATAR)));
            user.setNickname(c.getString(c.getColumnIndex(NICKNAME)));
            user.setNewBindMobileNo(c.getString(c.getColumnIndex(NEW_BIND_MOBILE_NO)));
            user.setThirdpartyNo(c.getString(c.getColumnIndex(THIRD_PARTY_NO)));
            user.setInputMobileNo(c.getString(c.getColumnIndex(INPUT_MOBILE_NO)));
            user.setNewBindEmail(c.getString(c.getColumnIndex(NEW_BIND_EMAIL)));
            user.setInputBindEmail(c.getString(c.getColumnIndex(INPUT_BIND_EMAIL)));
            user.setToken(c.getString(c.getColumnIndex(TOKEN)));
            user.setLastLoginTime(c.getString(c.getColumnIndex(LAST_LOGIN_TIME)));
            user.setVisitor(c.getString(c.getColumnIndex(VISITOR_TYPE)));
            user.setAreaCode(c.getString(c.getColumnIndex(AREA_CODE)));
            user.setIsPhoneLogin(c.getString(c.getColumnIndex(IS_PHONE_LOGIN)));
            break;
        }
        c.close();
        db.close();
        return user;
    }

    /**
     * 获取走手机登陆方式的用户
     */
    public ArrayList<UserInfo> getUserInfoListByPhone() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        ArrayList<UserInfo> list = new ArrayList<>();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where " + IS_PHONE_LOGIN + " = '1' order by " + LAST_LOGIN_TIME
                + " desc limit 0,?", new String[]{"5"});
        while (c.moveToNext()) {
            UserInfo user = new UserInfo();
            user.setUserNo(c.getString(c.getColumnIndex(USER_NO)));
            user.setLoginName(c.getString(c.getColumnIndex(LOGIN_NAME)));
            user.setNickname(c.getString(c.getColumnIndex(NICKNAME)));
            if (!StringUtils.isNull(c.getString(c.getColumnIndex(LOGIN_PWD)))) {
                user.setLoginPwd(Des3.decode((c.getString(c.getColumnIndex(LOGIN_PWD)))));
            }
            user.setAvatar(c.getString(c.getColumnIndex(AVATAR)));
            user.setNewBindMobileNo(c.getString(c.getColumnIndex(NEW_BIND_MOBILE_NO)));
            user.setThirdpartyNo(c.getString(c.getColumnIndex(THIRD_PARTY_NO)));
            user.setInputMobileNo(c.getString(c.getColumnIndex(INPUT_MOBILE_NO)));
            user.setNewBindEmail(c.getString(c.getColumnIndex(NEW_BIND_EMAIL)));
            user.setInputBindEmail(c.getString(c.getColumnIndex(INPUT_BIND_EMAIL)));
            user.setToken(c.getString(c.getColumnIndex(TOKEN)));
            user.setLastLoginTime(c.getString(c.getColumnIndex(LAST_LOGIN_TIME)));
            user.setVisitor(c.getString(c.getColumnIndex(VISITOR_TYPE)));
            user.setAreaCode(c.getString(c.getColumnIndex(AREA_CODE)));
            user.setIsPhoneLogin(c.getString(c.getColumnIndex(IS_PHONE_LOGIN)));
            list.add(user);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * A null user or an empty user_no is dropped silently, which matches the not-null user_no
     * column. A password is stored only when it is non-empty, in Des3-encoded form. Otherwise the
     * column is left null. With an existing user_no the unique constraint makes the insert fail
     * and the stored row stays as it was.
     */
    public void insert(UserInfo user) {
        if (user == null || TextUtils.isEmpty(user.getUserNo()))
            return;
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_NO, user.getUserNo());
        values.put(LOGIN_NAME, user.getLoginName());
        if (!TextUtils.isEmpty(user.getLoginPwd())) {
            values.put(LOGIN_PWD, Des3.encode(user.getLoginPwd()));
        }
        values.put(AVATAR, user.getAvatar());
        values.put(NICKNAME, user.getNickname());
        values.put(NEW_BIND_MOBILE_NO, user.getNewBindMobileNo());
        values.put(THIRD_PARTY_NO, user.getThirdpartyNo());
        values.put(INPUT_MOBILE_NO, user.getInputMobileNo());
        values.put(NEW_BIND_EMAIL, user.getNewBindEmail());
        values.put(INPUT_BIND_EMAIL, user.getInputBindEmail());
        values.put(TOKEN, user.getToken());
        values.put(LAST_LOGIN_TIME, user.getLastLoginTime());
        values.put(VISITOR_TYPE, user.getVisitor());
        values.put(AREA_CODE, user.getAreaCode());
        // Unlike update, insert copies the phone-login flag and third_party_no from the object
        // exactly as they are.
        values.put(IS_PHONE_LOGIN,user.getIsPhoneLogin());
        db.insert(TABLE_NAME, null, values);
        values.clear();
        db.close();
    }

    /**
     * user must not be null, because getUserNo is called before any check. With an empty user_no,
     * getUserInfoById returns null and insert then returns early, so nothing is written.
     */
    public void insertOrUpdate(UserInfo user) {
        // user_no是唯一键，有就更新，没有就增加
        if (getUserInfoById(user.getUserNo()) == null) {
            insert(user);
        } else {
            update(user);
        }
    }

    /*
     * 根据user_no删除数据表除当前用户外其他用户数据
     */
    public void removeToOnlyOne(String userNo) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        // All rows are queried only to learn whether the table is empty. moveToLast returns false
        // on an empty table, and then no delete is run.
        Cursor cu = db.query(TABLE_NAME, null, null, null, null, null, null);
        //表里没有数据时什么都不处理
        if (cu.moveToLast()) {
            db.delete(TABLE_NAME, USER_NO + "!=?", new String[]{userNo});
        }
        cu.close();
        db.close();
    }

    /**
     * Partial update keyed by user_no. Most fields overwrite the stored value only when non-empty,
     * so blanks never erase saved data. If no row has this user_no, nothing changes. Example: a
     * user with only token "t" and a new login time set updates those two columns plus the two
     * "new bind" columns.
     */
    public void update(UserInfo user) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        if (user == null || TextUtils.isEmpty(user.getUserNo()))
            return;

        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(user.getLoginPwd()))
            values.put(LOGIN_PWD, Des3.encode(user.getLoginPwd()));
        if (!TextUtils.isEmpty(user.getLoginName()))
            values.put(LOGIN_NAME, user.getLoginName());
        if (!TextUtils.isEmpty(user.getAvatar()))
            values.put(AVATAR, user.getAvatar());
        // new_bind_mobile_no and new_bind_email are always written, so a null in the object clears
        // the stored value. They also keep values non-empty, and SQLiteDatabase.update rejects an
        // empty ContentValues.
        values.put(NEW_BIND_MOBILE_NO, user.getNewBindMobileNo());
        // When the number is valid, the phone flag is set to "1". Nothing here ever clears that
        // flag.
        if (CheckUtil.isPhoneNumberValid(user.getInputMobileNo())) {
            values.put(INPUT_MOBILE_NO, user.getInputMobileNo());   //只在手机号有效时更新用户输入的手机号
            values.put(IS_PHONE_LOGIN, "1");   //置位手机登陆标志位
        }
        values.put(NEW_BIND_EMAIL, user.getNewBindEmail());
        // The typed email is stored only if CheckUtil.checkEmailValid accepts it. is_email_login
        // is not touched.
        if (CheckUtil.checkEmailValid(user.getInputBindEmail())) {
            values.put(INPUT_BIND_EMAIL, user.getInputBindEmail());
        }
        if (!TextUtils.isEmpty(user.getToken()))
            values.put(TOKEN, user.getToken());
        if (!TextUtils.isEmpty(user.getLastLoginTime()))
            values.put(LAST_LOGIN_TIME, user.getLastLoginTime());
        if (!TextUtils.isEmpty(user.getNickname()))
            values.put(NICKNAME, user.getNickname());
        if (!TextUtils.isEmpty(user.getVisitor())) {
            values.put(VISITOR_TYPE, user.getVisitor());
        }
        if (!TextUtils.isEmpty(user.getAreaCode())) {
            values.put(AREA_CODE, user.getAreaCode());
        }
        // third_party_no and is_phone_login from the object are never copied by update, only by
        // insert.
        db.update(TABLE_NAME, values, USER_NO + "=?",
                new String[]{user.getUserNo()});

        values.clear();
        db.close();
    }

    /**
     * Writes empty strings, not null, into the password and token columns of the matching row and
     * leaves every other column unchanged. A null user or an empty user_no returns before any
     * update.
     */
    @Deprecated
    public void updateNonPassword(UserInfo user) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        if (user == null || TextUtils.isEmpty(user.getUserNo()))
            return;

        ContentValues values = new ContentValues();
        values.put(LOGIN_PWD, ""); // 清空密码
        values.put(TOKEN, "");  // 清空token
        db.update(TABLE_NAME, values, USER_NO + "=?",
                new String[]{user.getUserNo()});

        values.clear();
        db.close();
    }

}
