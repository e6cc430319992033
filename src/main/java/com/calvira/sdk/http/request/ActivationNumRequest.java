/*
 * Holds five plain string fields on top of BaseRequest: phone, message, time, system version and
 * IP. Each getter and setter reads or writes its field directly, with no validation or formatting,
 * so callers supply values in whatever form the receiver expects and unset fields read back as
 * null.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class ActivationNumRequest extends BaseRequest {
    private static final long serialVersionUID = 4845865293500471335L;
    private String phone;
    private String message;
    private String time;
    private String systemversion;
    private String ip;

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
