/*
 * Banner placement given to showBannerAd: either top or bottom.
 */
package com.calvira.sdk.base.ads;

/**
 * 横幅广告展示位置（由游戏传入，交给适配器）
 */
public enum XJAdPosition {
    AD_POSITION_TOP,
    AD_POSITION_BOTTOM
}
