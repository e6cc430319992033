/*
 * Chooses an ad adapter at runtime from server config flags and forwards load, show and hide
 * requests to it. onApplicationCreate must store the Application before init, because init returns
 * at once without it. init then loads the TopOn or TT adapter class by name and initializes it
 * with app ids and unit lists from the global config. If no adapter was loaded, the other methods
 * return early, and registerAds and showAds also log it and report it through the burying-point
 * builder. The singleton is created eagerly, and every call shares its mAdsAdapter.
 */
package com.calvira.sdk.function.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.base.ads.ICalviRaAdsAdapter;
import com.calvira.sdk.base.ads.OnCalviRaAdsListener;
import com.calvira.sdk.base.ads.OnCalviRaAdsRewardListener;
import com.calvira.sdk.base.ads.XJAdPosition;
import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.base.ads.XJRewardItem;
import com.calvira.sdk.base.ads.CalviRaAdsAdapterParameters;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.function.BaseFunction;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合广告加载
 */
public class XJAdManager extends BaseFunction {

    /**
     * Log 标签
     */
    private static final String TAG = "XJ_ADS";

    /**
     * TopOn Adapter
     */
    public static final String CLASS_ADAPTER_TOPON = "com.calvira.sdk.ads.topon.XJAdsAdTopOnAdapter";

    /**
     * TT Adapter
     */
    public static final String CLASS_ADAPTER_TT = "com.calvira.sdk.ads.tt.XJAdsAdTTAdapter";

    /**
     * Application
     */
    private Application mApplication;

    /**
     * 单例对象
     */
    private static final XJAdManager mInstance = new XJAdManager();

    /**
     * 广告适配器
     */
    private ICalviRaAdsAdapter mAdsAdapter;

    /**
     * 私有构造函数
     */
    private XJAdManager() {
    }

    /**
     * 获得对象
     */
    public static XJAdManager getInstance() {
        // Returns the single instance created when the class loads.
        return mInstance;
    }

    /**
     * 是否打开了TT广告
     *
     * @return true 打开TT广告
     */
    private boolean isServerOpenTT() {
        // A provider counts as enabled only when its status string in the global config equals
        // "100"; any other value, including null, leaves it off.
        return "100".equals(XJDeviceConfig.sGlobalConfig.ttAdStatus);
    }

    /**
     * 是否打开了TopOn广告
     *
     * @return true 打开TopOn广告
     */
    private boolean isServerOpenTopOn() {
        return "100".equals(XJDeviceConfig.sGlobalConfig.topOnStatus);
    }

    /**
     * 将字符串转成对象
     *
     * @param source 字符串
     * @return 对象
     */
    private List<CalviRaAdsAdapterParameters.AdParameter> map2Object(String source) {
        // An empty or null source yields an empty list instead of being passed to the JSON
        // converter.
        if (TextUtils.isEmpty(source)) {
            return new ArrayList<>();
        }
        return ConvertUtil.fromJsonToList(source, CalviRaAdsAdapterParameters.AdParameter.class);
    }

    /**
     * 隐藏广告
     *
     * @param adType     广告类型 {@link XJAdType}
     * @param positionId 广告位
     */
    public void hideAds(XJAdType adType, String positionId) {
        if (mAdsAdapter == null) {
            return;
        }
        // Only banners have a hide call; interstitial and rewarded-video types are accepted and
        // ignored.
        switch (adType) {
            case AD_TYPE_BANNER:
                mAdsAdapter.hideBannerAd(positionId);
                break;
            case AD_TYPE_INTERSTITIAL:
                break;
            case AD_TYPE_REWARD_VIDEO:
                break;
            default:
                break;
        }
    }

    /**
     * 初始化广告
     */
    public void init(Context context) {
        // Without an Application from onApplicationCreate, init does nothing and leaves the
        // adapter field unchanged.
        if (mApplication == null) {
            return;
        }
        // The TT branch runs after the TopOn branch, so when both flags are on, the TT adapter
        // replaces the TopOn one and only adAppId is overwritten; the TopOn unit lists remain in
        // adParam.
        try {
            // 广告类助手
            CalviRaAdsAdapterParameters adParam = new CalviRaAdsAdapterParameters();
            // 加载TopOn广告
            if (isServerOpenTopOn()) {
                // 获得日志
                LogNewUtil.getInstall().d("开始加载TopOn 广告");
                // 获得对象
                mAdsAdapter = initAdapter(CLASS_ADAPTER_TOPON);
                // 应用id
                adParam.adAppId = XJDeviceConfig.sGlobalConfig.topOnAppId;
                // 应用key
                adParam.adAppKey = XJDeviceConfig.sGlobalConfig.topOnAppKey;
                // 激励视频广告Units
                adParam.rewardAdParameter = map2Object(XJDeviceConfig.sGlobalConfig.topOnRewardedUnits.trim());
                // 横幅广告Units
                adParam.bannerAdParameter = map2Object(XJDeviceConfig.sGlobalConfig.topOnBannerUnits.trim());
                // 插屏广告Units
                adParam.interstitialAdParameter = map2Object(XJDeviceConfig.sGlobalConfig.topOnInterstitialUnits.trim());
            }
            // 加载TT广告
            if (isServerOpenTT()) {
                // 获得日志
                LogNewUtil.getInstall().d("开始加载TT 广告");
                // 获得TT广告
                mAdsAdapter = initAdapter(CLASS_ADAPTER_TT);
                // 应用id
                adParam.adAppId = XJDeviceConfig.sGlobalConfig.ttAdAppId;
            }
            // 初始化广告
            if (mAdsAdapter != null) {
                // Runs only when an adapter class was loaded; any exception during setup is
                // printed and not rethrown.
                mAdsAdapter.initialize(adParam, mApplication);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在 {@link Application#onCreate()} 方法中调用
     *
     * @param application {@link Application} 对象
     */
    public void onApplicationCreate(Application application) {
        // Must run before init; the stored Application is what the adapter is initialized with.
        mApplication = application;
    }

    /**
     * 销毁广告
     */
    public void onDestroy() {
        if (mAdsAdapter != null) {
            mAdsAdapter.onDestroy();
        }
    }

    /**
     * 加载广告
     */
    public void onLoadAd(Activity activity, XJAdType adType, String positionId, OnCalviRaAdsListener listener) {
        // Returns quietly with no adapter; registerAds is the entry point that logs and reports
        // this case.
        if (mAdsAdapter == null) {
            return;
        }
        // 提示
        LogNewUtil.getInstall().d(TAG, "开始加载广告:" + adType);
        // 判断广告类型
        switch (adType) {
            case AD_TYPE_REWARD_VIDEO:
                // The reward goes on to the game's own listener.
                mAdsAdapter.loadRewardedAd(activity, positionId, listener, new OnCalviRaAdsRewardListener() {
                    @Override
                    public void onAdReward(XJRewardItem rewardItem) {
                        listener.onAdReward(rewardItem);
                    }
                });
                break;
            // Banner and interstitial loads pass empty reward listeners, so rewards reach the
            // caller's listener only for rewarded video.
            case AD_TYPE_BANNER:
                mAdsAdapter.loadBannerAd(activity, positionId, listener, new OnCalviRaAdsRewardListener() {
                    @Override
                    public void onAdReward(XJRewardItem rewardItem) {
                    }
                });
                break;
            case AD_TYPE_INTERSTITIAL:
                mAdsAdapter.loadInterstitialAd(activity, positionId, listener, new OnCalviRaAdsRewardListener() {
                    @Override
                    public void onAdReward(XJRewardItem rewardItem) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 注册并加载广告
     */
    public void registerAds(Activity activity, XJAdType adType, String positionId, OnCalviRaAdsListener listener) {
        if (mAdsAdapter == null) {
            LogNewUtil.getInstall().e(TAG, "未正确引用广告aar");
            IBuryingPointNew.Builder.build().onADBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,
                    "为正确引用广告aar", "registerAds", "");
            return;
        }
        // registerAds only adds the missing-adapter report on top of onLoadAd; the loading itself
        // is the same.
        onLoadAd(activity, adType, positionId, listener);
    }

    /**
     * 展示广告
     */
    public void showAds(Activity activity, XJAdType adType, String positionId, XJAdPosition adPosition) {
        if (mAdsAdapter == null) {
            LogNewUtil.getInstall().e(TAG, "未正确引用广告aar");
            IBuryingPointNew.Builder.build().onADBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,
                    "为正确引用广告aar", "showAds", "");
            return;
        }
        // 判断广告类型
        switch (adType) {
            case AD_TYPE_REWARD_VIDEO:
                mAdsAdapter.showRewardedAd(activity, positionId);
                break;
            case AD_TYPE_BANNER:
                // Only banners take a screen position; adPosition is ignored for the other types.
                mAdsAdapter.showBannerAd(activity, positionId, adPosition);
                break;
            case AD_TYPE_INTERSTITIAL:
                mAdsAdapter.showInterstitialAd(activity, positionId);
                break;
            default:
                break;
        }
    }
}
