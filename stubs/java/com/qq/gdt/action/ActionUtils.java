// Stand-in for GDT's ActionUtils: game actions are accepted and dropped (no network).
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
    }

    public static void onLogin(String method, boolean success) {
    }

    public static void onCreateRole(String roleName) {
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
    }
}
