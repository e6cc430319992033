package com.calvira.sdk.base.ads;

/**
 * 广告类型
 */
public enum XJAdType {
    /**
     * 激励视频
     */
    AD_TYPE_REWARD_VIDEO,
    /**
     * 横幅
     */
    AD_TYPE_BANNER,
    /**
     * 插屏
     */
    AD_TYPE_INTERSTITIAL
}
