/*
 * Third-party login outcomes: success or bind success with XJUserInfo, cancel, or failure with
 * XJBaseException.
 */
package com.calvira.sdk.base.login;

import com.calvira.sdk.base.exception.XJBaseException;

/**
 * 三方登录结果回调
 */
public interface XJThirdPartLoginCallback {

    void onSuccess(XJUserInfo userInfo);

    void onBindSuc(XJUserInfo userInfo);

    void onCancel();

    void onFailure(XJBaseException e);
}
