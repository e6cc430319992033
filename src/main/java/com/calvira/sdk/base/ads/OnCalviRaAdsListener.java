package com.calvira.sdk.base.ads;

/**
 * 广告事件监听（由游戏实现，交给适配器）；激励视频的奖励经 onAdReward 交给游戏
 */
public interface OnCalviRaAdsListener extends OnCalviRaAdsRewardListener {
}
