/*
 * Plain holder for one crash report; every field is a public string left null unless set.
 */
package com.belronia.sdk.analysis.bean;

/**
 * <br>Description: 闪退日志参数
 */
public class CrashParam {
    public String errorCode;
    public String errorMessage;
    public String errorTrace;
    public String crashType;
    public String serverId;
    public String playerId;
    public String remark;
    public String ext;
}
