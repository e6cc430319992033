/*
 * Reads a channel string for an APK. The Context overload takes the installed package's source
 * path from ApplicationInfo, the String overload wraps it in a File, and the File overload asks
 * ApkChannelUtil for the signature channel first, falling back to the comment channel only when
 * that returns null.
 */
package com.calvira.sdk.function.tencent.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.calvira.sdk.ApkChannelUtil;

import java.io.File;

public class TencentChannelReaderUtil {
    private static String getApkPath(Context context) {
        String sourcePath = null;

        try {
            ApplicationInfo ai = context.getApplicationInfo();
            // A missing ApplicationInfo returns null, and any Throwable from the lookup is printed
            // and also leaves the result null.
            if (ai == null) {
                return null;
            }
            sourcePath = ai.sourceDir;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return sourcePath;
    }

    public static String getChannel(Context context) {
        String sourceDir = getApkPath(context);
        return getChannel(sourceDir);
    }

    public static String getChannel(String sourceDir) {
        File sourceFile = new File(sourceDir);
        return getChannel(sourceFile);
    }

    public static String getChannel(File sourceFile) {
        String channel = ApkChannelUtil.getSignatureChannel(sourceFile);
        if (channel == null) {
            channel = ApkChannelUtil.getCommentChannel(sourceFile);
        }
        return channel;
    }

}
