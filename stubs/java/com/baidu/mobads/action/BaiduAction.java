// Stand-in for Baidu's BaiduAction: keeps its key, OAID and switches; actions are accepted and dropped (no network).
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

public class BaiduAction {

    private static long sAppId;
    private static String sSecretKey;
    private static String sOaid;
    private static boolean sEnableClip, sDisableMiit, sPrintLog;
    private static int sActivateInterval, sPrivacyStatus;

    public static void enableClip(boolean enable) {
        sEnableClip = enable;
    }

    public static void disenableMiit(boolean disable) {
        sDisableMiit = disable;
    }

    public static void setPrintLog(boolean print) {
        sPrintLog = print;
    }

    /**
     * The context goes unused here, while Baidu's SDK starts its reporting from it.
     */
    public static void init(Context context, long appId, String secretKey) {
        sAppId = appId;
        sSecretKey = secretKey;
    }

    public static void setOaid(String oaid) {
        sOaid = oaid;
    }

    public static void setActivateInterval(Context context, int days) {
        sActivateInterval = days;
    }

    public static void setPrivacyStatus(int status) {
        sPrivacyStatus = status;
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject params) {
    }
}
