/*
 * Contract for an ads adapter: initialize takes the parameters and Application, the three load
 * calls take an Activity, a position id and both listeners, the show calls and hideBannerAd refer
 * back by that position id, and onDestroy ends the adapter.
 */
package com.calvira.sdk.base.ads;

import android.app.Activity;
import android.app.Application;

/**
 * 广告适配器（按类名反射加载，无参构造）
 */
public interface ICalviRaAdsAdapter {

    void initialize(CalviRaAdsAdapterParameters parameters, Application application);

    void loadRewardedAd(Activity activity, String positionId, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener);

    void loadBannerAd(Activity activity, String positionId, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener);

    void loadInterstitialAd(Activity activity, String positionId, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener);

    void showRewardedAd(Activity activity, String positionId);

    void showBannerAd(Activity activity, String positionId, XJAdPosition adPosition);

    void showInterstitialAd(Activity activity, String positionId);

    void hideBannerAd(String positionId);

    void onDestroy();
}
