/*
 * Plain holder of device, network and app details; every field is a public String that stays null
 * until it is filled, numeric-looking ones included.
 */
package com.belronia.sdk.analysis.bean;

/**
 * <br>Description: 设备信息, 以 json 存在 XJ_TRACKING 的 device_info 中
 */
public class DeviceInfo {
    public String deviceId;
    public String adid;
    public String gamePid;
    public String channel;
    public String systemId;
    public String timeZone;
    public String networkType;
    public String geoInfo;
    public String buildSdkVersion;
    public String mac;
    public String carrier;
    public String ua;
    public String packageName;
    public String sdkVersionName;
    public String appVersionName;
    public String fps;
    public String machineType;
}
