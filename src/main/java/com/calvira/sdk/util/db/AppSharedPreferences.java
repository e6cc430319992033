/*
 * Wraps one SharedPreferences file, named by SettingFile and opened in private mode, behind a
 * lazily created singleton shared by the whole process. Every save, remove and clear goes through
 * the one shared editor and calls commit at once, so the write is finished before the method
 * returns and the next load sees it. Loads read straight from the preferences with the caller's
 * default. loadUserInfo rebuilds a UserInfo from the stored login name, password and user type,
 * decoding the password with Des3.
 */
package com.calvira.sdk.util.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.security.Des3;

public class AppSharedPreferences {

    public static String isMoveUserData = "isMoveUserData";
    public static String OTHER = "OTHER";//有存储其他表示
    public static final String SettingFile = "XJ_Channel_YC";
    public static final String SOURCEID = "SOURCEID";
    public static final String INTRODUCTION = "INTRODUCTION";

    protected SharedPreferences mSettings;
    protected SharedPreferences.Editor mEditor;
    private Context mContext;
    /**
     * volatile pairs with the double-checked lock in getInstance, so a thread that skips the lock
     * still sees a fully built instance.
     */
    private static volatile AppSharedPreferences mInstance = null;

    private AppSharedPreferences(Context context) {
        mContext = context;
        mSettings = mContext.getSharedPreferences(SettingFile, 0);
        mEditor = mSettings.edit();
    }

    public static AppSharedPreferences getInstance(Context ctx) {
        if (mInstance == null) {
            synchronized (AppSharedPreferences.class) {
                if (mInstance == null) {
                    // Keeps the application context, so the singleton holds no Activity; the
                    // context passed on later calls is ignored.
                    mInstance = new AppSharedPreferences(ctx.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public void clearkeys() {
        // Removes every key in the file, not only the keys named by this class's constants.
        mEditor.clear();
        mEditor.commit();
    }

    public boolean contains(String key) {
        return (mSettings.contains(key));
    }

    public boolean loadBooleanKey(String key, boolean defaultValue) {
        return mSettings.getBoolean(key, defaultValue);
    }

    public int loadIntKey(String key, int defaultValue) {
        return mSettings.getInt(key, defaultValue);
    }

    /**
     * A missing key comes back as an empty string, never null; the two-argument overload lets the
     * caller choose the default.
     */
    public String loadKey(String key) {
        return mSettings.getString(key, "");
    }

    public long loadLongKey(String key, long defaultValue) {
        return mSettings.getLong(key, defaultValue);
    }

    @Deprecated
    public UserInfo loadUserInfo() {
        UserInfo user = new UserInfo();
        user.setLoginName(mSettings.getString("login_name", ""));
        String pwd = mSettings.getString("password", "");
        if (!TextUtils.isEmpty(pwd)) {
            // Only a non-empty stored password is decoded, so an absent one leaves the login
            // password unset.
            user.setLoginPwd(Des3.decode(pwd));
        }
        user.setVisitor(mSettings.getString("user_type", "101"));
        return user;
    }

    public void removeKey(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

    public void saveBooleanKey(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public void saveIntKey(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void saveKey(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void saveLongKey(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public String loadKey(String key, String prefixLa) {
        return mSettings.getString(key, prefixLa);
    }
}
