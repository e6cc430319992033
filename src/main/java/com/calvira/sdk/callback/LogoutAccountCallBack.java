/*
 * Single callback fired when the current account is switched out.
 */
package com.calvira.sdk.callback;

/**
 * 切换账号（退出当前账号）回调
 */
public interface LogoutAccountCallBack {
    void onSwitch();
}
