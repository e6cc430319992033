/*
 * Lets the user manage a voice room's other members: select some or all and remove them from the
 * room, or leave the room through the menu icon. The room and member list arrive as Intent extras
 * built by getNewIntent; initData reads them, drops the current user, prepares one request for
 * leaving and one for kicking, and binds the list to XJVoiceChannelMemberSetAdapter. Selection
 * lives on each entry's isSelect flag, which the select-all box writes and the remove button
 * reads. Both network calls go through mNetWorkHelper, and the screen closes itself whenever it is
 * paused.
 */
package com.calvira.sdk.function.voice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.entity.VoiceMemberUserInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.voice.AudioChatManger;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.VoiceCheatRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;
import java.util.List;

public class XJVoiceMemberManagerActivity extends BaseXJActivity {

    @Inject("tv_back")
    private TextView tvBack;
    @Inject("tv_title")
    private TextView tvTitle;
    @Inject("tv_forbidden_speech")
    private TextView tvForbiddenSpeech;
    @Inject("tv_remove")
    private TextView tvMove;
    @Inject("iv_menu")
    private ImageView ivMenu;
    @Inject("btn_remove")
    private Button btnRemove;
    @Inject("cb_select_all")
    private CheckBox cbSelectAll;
    @Inject("lv_list")
    private ListView lvList;

    private XJVoiceChannelMemberSetAdapter adapter;

    /**
     * Members shown and selectable, never including the current user; edited in place after a
     * kick.
     */
    private List<VoiceMemberUserInfo> userList;
    private VoiceCheat cheat;

    // 离开房间和踢人请求
    private VoiceCheatRequest outReq, kickOutReq;

    @Override
    protected String getLayoutName() {
        return "activity_xj_voice_member_manager";
    }

    /**
     * The member list must be an ArrayList so it can be stored as a Serializable extra, and
     * initUserInfo expects it to be present.
     */
    public static Intent getNewIntent(Activity activity, VoiceCheat cheat, ArrayList<VoiceMemberUserInfo> userList) {
        Intent intent = new Intent(activity, XJVoiceMemberManagerActivity.class);
        intent.putExtra("entity", cheat);
        intent.putExtra("list", userList);
        return intent;
    }

    @Override
    protected void initData() {
        cheat = (VoiceCheat) getIntent().getSerializableExtra("entity");
        // The member list is read before the room check; without a room extra the screen finishes
        // before the requests or the adapter are created.
        initUserInfo();
        if (cheat == null) {
            this.finish();
            return;
        }
        initVoiceChannel();

        adapter = new XJVoiceChannelMemberSetAdapter(this, userList);
        lvList.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XJVoiceMemberManagerActivity.this.finish();
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectList = getSelectUserInfo();
                // With nothing selected no request is sent.
                if (selectList.isEmpty()) return;
                // The selected names replace whatever list an earlier kick left in the request.
                kickOutReq.kickOutLoginName = selectList;
                kickOutVoiceChannel();
            }
        });

        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (VoiceMemberUserInfo info : userList) {
                    // Entries for the current user are never toggled, so select-all cannot pick
                    // yourself.
                    if (info.isMe) continue;
                    info.isSelect = isChecked;
                }
                adapter.notifyDataSetChanged();
            }
        });

        initMenuButton();
    }

    /**
     * Collects login names rather than entries, in userList order, because the kick request
     * identifies members by name.
     */
    private List<String> getSelectUserInfo() {
        List<String> list = new ArrayList<>();
        for (VoiceMemberUserInfo info : userList) {
            if (info.isSelect) {
                list.add(info.getLoginName());
            }
        }
        return list;
    }

    private void initMenuButton() {
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setImageDrawable(ReflectResource.getInstance(this).getDrawable("ic_xj_kickout"));
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveVoiceChannel();
            }
        });
    }

    private void initUserInfo() {
        List<VoiceMemberUserInfo> list = (List<VoiceMemberUserInfo>) getIntent().getSerializableExtra("list");
        this.userList = new ArrayList<>();
        // Iterating needs the list extra; entries flagged isMe are skipped so the current user
        // never appears or gets selected.
        for (VoiceMemberUserInfo info : list) {
            if (info.isMe) continue;
            userList.add(info);
        }
    }

    /**
     * Both requests target the room from the intent; kickOutReq receives its name list later, on
     * each remove click.
     */
    private void initVoiceChannel() {
        outReq = new VoiceCheatRequest();
        outReq.roomId = cheat.roomId;

        kickOutReq = new VoiceCheatRequest();
        kickOutReq.roomId = cheat.roomId;
    }

    /**
     * 踢人
     */
    private void kickOutVoiceChannel() {
        if (mNetWorkHelper == null) return;
        mNetWorkHelper.startTask(ApiRep.kickOutVoiceCheat(kickOutReq), new NetWorkHelper.OnResultListener<DataResponse<VoiceCheat>>() {

            @Override
            public void onFail(XJNetworkException e) {
                toast("解散房间失败！");
            }

            @Override
            public void onSuc(DataResponse<VoiceCheat> response) {
                // Keeps only members whose login name is not in the request, for example a, b, c
                // with b kicked becomes a, c.
                List<VoiceMemberUserInfo> newList = new ArrayList<>();
                for (VoiceMemberUserInfo userInfo : userList) {
                    boolean isKickOut = false;
                    for (String name : kickOutReq.kickOutLoginName) {
                        if (userInfo.getLoginName().equals(name)) {
                            isKickOut = true;
                        }
                    }
                    if (!isKickOut) {
                        newList.add(userInfo);
                    }
                }
                // Clears and refills the existing list instead of assigning a new one, then
                // refreshes the adapter so removed rows disappear.
                userList.clear();
                userList.addAll(newList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 离开房间
     */
    private void leaveVoiceChannel() {
        if (mNetWorkHelper == null) return;
        mNetWorkHelper.startTask(ApiRep.outVoiceCheat(outReq), new NetWorkHelper.OnResultListener<DataResponse<VoiceCheat>>() {

            @Override
            public void onFail(XJNetworkException e) {
                toast("解散房间失败！");
            }

            @Override
            public void onSuc(DataResponse<VoiceCheat> response) {
                // The local audio session is left only after the server accepts the request; on
                // failure the user stays in the channel.
                AudioChatManger.getInstance().leaveChannel();
                toast("解散房间成功！");
                XJVoiceMemberManagerActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as another screen opening or the app going to the background, closes
        // this screen, so it is always reopened with a fresh list.
        this.finish();
    }

    private void toast(String msg) {
        // Uses the game activity from XJActivityManager as the toast context rather than this
        // activity, which the success path finishes right after showing a toast.
        ToastUtil.showToast(XJActivityManager.getInstance().getGameActivity(), msg, Toast.LENGTH_SHORT);
    }
}
