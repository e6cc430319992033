/*
 * Extends UserInfo with a heartbeat count and creation and modification times, all kept as strings
 * with a getter and setter each.
 */
package com.calvira.sdk.entity;

/**
 * 游客账号（本地表 xj_visitor_user_info）
 */
public class VisitorUserInfo extends UserInfo {

    private static final long serialVersionUID = 5530930520869713409L;

    /**
     * 心跳次数（未记录时为 "0"）
     */
    private String heartbeat;
    private String createRegTime;
    private String modifierTime;

    public VisitorUserInfo() {
    }

    /**
     * The parent constructor reflects only over UserInfo's declared fields, so these three lines
     * are the only copy of the subclass fields; a new field here needs its own line.
     */
    public VisitorUserInfo(VisitorUserInfo userInfo, boolean copyAll) {
        super(userInfo, copyAll);
        this.heartbeat = userInfo.heartbeat;
        this.createRegTime = userInfo.createRegTime;
        this.modifierTime = userInfo.modifierTime;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public String getCreateRegTime() {
        return createRegTime;
    }

    public void setCreateRegTime(String createRegTime) {
        this.createRegTime = createRegTime;
    }

    public String getModifierTime() {
        return modifierTime;
    }

    public void setModifierTime(String modifierTime) {
        this.modifierTime = modifierTime;
    }
}
