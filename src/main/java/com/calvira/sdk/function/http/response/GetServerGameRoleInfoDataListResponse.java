/*
 * One server-and-role row of the role lookup result; all four values are strings with getters and
 * no setters.
 */
package com.calvira.sdk.function.http.response;

import java.io.Serializable;

/**
 * 区服角色（一行）
 */
public class GetServerGameRoleInfoDataListResponse implements Serializable {

    private static final long serialVersionUID = -2796164308514275904L;

    private String serverNum;
    private String serverName;
    private String gamersRole;
    private String gamersRoleId;

    public String getServerNum() {
        return serverNum;
    }

    public String getServerName() {
        return serverName;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }
}
