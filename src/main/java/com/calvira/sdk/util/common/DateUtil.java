/*
 * Formats Date values as text; the fixed-pattern helper and the current-time helper both go
 * through getFormatDateTime.
 */
package com.calvira.sdk.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @desc 时间格式化
 */
public class DateUtil {

    public static String getFormatDateTime(Date date, String pattern) {
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads; the device's default locale shapes the output.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String dateToStrLong(Date date) {
        return getFormatDateTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        return dateToStrLong(new Date());
    }
}
