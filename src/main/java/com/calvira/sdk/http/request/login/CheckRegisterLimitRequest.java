/*
 * Request to check whether a registration may proceed, carrying the type, both password forms,
 * bound phone or email, area code and source. Only loginPwd can be read back.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 检测注册限制请求
 */
public class CheckRegisterLimitRequest extends BaseRequest {

    /**
     * Fixed so serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -2250361418305519987L;

    private String typeId;
    private String loginPwd;
    /**
     * 明文密码
     */
    private String ywPwd;
    private String bindMobileNo;
    private String bindEmail;
    private String areaCode;
    /**
     * 来源
     */
    private String sourceid;

    /**
     * Stores the int type as decimal text, e.g. 2 becomes "2".
     */
    public void setTypeId(int typeId) {
        this.typeId = String.valueOf(typeId);
    }

    /**
     * The only getter in this class.
     */
    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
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

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }
}
