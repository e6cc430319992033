// Stand-in for SolarEngine's SolarEngineManager: keeps key, config and super properties; initialize answers at once; events are dropped (no network).
package com.reyun.solar.engine;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.solar.engine.infos.SELoginEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import java.util.HashMap;
import java.util.Map;

public class SolarEngineManager {

    private static final SolarEngineManager sInstance = new SolarEngineManager();
    private final Map<String, String> mSuperProperties = new HashMap<>();
    private String mAppKey;
    private SolarEngineConfig mConfig;

    public static SolarEngineManager getInstance() {
        return sInstance;
    }

    public void setSuperProperties(Context context, String key, String value) {
        mSuperProperties.put(key, value);
    }

    public void preInit(Context context, String appKey) {
        mAppKey = appKey;
    }

    /**
     * 0 with an app key, 1 without one.
     */
    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        mAppKey = appKey;
        mConfig = config;
        if (callback != null) {
            // The callback runs on the caller's thread before initialize returns, and nothing is
            // started.
            callback.onInitializationCompleted(TextUtils.isEmpty(appKey) ? 1 : 0);
        }
    }

    public void trackAppRegister(SERegisterEventModel model) {
    }

    public void trackAppLogin(SELoginEventModel model) {
    }

    public void trackOrder(SEOrderEventModel model) {
    }

    public void trackPurchase(SEPurchaseEventModel model) {
    }
}
