/*
 * Write-only request carrying a third-party authorization code and its type as text.
 */
package com.calvira.sdk.http.request.login.third;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 由三方授权 code 获取三方用户信息
 */
public class GetThirdUserInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 6629148710350817263L;

    private String code;
    /**
     * The type is taken as a string, not converted from an int.
     */
    private String typeId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
