/*
 * Mutable request for voice room actions, with public fields that callers set directly.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

import java.util.List;

/**
 * 语聊房间请求（teamRoom* 接口）；状态值 "100" 为开，"101" 为关
 */
public class VoiceCheatRequest extends BaseRequest {

    private static final long serialVersionUID = 7215468830918437020L;

    public String roomId;
    public String roomName;
    /**
     * 搜索关键字（房间 ID）
     */
    public String searchKey;
    /**
     * 语聊引擎中的 uid
     */
    public int uid;
    /**
     * 要踢出的成员账号
     */
    public List<String> kickOutLoginName;
    /**
     * Kept as strings; nothing here restricts them to the two status values.
     */
    public String microphoneStatus;
    public String joinRoomStatus;
    public String roomDurationStatus;
}
