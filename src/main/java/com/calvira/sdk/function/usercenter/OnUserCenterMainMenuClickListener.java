package com.calvira.sdk.function.usercenter;

/**
 * 点击菜单的接口回调
 *
 */
public interface OnUserCenterMainMenuClickListener {

    /**
     * 点击菜单
     * @param id 菜单ID
     */
    void onUserCenterMainMenuClick(int id);
}
