/*
 * Voice chat engine contract: init with the app id config, then joinChannel with room id, token
 * and uid and leaveChannel, both returning a boolean. Microphone, speaker and per-uid mute
 * controls sit alongside, and the single OnVoiceListener reports joins, departures, active
 * speakers and being kicked out.
 */
package com.calvira.sdk.base.voice;

import android.content.Context;

import java.util.List;

/**
 * 语聊引擎适配器（按类名反射加载）
 */
public interface IXJVoiceAdapter {

    void init(Context context, XJVoiceConfigInfo configInfo);

    boolean joinChannel(String roomId, String token, int uid);

    boolean leaveChannel();

    /**
     * 设置（替换）监听，传 null 即解除
     */
    void addOnVoiceListener(OnVoiceListener listener);

    void enableMicrophone(boolean enable);

    void setSpeakerphoneOn(boolean on);

    void muteRemoteAudioStream(int uid, boolean mute);

    void onDestroy();

    /**
     * 语聊事件
     */
    interface OnVoiceListener {

        void onJoinChannelSuccess(int uid);

        void addConnectSuc();

        void onUserJoin(int uid);

        void onUserOffline(int uid);

        void onLeaveChannel();

        /**
         * @param speakers 正在讲话的 uid
         */
        void onAudioVolumeIndication(List<Integer> speakers);

        void onKikOut();
    }
}
