/*
 * Collects the settings for a new voice room and asks the server to create it. The create button
 * writes into the single VoiceCheatRequest allocated in initData, so initData must have run before
 * any click. A click validates the name, copies the three checkbox states into the request and
 * sends it through mNetWorkHelper. On success the returned room opens XJVoiceChannelActivity and
 * this form closes.
 */
package com.calvira.sdk.function.voice.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.VoiceCheatRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.resource.Inject;

public class XJVoiceCreateChannelActivity extends BaseXJActivity {

    @Inject("tv_back")
    private TextView tvBack;
    @Inject("tv_title")
    private TextView tvTitle;
    @Inject("et_channel_name")
    private EditText etChannelName;
    @Inject("cb_voice_status")
    private CheckBox cbVoiceStatus;
    @Inject("cb_show_time")
    private CheckBox cbShowTime;
    @Inject("cb_microphone_status")
    private CheckBox cbMicrophoneStatus;
    @Inject("btn_create")
    private Button btnCreate;

    /**
     * Built once and reused for every create attempt; each click overwrites all four fields before
     * sending.
     */
    private VoiceCheatRequest request;

    @Override
    protected String getLayoutName() {
        return "activity_xj_voice_create_channel";
    }

    public static Intent getNewIntent(Activity activity) {
        return new Intent(activity, XJVoiceCreateChannelActivity.class);
    }

    @Override
    protected void initData() {
        request = new VoiceCheatRequest();
    }

    @Override
    protected void initView() {
        tvTitle.setText("创建房间");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String channelName = etChannelName.getText().toString();
                // An empty field stops here with a toast; a whitespace-only name passes, because
                // TextUtils.isEmpty only tests for null or zero length.
                if(TextUtils.isEmpty(channelName)) {
                    ToastUtil.showToast("请输入正确的房间名称！", XJVoiceCreateChannelActivity.this);
                    return;
                }
                request.roomName = channelName;
                // Each flag is sent as a code string, checked as "100" and unchecked as "101";
                // with only the first box ticked the request carries 100, 101, 101.
                request.joinRoomStatus = cbVoiceStatus.isChecked() ? "100" : "101";
                request.roomDurationStatus = cbShowTime.isChecked() ? "100" : "101";
                request.microphoneStatus = cbMicrophoneStatus.isChecked() ? "100" : "101";

                createVoiceCheat();
            }
        });
    }

    private void createVoiceCheat() {
        // A failure only shows a toast and leaves the form filled, so the user can press create
        // again.
        mNetWorkHelper.startTask(ApiRep.createVoiceCheat(request), new NetWorkHelper.OnResultListener<DataResponse<VoiceCheat>>() {
            @Override
            public void onFail(XJNetworkException e) {
                ToastUtil.showToast("创建房间失败，请稍后重试！", XJVoiceCreateChannelActivity.this);
            }

            @Override
            public void onSuc(DataResponse<VoiceCheat> response) {
                toChannel(response.data);
            }
        });
    }

    private void toChannel(VoiceCheat cheat) {
        // A successful response without a room leaves the user on the form with no message.
        if(cheat == null) {
            return;
        }
        startActivity(XJVoiceChannelActivity.getNewIntent(this, cheat));
        // Finishing removes the form from the back stack, so backing out of the channel does not
        // return here.
        this.finish();
    }

}
