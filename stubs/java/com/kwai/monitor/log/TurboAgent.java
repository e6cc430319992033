// Stand-in for Kuaishou's TurboAgent: keeps its config and OAID listener; events are accepted and dropped (no network).
package com.kwai.monitor.log;

import android.app.Activity;
import android.content.Context;

public class TurboAgent {

    private static TurboConfig sConfig;
    private static OAIDListener sOAIDListener;

    public static void init(TurboConfig config) {
        sConfig = config;
    }

    /**
     * The context goes unused and the listener is only kept, never called, in this stub; the real
     * agent reads the device's OAID and hands it to the listener.
     */
    public static void registerOAIDListener(Context context, OAIDListener listener) {
        sOAIDListener = listener;
    }

    public static void onAppActive() {
    }

    public static void onRegister() {
    }

    public static void onPageResume(Activity activity) {
    }

    public static void onPagePause(Activity activity) {
    }

    public static void onGameUpgradeRole(int level) {
    }

    public static void onGameCreateRole(String roleName) {
    }

    public static void onOrderSubmit(float amount) {
    }

    public static void onPay(float amount) {
    }
}
