// Stand-in for GDT's GDTAction: keeps its action set id and key; actions are accepted and dropped (no network).
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

public class GDTAction {

    private static String sActionSetId;
    private static String sSecretKey;
    private static boolean sStarted;

    public static void init(Context context, String actionSetId, String secretKey) {
        sActionSetId = actionSetId;
        sSecretKey = secretKey;
    }

    public static void start() {
        sStarted = true;
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject params) {
    }
}
