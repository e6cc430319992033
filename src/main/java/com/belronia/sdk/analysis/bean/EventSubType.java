/*
 * Each constant carries a fixed lowercase string returned by getType, for example
 * EVENT_SUB_TYPE_PAY gives "pay"; these seven are the only values the enum-based onEvent can take.
 */
package com.belronia.sdk.analysis.bean;

/**
 * <br>Description: 事件子类型, logType 的前缀
 */
public enum EventSubType {
    EVENT_SUB_TYPE_INIT("init"),
    EVENT_SUB_TYPE_GAME("game"),
    EVENT_SUB_TYPE_LOGIN("login"),
    EVENT_SUB_TYPE_PAY("pay"),
    EVENT_SUB_TYPE_ROLE("role"),
    EVENT_SUB_TYPE_AD("ad"),
    EVENT_SUB_TYPE_BALL("ball");

    private final String type;

    EventSubType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
