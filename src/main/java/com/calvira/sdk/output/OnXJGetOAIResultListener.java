package com.calvira.sdk.output;

/**
 * 获取OAID回调接口
 */

public interface OnXJGetOAIResultListener {

    /**
     * 获取OAID
     *
     * @param OAID String 获取OAID
     */
    void onGetODIDResult(String OAID);
}
