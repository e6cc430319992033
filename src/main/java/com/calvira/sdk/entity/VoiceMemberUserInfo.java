/*
 * Voice room member: engine uid, room role and microphone codes plus three local flags, with
 * loginName readable only through its getter.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 语聊房间成员
 */
public class VoiceMemberUserInfo implements Serializable {

    private static final long serialVersionUID = 2410367290519845726L;

    private String loginName;
    public int uid;
    /**
     * 100 房主
     */
    public int roomRole;
    /**
     * 100 麦克风开
     */
    public int microphoneStatus;
    /**
     * 本地状态：是否自己、是否屏蔽其声音、是否选中
     */
    public boolean isMe;
    public boolean isNoListenHer;
    public boolean isSelect;

    public String getLoginName() {
        return loginName;
    }
}
