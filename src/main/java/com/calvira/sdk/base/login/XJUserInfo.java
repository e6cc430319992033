/*
 * Public holder of a third-party login result; getXJToken returns the token field as stored, null
 * included.
 */
package com.calvira.sdk.base.login;

/**
 * 三方登录返回的用户信息
 */
public class XJUserInfo {

    /**
     * 三方授权 token
     */
    public String token;
    /**
     * 三方授权 code
     */
    public String code;
    public String loginName;
    public String thirdPartyNo;

    public String getXJToken() {
        return token;
    }
}
