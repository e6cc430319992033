/*
 * Single callback a dialog fires to step back one level.
 */
package com.calvira.sdk.callback;

/**
 * 弹窗返回上一级回调
 */
public interface DialogReturnCallback {
    void onBack();
}
