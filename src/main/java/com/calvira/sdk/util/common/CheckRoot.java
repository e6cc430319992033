/*
 * Reports a rooted device when the build tags contain test-keys, or when any of a fixed list of su
 * or Superuser paths exists. The first match returns true.
 */
package com.calvira.sdk.util.common;

import android.os.Build;

import java.io.File;

/**
 * @desc 是否root：测试签名的系统或存在su
 */
public class CheckRoot {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    public static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
