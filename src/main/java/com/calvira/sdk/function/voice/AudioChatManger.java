/*
 * Process-wide singleton that drives a voice chat adapter and keeps the current room, microphone
 * and speaker state, and the member list with per-member listen muting. init creates the adapter
 * only when the config enables it. addChannel asks the adapter to join, but the room becomes
 * current only when the listener installed by addListener reports join success. initChannelConfig
 * then applies microphone and speaker settings once per room. doAutoGetVoiceChannelMember polls
 * the server at most every 5 s and feeds setVoiceMemberList, which maps the block list onto
 * members. A leave or kick-out from the adapter resets room state through initData.
 */
package com.calvira.sdk.function.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.calvira.sdk.base.voice.IXJVoiceAdapter;
import com.calvira.sdk.base.voice.XJVoiceConfigInfo;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.entity.VoiceMemberUserInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.BaseFunction;
import com.calvira.sdk.function.voice.ui.XJVoiceChannelActivity;
import com.calvira.sdk.function.voice.ui.XJVoiceMainActivity;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.VoiceCheatRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.util.permission.PermissionCallback;
import com.calvira.sdk.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioChatManger extends BaseFunction {

    /**
     * Class name handed to initAdapter in init when the config's teamRoomStatus is 100.
     */
    public static final String CLASS_ADAPTER_SW = "com.calvira.sdk.voice.sw.SWVoiceImp";

    /**
     * Current room: set only in onJoinChannelSuccess, cleared by leaveChannel and initData; null
     * means not in a room, and refresh, speaker text and channel screen all branch on it.
     */
    private VoiceCheat cheat;

    private NetWorkHelper netWorkHelper;

    private IXJVoiceAdapter mAdapter;

    private boolean isOpenVoice = true;

    private boolean isOpenMicrophone = false;

    /**
     * Room whose join the adapter accepted in addChannel but has not yet confirmed through
     * onJoinChannelSuccess.
     */
    private VoiceCheat tempCheat;

    /**
     * Written by mapNoListenStatus from the current user's member entry, where roomRole 100 sets
     * it true.
     */
    public boolean isChannelOwner = false; //是否是频道房主

    private List<VoiceMemberUserInfo> voiceMemberList = new ArrayList<>();

    /**
     * Members the user chose not to hear; matched against voiceMemberList by login name, so blocks
     * carry over to refreshed member objects.
     */
    private List<VoiceMemberUserInfo> noListenMemberList = new ArrayList<>();

    private static final AudioChatManger mInstance = new AudioChatManger();

    private AudioChatManger() {
    }

    /**
     * Makes initChannelConfig apply room settings once per room; initData clears it for the next
     * join.
     */
    private boolean hasInit = false;  //标志是否已经初始化过房间配置


    /**
     * Starts at class load, so the first refresh also waits until 5 s have passed since then.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    public static AudioChatManger getInstance() {
        return mInstance;
    }

    /**
     * cheat is not set here; it changes only when the adapter later confirms the join.
     */
    public boolean addChannel(VoiceCheat cheat) {
        if (mAdapter == null) {
           return false;
        }
        boolean result = mAdapter.joinChannel(cheat.roomId,cheat.token, cheat.uid);
        if(result){
            this.tempCheat = cheat;
        }
        return result;
    }

    /**
     * Registers nothing unless init created an adapter, so call it after init; the wrapper
     * forwards events and also updates this manager's room state.
     */
    public void addListener(final IXJVoiceAdapter.OnVoiceListener callback) {
        if (mAdapter != null) {
            mAdapter.addOnVoiceListener(new IXJVoiceAdapter.OnVoiceListener() {
                @Override
                public void onJoinChannelSuccess(int uid) {
                    if (callback != null) {
                        callback.onJoinChannelSuccess(uid);
                    }
                    // The callback runs before the pending room is promoted, so during it
                    // getCurrentChat still returns the earlier value.
                    cheat = tempCheat;
                    LogNewUtil.getInstall().log("自己加入语聊房间成功："+uid);
                }

                @Override
                public void addConnectSuc() {
                    if (callback != null) {
                        callback.addConnectSuc();
                    }
                }

                @Override
                public void onUserJoin(int uid) {
                    if (callback != null) {
                        callback.onUserJoin(uid);
                    }
                    LogNewUtil.getInstall().log("有玩家加入语聊房间："+uid);
                }

                @Override
                public void onUserOffline(int uid) {
                    if (callback != null) {
                        callback.onUserOffline(uid);
                    }
                    LogNewUtil.getInstall().log("有玩家离开语聊房间："+uid);
                }

                @Override
                public void onLeaveChannel() {
                    if (callback != null) {
                        callback.onLeaveChannel();
                    }
                    // Clears room, members, block list and hasInit so the next join starts fresh.
                    initData();
                    LogNewUtil.getInstall().log("自己离开语聊成功");
                }

                @Override
                public void onAudioVolumeIndication(List<Integer> speakers) {
                    if (callback != null) {
                        callback.onAudioVolumeIndication(speakers);
                    }
                }

                @Override
                public void onKikOut() {
                    if (callback != null) {
                        // A kick-out is reported to the caller as an ordinary leave and resets
                        // state the same way.
                        callback.onLeaveChannel();
                    }
                    initData();
                    LogNewUtil.getInstall().log("被踢出语聊成功");
                }
            });
        }
    }

    /**
     * 切换麦克风开关状态
     */
    public boolean changeMicroPhoneStatus() {
        if (mAdapter == null) {
            return isOpenMicrophone;
        }
        // Returns the new state; with no adapter the flag is left unchanged and returned as is.
        isOpenMicrophone = !isOpenMicrophone;
        mAdapter.enableMicrophone(isOpenMicrophone);
        return isOpenMicrophone;
    }

    /**
     * Toggles the member: present entries are removed, absent ones added, using contains and
     * remove, which go by equals; flags are then re-derived and pushed to the adapter.
     */
    public void changeNoListenStatus(VoiceMemberUserInfo userInfo) {
        if (noListenMemberList.contains(userInfo)) {
            noListenMemberList.remove(userInfo);
        } else {
            noListenMemberList.add(userInfo);
        }

        mapNoListenStatus();

        resetNoListenStatus();

    }

    /**
     * When voice is switched back on, per-member mutes skipped while it was off are sent again.
     */
    public boolean changeVoiceStatus() {
        if (mAdapter == null) {
            return isOpenVoice;
        }
        isOpenVoice = !isOpenVoice;
        mAdapter.setSpeakerphoneOn(isOpenVoice);
        resetNoListenStatus();
        return isOpenVoice;
    }

    /**
     * 刷新成员列表
     */
    public void doAutoGetVoiceChannelMember() {
        if (UserManager.getUserInfo() == null) {
            return;
        }
        if (cheat == null) {
            return;
        }
        // Throttle: with the last refresh at 0 ms, a call at 3000 ms returns; one at 5000 ms
        // proceeds and resets the time when the request starts, not when it finishes.
        if(System.currentTimeMillis()-lastRefreshTime< 5000L){
            return;
        }
        getVoiceChannelNetWork();
        lastRefreshTime = System.currentTimeMillis();
    }

    public VoiceCheat getCurrentChat() {
        return cheat;
    }

    public List<VoiceMemberUserInfo> getMemberList() {
        return voiceMemberList;
    }

    public boolean getMicroPhoneStatus() {
        return isOpenMicrophone;
    }

    /**
     * Only the first uid in speakers is used; uid 0 gives an empty string and an unknown uid falls
     * back to the room name.
     */
    public String getSpeaker(List<Integer> speakers) {
        if (cheat == null) {
            return "";
        }
        if (speakers != null && !speakers.isEmpty()) {
            int uid = speakers.get(0);
            if (uid == 0) {
                return "";
            }
            for (VoiceMemberUserInfo userInfo : voiceMemberList) {
                if (userInfo.uid == uid) {
                    return "用户 : " + userInfo.getLoginName() + "正在讲话";
                }
            }
        }

        return "房间:" + cheat.roomName;
    }


    /**
     * 获取当前声音状态
     *
     * @return
     */
    public boolean getVoiceStatus() {
        return isOpenVoice;
    }

    /**
     * 初始化配置信息
     *
     * @param context
     * @param config
     */
    public void init(Context context, Config config) {
        // With teamRoomStatus other than 100 no adapter is created here, so init logs and stops.
        if (isOpenSW(config)) {
            mAdapter = (IXJVoiceAdapter) initAdapter(CLASS_ADAPTER_SW);
        }

        if(mAdapter==null){
            LogNewUtil.getInstall().e("请先接入语聊支持库!");
            return;
        }
        XJVoiceConfigInfo configInfo = new XJVoiceConfigInfo();
        configInfo.appId = config.teamRoomAppId;
        mAdapter.init(context, configInfo);

        // Created only once an adapter exists; without it member refreshes do nothing.
        netWorkHelper = new NetWorkHelper();
    }

    /**
     * 通过进入房间返回来的数据设置一般配置
     *
     * @param isChannelHost
     */
    public void initChannelConfig(boolean isChannelHost) {
        if(hasInit){
            return;
        }
        if (mAdapter == null) {
            return;
        }
        if(cheat == null){
            return;
        }
        // Host: microphone on only when microphoneStatus is 100; others: on unless joinRoomStatus
        // is 100.
        if (isChannelHost) {
            isOpenMicrophone = cheat.microphoneStatus == 100 ? true : false;
        } else {
            isOpenMicrophone = cheat.joinRoomStatus != 100;
        }


        mAdapter.enableMicrophone(isOpenMicrophone);
        // Speaker uses the current isOpenVoice, which initData does not reset, so it carries
        // across rooms.
        mAdapter.setSpeakerphoneOn(isOpenVoice);
        hasInit = true;
    }

    public boolean leaveChannel() {
        if (mAdapter == null) {
            return false;
        }
        // Only cheat is cleared here; members and block list are reset when the adapter reports
        // onLeaveChannel.
        boolean result = mAdapter.leaveChannel();
        if (result) {
            cheat = null;
        }
        return result;
    }

    public void onDestroy() {
        if (mAdapter == null) {
            return;
        }
        // Stops pending requests and drops the helper, so later refreshes do nothing until init
        // runs again.
        mAdapter.onDestroy();
        if (netWorkHelper != null) {
            netWorkHelper.stopAllTask();
            netWorkHelper = null;
        }
    }

    /**
     * 开启录音权限
     *
     * @param activity
     * @param callback
     */
    public void requestPermission(Activity activity, PermissionCallback callback) {
        PermissionUtil.request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, callback);
    }

    /**
     * Refills the same list object, so a list taken from getMemberList sees the update; null or
     * empty input leaves it empty.
     */
    public void setVoiceMemberList(List<VoiceMemberUserInfo> voiceMemberList) {
        this.voiceMemberList.clear();
        if(voiceMemberList!=null  && !voiceMemberList.isEmpty()) {
            this.voiceMemberList.addAll(voiceMemberList);
        }
        mapNoListenStatus();
    }

    /**
     * 全局启动语聊界面
     * @param activity
     */
    public void startVoice(Activity activity) {
        // No current room opens the main screen; otherwise the channel screen opens for that room.
        VoiceCheat cheat = getCurrentChat();
        if (cheat == null) {
            activity.startActivity(XJVoiceMainActivity.getNewIntent(activity));
        } else {
            activity.startActivity(XJVoiceChannelActivity.getNewIntent(activity,cheat));
        }
    }

    /**
     * 初始化数据
     */
    private void initData(){
        cheat = null;
        voiceMemberList.clear();
        noListenMemberList.clear();
        tempCheat=null;
        hasInit=false;
    }

    private boolean isOpenSW(Config config) {
        if(config.teamRoomStatus==100){
            return true;
        }else{
            return false;
        }

    }

    /**
     * 建立屏蔽映射
     */
    private void mapNoListenStatus() {
        // An empty list returns early and leaves isChannelOwner as it was.
        if (voiceMemberList == null || voiceMemberList.isEmpty()) {
            return;
        }
        UserInfo userInfo = UserManager.getUserInfo();
        for (VoiceMemberUserInfo voiceMemberUserInfo : voiceMemberList) {
            boolean isNoListen = false;
            // Every block entry is checked for each member, comparing login names.
            for (VoiceMemberUserInfo info : noListenMemberList) {
                if (voiceMemberUserInfo.getLoginName().equals(info.getLoginName())) {
                    isNoListen = true;
                }
            }
            voiceMemberUserInfo.isNoListenHer = isNoListen;
            // Marks the current user's entry and takes channel ownership from its roomRole.
            if(userInfo.getLoginName().equals(voiceMemberUserInfo.getLoginName())){
                voiceMemberUserInfo.isMe = true;
                isChannelOwner = (voiceMemberUserInfo.roomRole == 100 ? true : false);
            }
        }
    }

    /**
     * 重置屏蔽状态
     *
     */
    private void resetNoListenStatus() {
       if(mAdapter==null){
           return;
       }
       // While voice is off no mutes are sent; changeVoiceStatus reapplies them when it is turned
       // on.
       if(!getVoiceStatus()){
           return;
       }
       for(VoiceMemberUserInfo userInfo:voiceMemberList){
           // Sends both true and false, so members taken off the block list are unmuted again.
           mAdapter.muteRemoteAudioStream(userInfo.uid,userInfo.isNoListenHer);
       }
    }

    /**
     * Requests members of the current room; the only caller checks that cheat is not null first.
     */
    private void getVoiceChannelNetWork() {
        if (netWorkHelper == null) {
            return;
        }
        VoiceCheatRequest request = new VoiceCheatRequest();
        request.roomId = cheat.roomId;
        netWorkHelper.startTask(ApiRep.getVoiceChannel(request), new NetWorkHelper.OnResultListener<DataResponse<List<VoiceMemberUserInfo>>>() {
            @Override
            public void onFail(XJNetworkException e) {
                //服务器返回状态码为1011时，本地直接离开房间
                if (e.getAppNetworkCode() == 1011) {
                    leaveChannel();
                    LogNewUtil.getInstall().log("服务端掉线，本地直接退出");
                }
            }

            @Override
            public void onSuc(DataResponse<List<VoiceMemberUserInfo>> response) {
                LogNewUtil.getInstall().log("获取成员列表成功");
                // A null data list clears the member list through setVoiceMemberList.
                List<VoiceMemberUserInfo> memberList = response.data;
                setVoiceMemberList(memberList);
            }
        });
    }
}
