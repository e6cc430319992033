/*
 * Three share outcomes: success, cancel, or error carrying an XJBaseException.
 */
package com.calvira.sdk.base.share;

import com.calvira.sdk.base.exception.XJBaseException;

/**
 * 分享结果回调
 */
public interface XJOnShareListener {

    void onShareSuc();

    void onShareCancel();

    void onShareError(XJBaseException e);
}
