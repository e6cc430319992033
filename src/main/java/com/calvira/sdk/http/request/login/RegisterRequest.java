/*
 * Registration request holding the type, login and plain passwords, bound and typed-in phone and
 * email, area code, source and a message. Type, passwords and typed-in values can be read back;
 * the bound values, area code, source and message are write-only.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 注册请求
 */
public class RegisterRequest extends BaseRequest {

    private static final long serialVersionUID = 5038726115972843064L;

    /**
     * 注册类型 LoginType.getLoginType()
     */
    private String typeId;
    private String loginPwd;
    /**
     * 明文密码
     */
    private String ywPwd;
    private String bindMobileNo;
    private String bindEmail;
    /**
     * Kept apart from bindMobileNo; each has its own setter, and either can stay null while the
     * other is filled.
     */
    private String inputMobileNo;
    private String inputBindEmail;
    private String areaCode;
    /**
     * 来源
     */
    private String sourceid;
    /**
     * Free text with only a setter.
     */
    private String message;

    public String getTypeId() {
        return typeId;
    }

    /**
     * Takes an int and stores its decimal text, e.g. 1 becomes "1", so getTypeId returns a String.
     */
    public void setTypeId(int typeId) {
        this.typeId = String.valueOf(typeId);
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getYwPwd() {
        return ywPwd;
    }

    public void setYwPwd(String ywPwd) {
        this.ywPwd = ywPwd;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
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

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
