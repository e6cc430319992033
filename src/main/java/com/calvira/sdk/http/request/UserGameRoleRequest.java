/*
 * Holds the role data a game reports: game, server number and name, role name and ID, level and
 * bound mobile number. All are strings, and only some have getters. toString renders the role
 * fields together with BaseRequest's login name and user number.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 游戏提交的角色信息（XJGame.submitUserGameRole）
 */
public class UserGameRoleRequest extends BaseRequest {

    private static final long serialVersionUID = -1270552896117632548L;

    private String gameName;
    /**
     * 游戏服（区）序号
     */
    private String serverNum;
    private String serverName;
    /**
     * 角色名称
     */
    private String gamersRole;
    private String gamersRoleId;
    /**
     * 角色等级（数字）
     */
    private String gamersGrade;
    private String bindMobileNo;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public String getGamersGrade() {
        return gamersGrade;
    }

    /**
     * Stored as given; a level of 35 is passed as "35" and is not checked to be numeric.
     */
    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    @Override
    public String toString() {
        // Builds a one-line log text that leaves out bindMobileNo; with gameName "g" and no server
        // number set, it starts UserGameRoleRequest{gameName='g', serverNum='null'.
        return "UserGameRoleRequest{" +
                "gameName='" + gameName + '\'' +
                ", serverNum='" + serverNum + '\'' +
                ", serverName='" + serverName + '\'' +
                ", gamersRole='" + gamersRole + '\'' +
                ", gamersRoleId='" + gamersRoleId + '\'' +
                ", gamersGrade='" + gamersGrade + '\'' +
                ", loginName='" + getLoginName() + '\'' +
                ", userNo='" + getUserNo() + '\'' +
                '}';
    }
}
