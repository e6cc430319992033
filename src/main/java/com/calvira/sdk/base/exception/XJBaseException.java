/*
 * Runtime exception that carries an int error code next to its message; building it from a code
 * alone reuses the code as the message text.
 */
package com.calvira.sdk.base.exception;

/**
 * SDK 运行时异常基类，带一个错误码（未给出时为 0）。
 */
public class XJBaseException extends RuntimeException {

    private static final long serialVersionUID = -2871046593017324471L;

    /**
     * 错误码
     */
    private int errorCode;

    public XJBaseException(String message) {
        super(message);
    }

    public XJBaseException(int errorCode) {
        // For example, new XJBaseException(5) has error code 5 and message "5".
        this(errorCode, String.valueOf(errorCode));
    }

    public XJBaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 只有提示文字，不带异常类名
     */
    public String getSimpleMsg() {
        return getMessage();
    }
}
