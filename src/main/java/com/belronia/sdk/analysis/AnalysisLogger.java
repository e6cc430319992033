/*
 * Static helpers for the analytics code: a debug log that prints only while
 * LogSettings.privateLogEnabled is set, a permission check, a coarse network type label and the
 * wlan0 hardware address as text. The network and address helpers catch any exception and fall
 * back to "unknown" instead of throwing, so callers always get a string.
 */
package com.belronia.sdk.analysis;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.NetworkInterface;

public abstract class AnalysisLogger {
    public static void log(String message) {
        // The message is wrapped in brackets and followed by a colon, so log("init") prints
        // "[init]:".
        if (LogSettings.privateLogEnabled) Log.d("XJ_ANALYSIS_LOG_PRIVATE", "[" + message + "]:");
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // wifi / 2g / 3g / 4g / 5g, 取不到时为 unknown
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "unknown";
            }
            // Wi-Fi is checked before the mobile subtype, so a Wi-Fi connection never reaches the
            // switch.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2g";
                // Any subtype not listed above, including unknown ones, is reported as "3g".
                default:
                    return "3g";
            }
        } catch (Exception e) {
            // 没有 ACCESS_NETWORK_STATE 权限
            return "unknown";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address == null) {
                return "unknown";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                // Each byte becomes two uppercase hex digits and a colon, so {0x0A, 0xFF} builds
                // "0A:FF:" and the substring drops the last colon to give "0A:FF"; an empty
                // address makes that substring throw, which the catch turns into "unknown".
                builder.append(String.format("%02X:", b));
            }
            return builder.substring(0, builder.length() - 1);
        } catch (Exception e) {
            return "unknown";
        }
    }
}
