/*
 * Login and account lookup request covering several ways of logging in: account and password,
 * third-party token or code, phone code and one-click parameters. Private fields go through
 * accessors, while verificationCode, oneClickLoginParams and isValidRemoteCodeSuc are public and
 * set directly. Unset strings stay null and the flag starts false.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 登录 / 账号查询请求
 */
public class UserInfoRequest extends BaseRequest {

    private static final long serialVersionUID = -7326417590851620411L;

    /**
     * 登录账号（手机号、邮箱或用户名）
     */
    private String loginId;
    private String loginPwd;
    /**
     * 登录类型 LoginType.getLoginType()
     */
    private String typeId;
    /**
     * 三方 / 一键登录 token
     */
    private String accessToken;
    /**
     * Readable and writable, unlike thirdpartyRemark, which has only a setter.
     */
    private String thirdpartyNo;
    private String thirdpartyRemark;
    /**
     * 三方授权 code
     */
    private String code;
    /**
     * Separate from inputMobileNo and loginId; each is set on its own.
     */
    private String phone;
    private String inputMobileNo;
    private String inputBindEmail;
    private String areaCode;
    /**
     * Write-only, like areaCode, thirdpartyRemark, code and phone.
     */
    private String os;
    /**
     * 短信验证码（验证码登录）
     */
    public String verificationCode;
    /**
     * One-click login parameters, kept as a single opaque string.
     */
    public String oneClickLoginParams;
    /**
     * 已通过异地登录验证
     */
    public boolean isValidRemoteCodeSuc;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Takes the type already as text, unlike RegisterRequest, which converts it from an int.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getThirdpartyNo() {
        return thirdpartyNo;
    }

    public void setThirdpartyNo(String thirdpartyNo) {
        this.thirdpartyNo = thirdpartyNo;
    }

    public void setThirdpartyRemark(String thirdpartyRemark) {
        this.thirdpartyRemark = thirdpartyRemark;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInputMobileNo() {
        return inputMobileNo;
    }

    public void setInputMobileNo(String inputMobileNo) {
        this.inputMobileNo = inputMobileNo;
    }

    public String getInputBindEmail() {
        return inputBindEmail;
    }

    public void setInputBindEmail(String inputBindEmail) {
        this.inputBindEmail = inputBindEmail;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
