package com.calvira.sdk.base.voice;

/**
 * 语聊引擎配置
 */
public class XJVoiceConfigInfo {

    /**
     * Config.teamRoomAppId
     */
    public String appId;
}
