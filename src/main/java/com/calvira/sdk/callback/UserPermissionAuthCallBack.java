/*
 * Single callback for successful permission authorization; there is no failure method.
 */
package com.calvira.sdk.callback;

/**
 * 权限授权完成回调
 */
public interface UserPermissionAuthCallBack {
    void onAuthSuccess();
}
