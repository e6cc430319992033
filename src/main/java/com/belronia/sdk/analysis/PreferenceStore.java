/*
 * Holds one lazily created SharedPreferences file and a single shared editor for the whole
 * process; getInstance is synchronized so concurrent first calls still build only one instance.
 */
package com.belronia.sdk.analysis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <br>Description: 埋点库自己的设置 (私有日志开关), 不与 XJ_TRACKING 共用文件
 */
public final class PreferenceStore {
    private static PreferenceStore instance;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        sharedPreferences = context.getSharedPreferences("XJ_ANALYSIS_SETTING", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }
}
