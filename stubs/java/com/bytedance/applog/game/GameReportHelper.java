// Stand-in for ByteDance AppLog's GameReportHelper: game events are accepted and dropped (no network).
package com.bytedance.applog.game;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventLogin(String method, boolean success) {
    }

    public static void onEventUpdateLevel(int level) {
    }

    public static void onEventCreateGameRole(String roleId) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean success, int amount) {
    }
}
