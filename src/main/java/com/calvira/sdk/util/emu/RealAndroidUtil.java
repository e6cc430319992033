/*
 * Guesses whether the app runs on an emulator by combining several device signals. mayOnEmulator
 * first asks isRealEMU about the JVM os.arch value and stops with false for ARM 64/32 names.
 * Otherwise it tries, in order, the qemu kernel property, product model/manufacturer/device
 * properties, the CPU ABI property, and finally the output of "cat /proc/cpuinfo". System
 * properties are read by reflection on android.os.SystemProperties, and each check prints what it
 * read to standard output.
 */
package com.calvira.sdk.util.emu;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 检测是否运行于模拟器，通过cpu架构等属性判断是否是真机设备
 */
public class RealAndroidUtil {
    /**
     * 通过反射读取系统属性，失败时返回默认值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getSystemProperties(String key, String defaultValue) {
        // Starts from the default so any reflection failure (class or method not found, invocation
        // error) returns defaultValue.
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // The receiver is null because SystemProperties.get is static.
            value = (String) (get.invoke(null, key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * 读取系统属性，默认值为空字符串
     *
     * @param key
     * @return
     */
    public static String getSystemProperties(String key) {
        return getSystemProperties(key, "");
    }

    /**
     * 判断是否是qemu仿真器
     *
     * @param context
     * @return
     */

    public static boolean mayOnEmulatorViaQEMU(Context context) {
        String prop = getSystemProperties("ro.kernel.qemu");
        System.out.println("emu+++++++++++++++++qwmu:" + prop);
        // Only the exact value "1" counts; an unset property reads as "" and gives false.
        return "1".equals(prop);
    }

    /**
     * 属性特征是否符合一般模拟器版本特征
     *
     * @param context
     * @return
     */
    public static boolean isEmulatorViaBuild(Context context) {
        // Checks run in order and the first match returns true, e.g. a model containing "SDK" in
        // any case matches before the manufacturer is read.
        String model = getSystemProperties("ro.product.model");
        if (!TextUtils.isEmpty(model)) {
            if (model.toLowerCase().contains("sdk")) {
                System.out.println("emu+++++++++++++++++-model:" + model);
                return true;
            }
        }
        String manufacture = getSystemProperties("ro.product.manufacturer");
        if (!TextUtils.isEmpty(manufacture)) {
            if (manufacture.toLowerCase().contains("unknown")) {
                System.out.println("emu+++++++++++++++++-manufacture:" + manufacture);
                return true;
            }
        }
        String device = getSystemProperties("ro.product.device");
        if (!TextUtils.isEmpty(device)) {
            if (device.toLowerCase(Locale.ROOT).contains("generic")) {
                System.out.println("emu+++++++++++++++++-device:" + device);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取cpu架构，判断是否是arm 还是x86
     *
     * @return
     */
    private static boolean isEmulatorFromAbi() {
        boolean isEmu = false;
        String cpuAbi = getSystemProperties("ro.product.cpu.abi");
        System.out.println("emu+++++++++++++++++abi" + cpuAbi);
        if (!TextUtils.isEmpty(cpuAbi)) {
            // A case-sensitive substring test, so both "x86" and "x86_64" count as emulator ABIs.
            if (cpuAbi.contains("x86")) {
                isEmu = true;
            }
        }
        return isEmu;
    }

    /**
     * 读取/proc/cpuinfo，含intel或amd时视为模拟器
     *
     * @return
     */
    private static boolean isEmulatorFromCpu() {
        boolean isEmu = false;
        ShellAdbUtils.CommandResult commandResult = ShellAdbUtils.execCommand("cat /proc/cpuinfo", false);
        // A null command result is treated as empty output, which yields false.
        String cpuInfo = commandResult == null ? "" : commandResult.successMsg;
        System.out.println("emu+++++++++++++++++cpuInfo:" + cpuInfo);

        if (!TextUtils.isEmpty(cpuInfo)) {
            // Matches "intel" or "amd" anywhere in the lower-cased output, so one occurrence in
            // any cpuinfo field is enough.
            if (cpuInfo.toLowerCase(Locale.ROOT).contains("intel") || cpuInfo.toLowerCase(Locale.ROOT).contains("amd")) {
                isEmu = true;
            }
        }
        return isEmu;

    }

    /**
     * 是否为真实的安卓手机
     *
     * @return
     */
    public static Boolean isRealEMU() {
        //AARCH32 arm 32位
        //AARCH64 arm 64位
        String arch = System.getProperty("os.arch");
        System.out.println("emu+++++++++++++++++ arch:" + arch);
        if (!TextUtils.isEmpty(arch)) {
            // arm手机
            String upperCase = arch.toUpperCase(Locale.ROOT);
            System.out.println("emu+++++++++++++++++up arch:" + upperCase);
            // "aarch64" upper-cases to "AARCH64" and returns true; "x86_64" returns false, so
            // mayOnEmulator goes on to the other checks.
            return upperCase.equals("AARCH64") || upperCase.equals("AARCH32");
        }

        // A null or empty os.arch counts as a real device, so mayOnEmulator then returns false
        // without further checks.
        return true;
    }


    /**
     * 综合判断是否可能运行于模拟器
     *
     * @param context
     * @return
     */
    public static boolean mayOnEmulator(Context context) {
        //判断真实安卓设备变量特征
        if (isRealEMU()) {
            return false;
        }

        // The || short-circuits, so the shell command in isEmulatorFromCpu runs only after every
        // property check has returned false.
        return mayOnEmulatorViaQEMU(context) || isEmulatorViaBuild(context) || isEmulatorFromAbi() || isEmulatorFromCpu();
    }


}
