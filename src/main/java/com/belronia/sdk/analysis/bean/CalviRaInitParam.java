/*
 * Plain public fields with no defaults; each stays null until the caller sets it.
 */
package com.belronia.sdk.analysis.bean;

/**
 * <br>Description: 数仓埋点初始化参数, apiUrl 为上报地址
 */
public class CalviRaInitParam {
    public String systemId;
    public String deviceId;
    public String adId;
    public String appId;
    public String channelId;
    public String apiUrl;
    public EncryptionType encryptionType;
}
