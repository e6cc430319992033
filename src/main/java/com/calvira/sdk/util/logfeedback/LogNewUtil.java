/*
 * Static front for two ILog implementations: a private one whose on/off state is toggled and saved
 * per device, and a public one driven by the shared XJDeviceConfig.LOG_SWITCH flag. getInstall
 * hands out either one, defaulting to the public one; until initLog runs, the private logger stays
 * off.
 */
package com.calvira.sdk.util.logfeedback;

import android.content.Context;

import com.calvira.sdk.constant.XJDeviceConfig;

public class LogNewUtil {
	private static ILog mPrivate = new LogPrivate();
	private static ILog mPublic = new LogPublic();

	private LogNewUtil() {
	}

	public static void changeLogState(Context context) {
		mPrivate.changeLogState(context);
		// Turns the public switch on whichever way the private toggle just went, so toggling twice
		// still leaves public logging on.
		XJDeviceConfig.LOG_SWITCH = true;
	}

	public static ILog getInstall() {
		return getInstall(true);
	}

	public static ILog getInstall(boolean isPublic) {
		if (isPublic) {
			return mPublic;
		} else {
			return mPrivate;
		}
	}

	public static void initLog(Context context) {
		mPrivate.init(context);
		mPublic.init(context);
	}

	/**
	 * 设置log 开关
	 */
	public static void setDebug(boolean isDebug) {
		XJDeviceConfig.LOG_SWITCH = isDebug;
	}
}
