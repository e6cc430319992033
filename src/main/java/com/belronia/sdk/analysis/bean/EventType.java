/*
 * getType supplies the name part RecordDatabase uses for the file and table, so EVENT_TYPE_LOG
 * maps to xj_analysis_log.db and record_log.
 */
package com.belronia.sdk.analysis.bean;

/**
 * <br>Description: 事件类型, 每种类型一张缓存表 (CASH 即闪退日志)
 */
public enum EventType {
    EVENT_TYPE_LOG("log"),
    EVENT_TYPE_CASH("crash");

    private final String type;

    EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
