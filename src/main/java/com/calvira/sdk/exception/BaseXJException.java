/*
 * Checked exception carrying only a message, for integration mistakes the caller must handle.
 */
package com.calvira.sdk.exception;

/**
 * 接入检查类异常（受检），如未调用 onCreate、未集成适配器。
 */
public class BaseXJException extends Exception {

    private static final long serialVersionUID = 1490127785430361257L;

    public BaseXJException(String message) {
        super(message);
    }
}
