package com.calvira.sdk.base.share;

/**
 * 分享平台配置（Config.gameShareList 的 JSON 列表项）
 */
public class CalviRaShareConfigInfo {

    /**
     * 平台编号（数字字符串），见 {@link XJSharePlatform#getType()}
     */
    public String sharingPlatform;
    /**
     * QQ appId / 微博 appKey / 微信 appId
     */
    public String setupAppId;
    /**
     * 抖音 client key
     */
    public String setupAppKey;
    public String redirectUrl;
    public String scope;
}
