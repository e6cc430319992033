/*
 * One login-device entry: model, phone, login IP, creation time text and a remark flag, all
 * strings with getters only.
 */
package com.calvira.sdk.function.http.response;

/**
 * 登录设备
 */
public class GetUserDeviceDataResponse {

    private String devicemodel;
    /**
     * "1" 为本机
     */
    private String remark;
    private String phone;
    private String loginIp;
    /**
     * Stored as a string; no parsing happens here.
     */
    private String createTimeStr;

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getRemark() {
        return remark;
    }

    public String getPhone() {
        return phone;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
