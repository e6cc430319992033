// Stand-in for Reyun Tracking: keeps its key and init parameters; events are accepted and dropped (no network).
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;

public class Tracking {

    private static String sAppKey;
    private static InitParameters sParameters;
    private static boolean sDebugMode;

    public static void preInit(Context context, String appKey) {
        sAppKey = appKey;
    }

    /**
     * The flag is only stored; this stub logs nothing either way.
     */
    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        sParameters = parameters;
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void setOrder(String orderId, String currency, float amount) {
    }

    public static void setPayment(String orderId, String paymentType, String currency, float amount) {
    }
}
