/*
 * Carries a new login password and a phone number as strings on top of BaseRequest; both accessors
 * pass values through unchanged, and unset values read as null.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class ResetPwdRequest extends BaseRequest {



    private static final long serialVersionUID = -1704540370683745851L;
    /**
     * 新密码
     */
    private String newLoginPwd;

    /**
     * 手机号码
     */
    private String phone;



    public String getNewLoginPwd() {
        return newLoginPwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
