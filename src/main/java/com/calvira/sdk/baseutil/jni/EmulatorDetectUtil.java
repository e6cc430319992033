/*
 * Delegates emulator detection wholly to RealAndroidUtil.mayOnEmulator and returns its answer
 * unchanged.
 */
package com.calvira.sdk.baseutil.jni;

import android.content.Context;

import com.calvira.sdk.util.emu.RealAndroidUtil;

/**
 * @desc 模拟器检测，按 RealAndroidUtil 的属性、cpu架构判断
 */
public class EmulatorDetectUtil {

    public static boolean isEmulator(Context context) {
        return RealAndroidUtil.mayOnEmulator(context);
    }
}
