// Stand-in for the ByteDance GB common SDK's GBCommonSDK: init answers at once; its data-link service takes reports once init ran (no network).
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

public class GBCommonSDK {

    private static Application sApplication;
    private static InitConfig sConfig;
    private static Activity sGameActivity;

    /**
     * Each report here only checks that init has stored a config and, for login, register and pay,
     * that one argument is non-null, then returns; the real data-link service sends the event on
     * to ByteDance.
     */
    private static final IDataLinkService sDataLink = new IDataLinkService() {
        @Override
        public boolean onGameActive() {
            return sConfig != null;
        }

        @Override
        public boolean onAccountLogin(String account, long time) {
            return sConfig != null && account != null;
        }

        @Override
        public boolean onAccountRegister(String account) {
            return sConfig != null && account != null;
        }

        @Override
        public boolean onPay(String account, String roleId, String orderId, long amount, String productId,
                             String productName, String extra) {
            return sConfig != null && orderId != null;
        }
    };

    public static void onCreate(Application application) {
        sApplication = application;
    }

    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        if (config == null) {
            callback.onFailed(-1, "config is null");
            return;
        }
        sConfig = config;
        callback.onSuccess();
    }

    public static <T> T getService(Class<T> service) {
        return service == IDataLinkService.class ? service.cast(sDataLink) : null;
    }

    public static void setGameActivity(Activity activity) {
        sGameActivity = activity;
    }

    /**
     * No deep link is this stand-in's own.
     */
    public static boolean handleOpenURL(String url) {
        return false;
    }
}
