/*
 * Holds folder and file names for the SDK's storage layout and builds absolute paths for crash and
 * log files. Both path builders use the app's external Documents directory on API 29 and above,
 * and the internal files directory below that. The crash path is created on disk before it is
 * returned. The log directory path is only built, so getLogFilePath, which depends on
 * getLogDirPath, leaves directory creation to the caller.
 */
package com.calvira.sdk.constant;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.io.File;

public class FileConstants {


    public static String XJ_CHECK_PATH = "Check";
    public static String XJ_PUBLIC_PATH = "Public";
    public static String XJ_SCREEN_SHOT_PATH = "ScreenShort";


    public static String XJ_FOLDER_PATH = "XJ_SuperSDK_YC_V2";

    public static String XJ_LOG_PATH = "Log";

    public static String XJ_CRASH_PATH = "Crash";

    public static String XJ_DB_PATH = "DataBase";

    public static String XJ_RES_PATH = "Resource";


    public static String XJ_RES_NAME = "XJRes.apk";
    /**
     * Built once at class initialization from the values above, giving
     * XJ_SuperSDK_YC_V2/Resource/XJRes.apk with a / separator; later changes to those non-final
     * fields do not update it.
     */
    public static String XJ_RES_URI = XJ_FOLDER_PATH + File.separator + XJ_RES_PATH + File.separator + XJ_RES_NAME;

    public static final String XJ_IDENTIFICATION_FILE = ".com.Android.Identification";
    public static String SO_FILE_PATH = "";

    public static final String RES_MD5_VALUE = "612A97A604FE143586DDA23653B6B7B9";

    public static final String XJ_LOG_FILE_NAME = "Log.txt";


    public static String getXjCrashPath(Context context) {
        String resPath = "";
        if (Build.VERSION.SDK_INT >= 29) {
            //Android 10 起使用应用专属的外部目录
            File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            resPath = filesDir.getAbsolutePath() + File.separator + XJ_CRASH_PATH;
        } else {  //Android 10 以下使用应用内部目录
            resPath = context.getFilesDir().getAbsolutePath() + File.separator + XJ_CRASH_PATH;
        }

        File file = new File(resPath);
        if (!file.exists()) {
            // mkdirs also creates missing parent folders, so callers can write into the returned
            // folder at once.
            file.mkdirs();
        }
        LogNewUtil.getInstall().log("getXjCrashPath path = " + resPath);
        return resPath;
    }

    public static String getLogDirPath(Context context) {
        String resPath = "";
        if (Build.VERSION.SDK_INT >= 29) {
            File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            resPath = filesDir.getAbsolutePath() + File.separator + "logs";
        } else {
            resPath = context.getFilesDir().getAbsolutePath() + File.separator + "logs";
        }
        return resPath;
    }

    public static String getLogFilePath(Context context, String fileName) {
        String resPath = "";
        resPath = getLogDirPath(context) + File.separator + fileName;
        return resPath;
    }
}
