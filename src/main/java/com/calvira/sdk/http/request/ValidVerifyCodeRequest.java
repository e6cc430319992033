/*
 * Request to check a verification code, identified by phone, email or login ID together with the
 * code, its type and a key code. All fields are strings set through setters only.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 校验验证码请求
 */
public class ValidVerifyCodeRequest extends BaseRequest {

    /**
     * Fixed so serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -8865030127490411385L;

    private String phone;
    private String code;
    private String codeType;
    private String keyCode;
    private String bindEmail;
    private String loginId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
