/*
 * Request for a new verification code sent to a phone or email, with purpose, delivery channel and
 * area code; all fields are write-only strings.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 获取验证码请求
 */
public class VerifyCodeRequest extends BaseRequest {

    private static final long serialVersionUID = 3390412887161624417L;

    private String phone;
    /**
     * 验证码用途
     */
    private String typeId;
    /**
     * 100 短信，101 语音
     */
    private String smsCodeStatus;
    private String areaCode;
    private String loginId;
    private String bindEmail;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Takes the purpose as an int and stores its decimal text, e.g. 3 becomes "3".
     */
    public void setTypeId(int typeId) {
        this.typeId = String.valueOf(typeId);
    }

    /**
     * Kept as the raw string; values other than the two documented ones are not rejected here.
     */
    public void setSmsCodeStatus(String smsCodeStatus) {
        this.smsCodeStatus = smsCodeStatus;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }
}
