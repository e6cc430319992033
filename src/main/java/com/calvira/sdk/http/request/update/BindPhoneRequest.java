/*
 * Write-only request with a phone number and an unbind value, both strings that stay null until
 * set.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 绑定手机请求
 */
public class BindPhoneRequest extends BaseRequest {

    private static final long serialVersionUID = -5519260377118364490L;

    private String phone;
    private String unbind;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUnbind(String unbind) {
        this.unbind = unbind;
    }
}
