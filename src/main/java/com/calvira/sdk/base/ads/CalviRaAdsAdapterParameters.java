/*
 * Carries the app id, app key and three lists of reward, banner and interstitial ad slots that an
 * ads adapter's initialize receives.
 */
package com.calvira.sdk.base.ads;

import java.util.List;

/**
 * 广告适配器初始化参数
 */
public class CalviRaAdsAdapterParameters {

    public String adAppId;
    public String adAppKey;
    /**
     * 激励视频广告位
     */
    public List<AdParameter> rewardAdParameter;
    /**
     * 横幅广告位
     */
    public List<AdParameter> bannerAdParameter;
    /**
     * 插屏广告位
     */
    public List<AdParameter> interstitialAdParameter;

    /**
     * 广告位（Config.topOn*Units JSON 列表项，SDK 内未读取任何字段）
     */
    public static class AdParameter {
    }
}
