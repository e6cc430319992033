/*
 * Reads the app's manifest meta-data bundle through PackageManager and hands its values back as
 * strings. getMetaKeyCheck builds on getMetaByKey, which builds on getMetaData, so a failed lookup
 * ends as an empty string and then as false.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * @desc 读取游戏 AndroidManifest 中的 meta-data
 */
public class FileUtil {

    /**
     * 纯数字的值会被系统存成Integer，统一转成字符串；没有时返回""
     */
    public static String getMetaByKey(Context context, String key) {
        Bundle metaData = getMetaData(context);
        if (metaData == null || !metaData.containsKey(key)) {
            return "";
        }
        return String.valueOf(metaData.get(key));
    }

    /**
     * meta-data 中是否配置了非空的key
     */
    public static boolean getMetaKeyCheck(Context context, String key) {
        return !TextUtils.isEmpty(getMetaByKey(context, key));
    }

    /**
     * Returns null instead of throwing when the application info cannot be read, so getMetaByKey
     * handles it like a bundle without the key.
     */
    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
