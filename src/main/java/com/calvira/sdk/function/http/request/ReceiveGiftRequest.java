/*
 * Request to claim a gift, naming the role, server, game and gift. Every field is a string with a
 * setter and no getter, and unset fields stay null.
 */
package com.calvira.sdk.function.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 领取礼包请求
 */
public class ReceiveGiftRequest extends BaseRequest {

    /**
     * Fixed so serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -4911530780452380936L;

    private String gamersRoleId;
    /**
     * 区服序号
     */
    private String serverId;
    private String gameName;
    private String serverName;
    /**
     * giftId and giftCode are separate strings, each set on its own.
     */
    private String giftId;
    private String gamersRole;
    private String giftCode;

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
