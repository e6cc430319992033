package com.belronia.sdk.analysis.bean;

/**
 * <br>Description: 事件动作, 取值与 IBuryingPointNew.ActionType 相同
 */
public enum EventActionType {
    EVENT_ACTION_TYPE_API("api"), //请求的api
    EVENT_ACTION_TYPE_RESP("response"), //请求响应
    EVENT_ACTION_TYPE_REQUEST("request"), //请求
    EVENT_ACTION_TYPE_SHOW("show"), //展示
    EVENT_ACTION_TYPE_CLICK("click"), //点击
    EVENT_ACTION_TYPE_CLOSE("close"), //关闭
    EVENT_ACTION_TYPE_CALLBACK("callback"); //回调

    private final String type;

    EventActionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
