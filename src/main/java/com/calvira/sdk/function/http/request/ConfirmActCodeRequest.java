/*
 * Request body for redeeming an activation code, with role, server number and the status interface
 * type and address. Each field is set through a setter and none has a getter, so unset fields stay
 * null.
 */
package com.calvira.sdk.function.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 兑换激活码请求
 */
public class ConfirmActCodeRequest extends BaseRequest {

    /**
     * Fixed so serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -6440723812253047713L;

    /**
     * 激活码
     */
    private String actCode;
    /**
     * 0 服务端校验，1 本地
     */
    private String actCodeStatusInterfaceType;
    private String actCodeStatusInterfaceUrl;
    private String gamersRoleId;
    private String serverNum;

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public void setActCodeStatusInterfaceType(String actCodeStatusInterfaceType) {
        this.actCodeStatusInterfaceType = actCodeStatusInterfaceType;
    }

    public void setActCodeStatusInterfaceUrl(String actCodeStatusInterfaceUrl) {
        this.actCodeStatusInterfaceUrl = actCodeStatusInterfaceUrl;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }
}
