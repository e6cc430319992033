/*
 * Write-only request with real name, ID number, check type and login names, all strings set
 * through setters.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 实名认证请求
 */
public class CertificationRequest extends BaseRequest {

    private static final long serialVersionUID = 4766082901562391342L;

    private String realName;
    private String idCode;
    private String checkType;
    /**
     * Holds a single string; how several names would be joined into it is left to callers.
     */
    private String loginNames;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setLoginNames(String loginNames) {
        this.loginNames = loginNames;
    }
}
