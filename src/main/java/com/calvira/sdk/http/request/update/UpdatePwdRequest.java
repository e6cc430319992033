/*
 * Password change request identified by phone or email, carrying the current and new passwords;
 * only the two passwords can be read back.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 修改密码请求
 */
public class UpdatePwdRequest extends BaseRequest {

    private static final long serialVersionUID = 1137408025736196620L;

    private String phone;
    private String bindEmail;
    private String loginPwd;
    private String newLoginPwd;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    /**
     * Returns whatever was last set; nothing here compares it with loginPwd.
     */
    public String getNewLoginPwd() {
        return newLoginPwd;
    }

    public void setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
    }
}
