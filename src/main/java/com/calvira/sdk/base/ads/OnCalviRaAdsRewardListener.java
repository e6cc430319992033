/*
 * One callback that hands a reward item to whoever registered it.
 */
package com.calvira.sdk.base.ads;

/**
 * 激励视频奖励回调
 */
public interface OnCalviRaAdsRewardListener {
    void onAdReward(XJRewardItem rewardItem);
}
