package com.calvira.sdk.entity;

/**
 * 游戏配置文件（assets，经 DecryptAssetUtil 解密）中的参数
 */
public class XJConfigParam {

    /**
     * 接口地址（http(s)://host[:port]，不带路径）
     */
    public String apiUrl;
    /**
     * 系统 ID
     */
    public String systemId;
    /**
     * SDK 版本前缀
     */
    public String perfix;
    /**
     * 来源
     */
    public String introduction;
}
