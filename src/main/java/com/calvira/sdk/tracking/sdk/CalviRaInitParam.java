package com.calvira.sdk.tracking.sdk;

/**
 * 追踪云 (trackingcloud) 初始化参数; oaid 为空时用 assetFileName (证书) 和 oaidLibraryString 自行获取
 */
public class CalviRaInitParam {
    public String appKey;
    public String appSecret;
    public String channelId;
    public String oaid;
    public String assetFileName;
    public String oaidLibraryString;
}
