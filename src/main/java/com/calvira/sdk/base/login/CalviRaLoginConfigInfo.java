/*
 * Holds a third-party login app id and secret as public fields.
 */
package com.calvira.sdk.base.login;

/**
 * 三方登录配置（Config.wxLoginInfo 的 JSON）
 */
public class CalviRaLoginConfigInfo {

    public String setupAppId;
    public String setupAppSecrect;
}
