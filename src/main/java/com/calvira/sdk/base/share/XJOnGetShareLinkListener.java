/*
 * Receives a share URL on success or a message on failure.
 */
package com.calvira.sdk.base.share;

/**
 * 获取分享链接回调
 */
public interface XJOnGetShareLinkListener {

    void onGetShareUrlSuc(String url);

    void onGetShareUrlFail(String msg);
}
