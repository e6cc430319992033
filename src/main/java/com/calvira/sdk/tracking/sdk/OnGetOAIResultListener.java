package com.calvira.sdk.tracking.sdk;

/**
 * OAID 查询结果, 取不到时 oaid 为 ""
 */
public interface OnGetOAIResultListener {
    void onGetODIDResult(String oaid, boolean isLimited);
}
