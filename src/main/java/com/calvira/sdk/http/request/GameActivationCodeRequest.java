/*
 * Carries a game pid, an activation code and a check type as strings on top of BaseRequest, each
 * with a direct getter and setter.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class GameActivationCodeRequest extends BaseRequest {

    private static final long serialVersionUID = -1715469317680828670L;
    private String gamePid;
    private String activationCode;

    /**
     * checkType is free text; this class enforces no accepted values.
     */
    private String checkType;

    public String getActivationCode() {
        return activationCode;
    }

    public String getCheckType() {
        return checkType;
    }

    public String getGamePid() {
        return gamePid;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setGamePid(String gamePid) {
        this.gamePid = gamePid;
    }
}
