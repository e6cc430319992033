package com.calvira.sdk.util.permission;

/**
 * @desc 权限申请结果
 */
public interface PermissionCallback {

    /**
     * @param success true 全部授予
     */
    void onGrant(boolean success);
}
