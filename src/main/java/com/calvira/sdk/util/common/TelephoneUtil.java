/*
 * Collects device and game-package details for the SDK: OS version and model, Android ID, IMEI,
 * MAC and Wi-Fi IP, version name and code, process id and whether a package is running. Several
 * lookups that can fail return an empty string. The virtual IMEI and the GUID are generated on
 * first use and saved in AppSharedPreferences under XJContants keys, so later calls read back the
 * same value.
 */
package com.calvira.sdk.util.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.util.db.AppSharedPreferences;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * @desc 设备与游戏包信息
 */
public class TelephoneUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 没有权限或系统不允许时返回""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw a SecurityException without the phone-state permission or on
            // newer Android versions; the catch below turns that into an empty string.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 虚拟IMEI：首次随机生成15位数字，保存在SP
     */
    public static String getVirtualIMEI(Context context) {
        AppSharedPreferences preferences = AppSharedPreferences.getInstance(context);
        String vImei = preferences.loadKey(XJContants.SP_V_IMEI);
        // An empty stored value means the ID was never generated, so a new one is made; later
        // calls read the saved string.
        if (TextUtils.isEmpty(vImei)) {
            StringBuilder builder = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 15; i++) {
                // Each nextInt(10) adds one decimal digit, so the result is exactly 15 digits and
                // may begin with 0.
                builder.append(random.nextInt(10));
            }
            vImei = builder.toString();
            preferences.saveKey(XJContants.SP_V_IMEI, vImei);
        }
        return vImei;
    }

    /**
     * 设备唯一标识：首次以pid开头随机生成，保存在SP
     */
    public static String getGuid(Context context, String pid) {
        AppSharedPreferences preferences = AppSharedPreferences.getInstance(context);
        String guid = preferences.loadKey(XJContants.SP_GUID);
        if (TextUtils.isEmpty(guid)) {
            // Two dash-free UUIDs add 64 hex characters after pid, and the next line cuts the
            // combined string to GENERATE_GUID_LENGTH.
            guid = pid + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            // Math.min keeps substring in range when pid plus the 64 characters is shorter than
            // GENERATE_GUID_LENGTH.
            guid = guid.substring(0, Math.min(guid.length(), XJContants.GENERATE_GUID_LENGTH));
            preferences.saveKey(XJContants.SP_GUID, guid);
        }
        return guid;
    }

    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                // Only the interface named wlan0 that has a hardware address is used; every other
                // interface is skipped, and the first match returns from the loop.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName()) || mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, for example
                    // AA:BB:CC:DD:EE:FF: before the trailing colon is cut.
                    builder.append(String.format("%02X:", b));
                }
                // An empty address array leaves the builder empty, so the length check comes
                // before trimming the last character.
                return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface has an address or when enumerating the interfaces threw.
        return "";
    }

    /**
     * wifi下的ip地址
     */
    public static String getWifiAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = manager.getConnectionInfo().getIpAddress();
            // getIpAddress keeps the first octet in the low byte, so shifting by 0, 8, 16 and 24
            // prints the octets in order; for example, 0x0101A8C0 gives 192.168.1.1. A missing
            // WifiManager ends in the catch and returns "".
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 游戏的versionName
     */
    public static String getGameName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns an empty string when getPackageInfo failed.
        return info == null ? "" : info.versionName;
    }

    public static String getGameVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is an int field turned into text; for example, 42 becomes "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getProcessId(Context context) {
        return String.valueOf(android.os.Process.myPid());
    }

    /**
     * 包名对应的进程是否在运行
     */
    public static boolean isRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both lead to false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Compares the full process name, so a secondary process named like package:suffix
                // does not match the bare package name.
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests only the basic package fields, which include the version name and
            // code; any lookup failure becomes null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
