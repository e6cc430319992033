/*
 * Listener for ad outcomes: a reward flag and the ad closing.
 */
package com.calvira.sdk.callback;

public interface AdCallBack {

    void onRewardArrived(boolean flag);

    void onAdClose();

}
