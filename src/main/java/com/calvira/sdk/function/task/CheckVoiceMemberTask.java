/*
 * Heartbeat task that calls doAutoGetVoiceChannelMember on the AudioChatManger singleton on every
 * run, with no guards, and reports an interval value of 5.
 */
package com.calvira.sdk.function.task;

import android.content.Context;

import com.calvira.sdk.base.heartbeat.IBaseHeartbeatTask;
import com.calvira.sdk.function.voice.AudioChatManger;

public class CheckVoiceMemberTask extends IBaseHeartbeatTask {


    @Override protected void doTask(Context context) {
        AudioChatManger.getInstance().doAutoGetVoiceChannelMember();
    }

    @Override protected int getInterValTime() {
        return 5;
    }
}
