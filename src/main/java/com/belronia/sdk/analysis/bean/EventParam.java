/*
 * Optional context for an event; all four fields are public strings, null unless set.
 */
package com.belronia.sdk.analysis.bean;

/**
 * <br>Description: 事件参数
 */
public class EventParam {
    public String serverId;
    public String playerId;
    public String remark;
    public String ext;
}
