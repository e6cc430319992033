/*
 * Payment result for the game: success, cancel, or failure carrying an XJPayException.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.exception.XJPayException;

/**
 * 游戏支付结果回调
 */
public interface PayCallBack {

    void onSuccess();

    void onFailed(XJPayException e);

    void onCancel();
}
