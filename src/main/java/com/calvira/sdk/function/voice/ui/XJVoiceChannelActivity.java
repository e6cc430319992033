/*
 * Shows one voice room passed in by getNewIntent: initData asks AudioChatManger for audio
 * permission and joins the local channel, and once the listener reports the join with a uid, the
 * room is registered on the server and the returned member list is stored in the manager. After
 * joining, refreshTime runs on a shared Handler every second. Each run updates the elapsed-time
 * subtitle and copies the manager's member list into userList, which the adapter displays. The
 * first refresh decides whether the local user owns the room and wires the speaker and microphone
 * toggles. Each microphone change is reported to the server. The listener's onKikOut and
 * onLeaveChannel callbacks close the screen.
 */
package com.calvira.sdk.function.voice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.base.voice.IXJVoiceAdapter;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.entity.VoiceMemberUserInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.voice.AudioChatManger;
import com.calvira.sdk.function.voice.OnChildItemClickListener;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.VoiceCheatRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.AppUtils;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.util.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音房间
 */
public class XJVoiceChannelActivity extends BaseXJActivity {

    @Inject("tv_back")
    private TextView tvBack;
    @Inject("tv_title")
    private TextView tvTitle;
    @Inject("tv_subtitle")
    private TextView tvSubTitle;

    @Inject("iv_menu")
    private ImageView ivMenu;

    @Inject("lv_list")
    private ListView lvList;
    @Inject("iv_microphone")
    private ImageView ivMicrophone;
    @Inject("tv_microphone")
    private TextView tvMicroPhone;
    @Inject("iv_voice")
    private ImageView ivVoice;
    @Inject("tv_voice")
    private TextView tvVoice;


    /**
     * Room read from the launching intent; its roomId fills all three requests, and a
     * roomDurationStatus of 100 turns on the elapsed-time subtitle.
     */
    private VoiceCheat cheat;

    private XJVoiceChannelMemberAdapter adapter;

    /**
     * Shared by reference with the adapter and the member manager screen, so refreshes clear and
     * refill it in place rather than replacing it.
     */
    private ArrayList<VoiceMemberUserInfo> userList = new ArrayList<>();

    /**
     * Recomputed on each member refresh from the local user's roomRole, where 100 means owner; it
     * picks the menu icon and action and the config passed to initChannelConfig.
     */
    private boolean isChannelOwner;

    /**
     * All three requests are built in initVoiceChannel with the room's roomId: requet is used for
     * leaving, addReq for registering the join once the uid is known, and
     * updateMicrophoneStatusReq for reporting microphone state.
     */
    private VoiceCheatRequest requet;
    private VoiceCheatRequest addReq;
    private VoiceCheatRequest updateMicrophoneStatusReq;
    /**
     * onResume reads this: when it is true but the manager no longer has a current chat, the
     * channel was left while the screen was paused, so the screen finishes.
     */
    private boolean addChannelSuc = false;//加入房间成功为true,若为false则是未加入房间成功，如果房间中成功则不需要加入，直接更新UI

    /**
     * Static, so it is shared by every instance; refreshTime is posted here and removed again in
     * onPause.
     */
    public static Handler handlerOnlineTimeHeart = new Handler();

    /**
     * Lets initDeviceStatus run only on the first member refresh, so the toggle listeners are
     * attached and the initial microphone state is sent once.
     */
    private boolean isFirstGetMemberSuc = true;

    /**
     * 构建启动意图
     */
    public static Intent getNewIntent(Activity activity, VoiceCheat entity) {
        Intent intent = new Intent(activity, XJVoiceChannelActivity.class);
        // initData reads this back with getSerializableExtra under the same "entity" key.
        intent.putExtra("entity", entity);
        return intent;
    }

    @Override
    protected String getLayoutName() {
        return "activity_xj_voice_channel";
    }

    @Override
    protected void initData() {
        cheat = (VoiceCheat) getIntent().getSerializableExtra("entity");
        // Without a room there is nothing to show or join, so the screen closes before any request
        // or manager work.
        if (cheat == null) {
            finish();
            return;
        }
        tvTitle.setText("房间ID: " + cheat.roomId);
        // The requests must exist before any join callback arrives, because onJoinChannelSuccess
        // writes into addReq.
        initVoiceChannel();
        AudioChatManger.getInstance().requestPermission(XJActivityManager.getInstance().getActivity(),
                new PermissionCallback() {
                    @Override
                    public void onGrant(boolean success) {
                        if (success) {
                            //如果本地维护房间则不需要加入房间
                            if (AudioChatManger.getInstance().getCurrentChat() != null) {
                                return;
                            }
                            // A successful local join only starts the refresh timer; registering
                            // on the server waits for onJoinChannelSuccess, which supplies the
                            // uid.
                            if (AudioChatManger.getInstance().addChannel(cheat)) {
                                showCreateTime();
                            } else {
                                toast("加入房间失败");
                                finish();
                            }

                        } else {
                            toast("加入房间失败");
                            finish();
                        }
                    }
                });
        // The listener is cleared again in onDestroy by passing null.
        AudioChatManger.getInstance().addListener(voiceListener);
    }

    @Override
    protected void initView() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new XJVoiceChannelMemberAdapter(XJActivityManager.getInstance().getActivity(), userList,
                new OnChildItemClickListener() {
                    @Override
                    public void onChildOnClick(int position, int type) {
                        // position indexes userList, the same list the adapter binds, so it refers
                        // to the tapped member. The change only shows after the next one-second
                        // refresh.
                        AudioChatManger.getInstance().changeNoListenStatus(userList.get(position));
                    }
                });
        lvList.setAdapter(adapter);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button acts by role: the owner opens member management with the current
                // list, and anyone else leaves the room.
                if (isChannelOwner) {
                    startActivity(XJVoiceMemberManagerActivity.getNewIntent(XJVoiceChannelActivity.this, cheat, userList));
                } else {
                    leaveVoiceChannel();
                }
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cheat == null) {
                    return;
                }
                AppUtils.copyTextToClipboard(XJVoiceChannelActivity.this, cheat.roomId);
                toast("房间ID复制成功！");
            }
        });
    }

    private void initDeviceStatus() {
        // The role config is applied before the statuses are read, so the labels and icons below
        // reflect it.
        AudioChatManger.getInstance().initChannelConfig(isChannelOwner);
        resetMicroPhoneStatus();
        resetVoiceStatus();
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioChatManger.getInstance().changeVoiceStatus();
                resetVoiceStatus();
            }
        });
        ivMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioChatManger.getInstance().changeMicroPhoneStatus();
                resetMicroPhoneStatus();
                // The new state is sent to the server after every toggle, not only on the first
                // setup.
                updateMicrophoneStatus();
            }
        });
        updateMicrophoneStatus();
    }

    private void resetVoiceStatus() {
        boolean status = AudioChatManger.getInstance().getVoiceStatus();
        LogNewUtil.getInstall().log("声音状态：" + status);
        // true means the speaker is on, so the label offers the opposite action.
        tvVoice.setText(status ? "关闭听筒" : "开启听筒");
        Drawable dw = status ? ReflectResource.getInstance(this).getDrawable("ic_xj_voice") :
                ReflectResource.getInstance(this).getDrawable("ic_xj_voice_close");
        ivVoice.setImageDrawable(dw);
    }

    private void resetMicroPhoneStatus() {
        boolean status = AudioChatManger.getInstance().getMicroPhoneStatus();
        LogNewUtil.getInstall().log("麦克风状态：" + status);
        tvMicroPhone.setText(status ? "关闭麦克风" : "开启麦克风");
        Drawable dw = status ? ReflectResource.getInstance(this).getDrawable("ic_xj_microphone") :
                ReflectResource.getInstance(this).getDrawable("ic_xj_microphone_close");
        ivMicrophone.setImageDrawable(dw);
    }

    private void initVoiceChannel() {
        requet = new VoiceCheatRequest();
        requet.roomId = cheat.roomId;

        addReq = new VoiceCheatRequest();
        addReq.roomId = cheat.roomId;

        updateMicrophoneStatusReq = new VoiceCheatRequest();
        updateMicrophoneStatusReq.roomId = cheat.roomId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioChatManger.getInstance().addListener(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handlerOnlineTimeHeart.removeCallbacks(refreshTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果不为空则已经加入房间成功
        if (AudioChatManger.getInstance().getCurrentChat() != null) {
            resetMicroPhoneStatus();
            resetVoiceStatus();
            showCreateTime();
        } else {
            if (addChannelSuc) {
                finish();
            }
        }
    }

    //实时刷新房间在线时间以及人员状态
    private Runnable refreshTime = new Runnable() {
        @Override
        public void run() {
            // Only rooms with status 100 show elapsed time, which matches the visibility set in
            // showCreateTime.
            if (cheat.roomDurationStatus == 100) {
                tvSubTitle.setText(cheat.getChannelTimeShow());
            }
            getVoiceChannelMember();
            // The runnable reschedules itself every 1000 ms until onPause removes it from the
            // handler.
            handlerOnlineTimeHeart.postDelayed(this, 1000);
        }
    };

    private void getVoiceChannelMember() {
        // The refresh keeps firing until it is removed, so a closing screen must not touch its
        // views or adapter.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The member list is read and applied to the adapter on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<VoiceMemberUserInfo> userlist = AudioChatManger.getInstance().getMemberList();
                initMemberInfoList(userlist);
            }
        });
    }

    //显示房间在线时长
    private void showCreateTime() {
        if (cheat == null) {
            return;
        }
        int status = cheat.roomDurationStatus;
        if (status != 100) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
        }
        // The first refresh comes after one second. Each call to onResume posts it again after
        // onPause has removed it.
        handlerOnlineTimeHeart.postDelayed(refreshTime, 1000);
    }

    private IXJVoiceAdapter.OnVoiceListener voiceListener = new IXJVoiceAdapter.OnVoiceListener() {
        @Override
        public void onUserOffline(int uid) {

        }


        @Override
        public void onJoinChannelSuccess(int uid) {
            // The uid reported by the audio side is stored before the server call, so the join
            // request names this user.
            addReq.uid = uid;
            doPostAddChannelSuc();
        }

        @Override
        public void addConnectSuc() {

        }

        @Override
        public void onKikOut() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @Override
        public void onUserJoin(int uid) {

        }

        @Override
        public void onLeaveChannel() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @Override
        public void onAudioVolumeIndication(List<Integer> speakers) {

        }
    };

    private void doPostAddChannelSuc() {
        // The flag is set even when the screen is closing, so the server join is skipped but the
        // joined state is kept.
        addChannelSuc = true;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        addVoiceChannel();
    }

    private void initMemberInfoList(List<VoiceMemberUserInfo> list) {
        userList.clear();
        if (list != null) {
            userList.addAll(list);
        }
        UserInfo userInfo = UserManager.getUserInfo();
        for (VoiceMemberUserInfo mem : userList) {
            // This marks the entry whose login name matches the logged-in user. If no entry
            // matches, isChannelOwner keeps its value from the previous refresh.
            if (userInfo.getLoginName().equals(mem.getLoginName())) {
                mem.isMe = true;
                isChannelOwner = mem.roomRole == 100;
            }
        }
        adapter.notifyDataSetChanged();
        initRightMenuUi();
        // The first refresh with member data is when the role is known, so this is where the
        // device setup happens.
        if (isFirstGetMemberSuc) {
            initDeviceStatus();
            isFirstGetMemberSuc = false;
        }

    }

    private void initRightMenuUi() {
        ivMenu.setVisibility(View.VISIBLE);
        if (isChannelOwner) {
            // The owner gets the settings icon and others get the exit icon, which matches what
            // the menu click does.
            ivMenu.setImageDrawable(ReflectResource.getInstance(this).getDrawable("ic_xj_setting"));
        } else {
            ivMenu.setImageDrawable(ReflectResource.getInstance(this).getDrawable("ic_xj_voice_out"));
        }
    }

    private void leaveVoiceChannel() {
        outVoiceChannel();
    }

    private void toast(String msg) {
        ToastUtil.showToast(XJActivityManager.getInstance().getGameActivity(), msg, Toast.LENGTH_SHORT);
    }

    private void outVoiceChannel() {
        // Without a network helper no request is sent and the user stays in the room silently.
        if (mNetWorkHelper == null) {
            return;
        }
        // The local channel is left only after the server confirms the exit. On failure the user
        // stays in the room and is told the exit failed.
        mNetWorkHelper.startTask(ApiRep.outVoiceCheat(requet),
                new NetWorkHelper.OnResultListener<DataResponse<VoiceCheat>>() {
                    @Override
                    public void onSuc(DataResponse<VoiceCheat> response) {
                        toast("退出房间成功！");
                        AudioChatManger.getInstance().leaveChannel();
                    }

                    @Override
                    public void onFail(XJNetworkException e) {
                        toast("退出房间失败！");
                    }
                });
    }

    //更新麦克风状态到服务器
    private void updateMicrophoneStatus() {
        // Nothing is reported until the local channel exists, so early toggles before joining send
        // no request.
        if (AudioChatManger.getInstance().getCurrentChat() == null) {
            return;
        }
        if (updateMicrophoneStatusReq == null) {
            return;
        }
        boolean status = AudioChatManger.getInstance().getMicroPhoneStatus();
        // "100" means on and "101" means off, the same code the member adapter checks as
        // microphoneStatus 100.
        updateMicrophoneStatusReq.microphoneStatus = status ? "100" : "101";
        updateMicrophoneStatusNetWork();
    }

    /**
     * 更新麦克风状态到服务器
     */
    private void updateMicrophoneStatusNetWork() {
        if (mNetWorkHelper == null) {
            return;
        }
        mNetWorkHelper.startTask(ApiRep.updateMicrophoneStatus(updateMicrophoneStatusReq),
                new NetWorkHelper.OnResultListener<DataResponse<VoiceCheat>>() {
                    @Override
                    public void onSuc(DataResponse<VoiceCheat> response) {
                        LogNewUtil.getInstall().log("更新麦克风状态");
                    }

                    @Override
                    public void onFail(XJNetworkException e) {
                    }
                });
    }

    private void addVoiceChannel() {
        if (mNetWorkHelper == null) {
            return;
        }
        mNetWorkHelper.startTask(ApiRep.joinVoiceCheat(addReq),
                new NetWorkHelper.OnResultListener<DataResponse<List<VoiceMemberUserInfo>>>() {
                    @Override
                    public void onSuc(DataResponse<List<VoiceMemberUserInfo>> response) {
                        // The returned list is stored in the manager, and the next one-second
                        // refresh copies it into userList.
                        AudioChatManger.getInstance().setVoiceMemberList(response.data);
                    }

                    @Override
                    public void onFail(XJNetworkException e) {
                        // If the server rejects the join, the local channel is left too, so the
                        // two sides agree.
                        AudioChatManger.getInstance().leaveChannel();
                        toast("加入房间失败！");
                    }
                });
    }
}
