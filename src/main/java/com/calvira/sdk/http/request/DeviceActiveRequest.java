/*
 * Extends BaseRequest with eight string fields: the same phone, message, time, system version and
 * IP that ActivationNumRequest carries, plus game version, name and pid. Accessors are plain reads
 * and writes, and nothing is derived, checked or defaulted, so every unset field reads back as
 * null.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class DeviceActiveRequest extends BaseRequest {

    private static final long serialVersionUID = 4845865293500471335L;
    private String phone;
    private String message;
    private String time;
    private String systemversion;
    private String ip;
    /**
     * The three game fields are set independently; none is filled from BaseRequest or from another
     * field here.
     */
    private String gameVersion;
    private String gameName;
    private String gamePid;
    public String getGameName() {
        return gameName;
    }

    public String getGamePid() {
        return gamePid;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getIp() {
        return ip;
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public String getSystemversion() {
        return systemversion;
    }

    public String getTime() {
        return time;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGamePid(String gamePid) {
        this.gamePid = gamePid;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
