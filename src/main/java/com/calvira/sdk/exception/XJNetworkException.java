/*
 * Network failure carrying an SDK or HTTP error code, plus the server's own code when the
 * three-argument constructor is used.
 */
package com.calvira.sdk.exception;

import com.calvira.sdk.base.exception.XJBaseException;

/**
 * 网络请求异常。errorCode 为 SDK 本地码（20002 服务端返回非 100，20003 解密失败，20004 需异地验证，
 * 20005 需激活码）或 HTTP 状态码；appNetworkCode 为服务端返回的 code。
 */
public class XJNetworkException extends XJBaseException {

    private static final long serialVersionUID = 6207514926387760741L;

    /**
     * 服务端返回的 code
     */
    private int appNetworkCode;

    /**
     * Message only; appNetworkCode stays 0.
     */
    public XJNetworkException(String message) {
        super(message);
    }

    public XJNetworkException(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * Only constructor that sets appNetworkCode; the other two leave it at 0, so 0 also means not
     * supplied.
     */
    public XJNetworkException(int errorCode, int appNetworkCode, String message) {
        super(errorCode, message);
        this.appNetworkCode = appNetworkCode;
    }

    public int getAppNetworkCode() {
        return appNetworkCode;
    }
}
