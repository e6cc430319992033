/*
 * Single platform type whose string value, returned by getPlatformType, ChannelResourceManager
 * lowercases into a resource-name prefix.
 */
package com.calvira.sdk.entity.type;

/**
 * 体系类型，由游戏在 XJGame.onCreate 传入；getPlatformType() 用作数据库文件名前缀。
 * 字符串取值代码里看不出，"hf" 为自定。
 */
public enum XJPlatformType {

    XJ_PLATFORM_TYPE_HF("hf");

    private String platformType;

    private XJPlatformType(String type) {
        this.platformType = type;
    }

    public String getPlatformType() {
        return platformType;
    }
}
