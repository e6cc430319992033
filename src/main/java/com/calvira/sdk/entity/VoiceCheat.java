/*
 * Public-field record of one voice room, with getChannelTimeShow turning createTime into
 * elapsed-time text.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * 语聊房间（teamRoom* 接口返回）；状态值 100 为开，101 为关
 */
public class VoiceCheat implements Serializable {

    private static final long serialVersionUID = -6813960364226871142L;

    public String roomId;
    public String roomName;
    /**
     * 语聊引擎进房 token
     */
    public String token;
    /**
     * 自己在语聊引擎中的 uid
     */
    public int uid;
    public int microphoneStatus;
    public int joinRoomStatus;
    /**
     * 是否显示房间时长
     */
    public int roomDurationStatus;
    /**
     * 房间创建时间（毫秒时间戳）
     */
    public long createTime;

    /**
     * 房间已开时长 HH:mm:ss
     */
    public String getChannelTimeShow() {
        // Example: a room created 3,725,000 ms ago gives 3725 s and "01:02:05"; a createTime in
        // the future clamps to "00:00:00", and hours are not capped at two digits.
        long seconds = Math.max(0, (System.currentTimeMillis() - createTime) / 1000);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
