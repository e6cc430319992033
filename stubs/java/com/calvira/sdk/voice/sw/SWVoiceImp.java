// Stand-in for the voice engine adapter (it wraps the SW real-time voice SDK): join, leave and microphone calls answer on the main looper through the one OnVoiceListener set (null detaches); no audio, no network.
package com.calvira.sdk.voice.sw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvira.sdk.base.voice.IXJVoiceAdapter;
import com.calvira.sdk.base.voice.XJVoiceConfigInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SWVoiceImp implements IXJVoiceAdapter {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private String mAppId;
    private OnVoiceListener mListener;
    /**
     * Room and own uid while in a room; null roomId when out.
     */
    private String mRoomId;
    private int mUid;
    private boolean mMicrophoneOn;
    private boolean mSpeakerphoneOn;
    private final Set<Integer> mMutedUids = new HashSet<>();

    @Override
    public void init(Context context, XJVoiceConfigInfo configInfo) {
        mContext = context;
        mAppId = configInfo.appId;
    }

    /**
     * Needs an app id from init and a room; one room at a time. The uid given is the one joined with.
     */
    @Override
    public boolean joinChannel(String roomId, String token, final int uid) {
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(roomId) || mRoomId != null) {
            return false;
        }
        mRoomId = roomId;
        mUid = uid;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onJoinChannelSuccess(uid);
                }
                if (mListener != null) {
                    mListener.addConnectSuc();
                }
            }
        });
        return true;
    }

    @Override
    public boolean leaveChannel() {
        if (mRoomId == null) {
            return false;
        }
        mRoomId = null;
        mMutedUids.clear();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLeaveChannel();
                }
            }
        });
        return true;
    }

    @Override
    public void addOnVoiceListener(OnVoiceListener listener) {
        mListener = listener;
    }

    /**
     * In a room, the speaker list then holds the own uid while the microphone is on, else is empty.
     */
    @Override
    public void enableMicrophone(boolean enable) {
        mMicrophoneOn = enable;
        if (mRoomId == null) {
            return;
        }
        final List<Integer> speakers = new ArrayList<>();
        if (enable) {
            speakers.add(mUid);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAudioVolumeIndication(speakers);
                }
            }
        });
    }

    @Override
    public void setSpeakerphoneOn(boolean on) {
        mSpeakerphoneOn = on;
    }

    @Override
    public void muteRemoteAudioStream(int uid, boolean mute) {
        if (mute) {
            mMutedUids.add(uid);
        } else {
            mMutedUids.remove(uid);
        }
    }

    @Override
    public void onDestroy() {
        mRoomId = null;
        mListener = null;
        mMutedUids.clear();
    }
}
