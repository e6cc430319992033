/*
 * Login result for the game: success carries UserInfo; failure and cancel carry nothing.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

/**
 * 游戏登录结果回调
 */
public interface LoginCallBack {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail();

    void onLoginCancel();
}
