/*
 * Payment failure with a numeric error code and a message, both held by XJBaseException.
 */
package com.calvira.sdk.exception;

import com.calvira.sdk.base.exception.XJBaseException;

/**
 * 支付失败，经 PayCallBack.onFailed 交给游戏；错误码用 getErrorCode() 读取。
 */
public class XJPayException extends XJBaseException {

    private static final long serialVersionUID = -4410632829178235215L;

    public XJPayException(int errorCode, String message) {
        super(errorCode, message);
    }
}
