// Stand-in base for the ad adapters (they wrap the TopOn / TT ad SDKs): loads are kept per position, showing a loaded rewarded ad hands a reward item; no ad network, nothing drawn.
package com.calvira.sdk.ads;

import android.app.Activity;
import android.app.Application;

import com.calvira.sdk.base.ads.CalviRaAdsAdapterParameters;
import com.calvira.sdk.base.ads.ICalviRaAdsAdapter;
import com.calvira.sdk.base.ads.OnCalviRaAdsListener;
import com.calvira.sdk.base.ads.OnCalviRaAdsRewardListener;
import com.calvira.sdk.base.ads.XJAdPosition;
import com.calvira.sdk.base.ads.XJRewardItem;

import java.util.HashMap;
import java.util.Map;

public abstract class XJAdsStandInAdapter implements ICalviRaAdsAdapter {

    private CalviRaAdsAdapterParameters mParameters;
    private Application mApplication;
    /**
     * position id -> {listener, reward listener} of its last load
     */
    private final Map<String, Object[]> mLoaded = new HashMap<>();
    private final Map<String, XJAdPosition> mShownBanners = new HashMap<>();

    @Override
    public void initialize(CalviRaAdsAdapterParameters parameters, Application application) {
        mParameters = parameters;
        mApplication = application;
    }

    @Override
    public void loadRewardedAd(Activity activity, String positionId, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener) {
        mLoaded.put(positionId, new Object[]{listener, rewardListener});
    }

    @Override
    public void loadBannerAd(Activity activity, String positionId, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener) {
        mLoaded.put(positionId, new Object[]{listener, rewardListener});
    }

    @Override
    public void loadInterstitialAd(Activity activity, String positionId, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener) {
        mLoaded.put(positionId, new Object[]{listener, rewardListener});
    }

    /**
     * The ad is used up once shown; a position never loaded gives nothing.
     */
    @Override
    public void showRewardedAd(Activity activity, String positionId) {
        Object[] loaded = mLoaded.remove(positionId);
        if (loaded != null && loaded[1] != null) {
            ((OnCalviRaAdsRewardListener) loaded[1]).onAdReward(new XJRewardItem());
        }
    }

    @Override
    public void showBannerAd(Activity activity, String positionId, XJAdPosition adPosition) {
        if (mLoaded.containsKey(positionId)) {
            mShownBanners.put(positionId, adPosition);
        }
    }

    @Override
    public void showInterstitialAd(Activity activity, String positionId) {
        mLoaded.remove(positionId);
    }

    @Override
    public void hideBannerAd(String positionId) {
        mShownBanners.remove(positionId);
    }

    @Override
    public void onDestroy() {
        mLoaded.clear();
        mShownBanners.clear();
    }
}
