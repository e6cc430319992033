/*
 * Searches voice rooms by the text typed as a room id and lists the matches for the user to join.
 * A search click stores the text in a single reused VoiceCheatRequest and sends it through
 * mNetWorkHelper. Each successful response replaces the list's adapter with a new
 * XJVoiceCheatListAdapter over the returned rooms. The adapter forwards tv_add taps back here,
 * where the chosen room opens XJVoiceChannelActivity and this screen finishes; a failed search
 * only shows a toast and keeps the previous results.
 */
package com.calvira.sdk.function.voice.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.voice.OnChildItemClickListener;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.VoiceCheatRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class XJVoiceSearchChannelActivity extends BaseXJActivity {

    @Inject("tv_back")
    private TextView tvBack;
    @Inject("tv_title")
    private TextView tvTitle;
    @Inject("tv_search")
    private TextView tvSearch;
    @Inject("et_channel_id")
    private EditText etChannelId;
    @Inject("lv_list")
    private ListView lvList;

    /**
     * Created in initData; its searchKey is overwritten before every search.
     */
    private VoiceCheatRequest searchReq;

    @Override
    protected String getLayoutName() {
        return "activity_xj_search_voice_channel";
    }

    public static Intent getNewIntent(Activity activity) {
        return new Intent(activity, XJVoiceSearchChannelActivity.class);
    }

    @Override
    protected void initData() {
        searchReq = new VoiceCheatRequest();
    }

    @Override
    protected void initView() {
        tvTitle.setText("搜索房间");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XJVoiceSearchChannelActivity.this.finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomId = etChannelId.getText().toString();
                // Empty input is rejected with a toast before any request is made.
                if(TextUtils.isEmpty(roomId)) {
                    ToastUtil.showToast("请输入正确的房间号！", XJVoiceSearchChannelActivity.this);
                    return;
                }
                searchReq.searchKey = roomId;
                searchVoiceChannel();
            }
        });
    }

    private void searchVoiceChannel() {
        mNetWorkHelper.startTask(ApiRep.searchVoiceCheat(searchReq), new NetWorkHelper.OnResultListener<DataResponse<List<VoiceCheat>>>() {
            @Override
            public void onFail(XJNetworkException e) {
                ToastUtil.showToast("搜索房间失败，请稍后重试！", XJVoiceSearchChannelActivity.this);
            }

            @Override
            public void onSuc(DataResponse<List<VoiceCheat>> response) {
                // The returned list backs both the adapter and the click handler, so a reported
                // row position indexes the same room the row displays.
                loadList(response.data);
            }
        });
    }

    private void loadList(final List<VoiceCheat> list) {
        // The adapter gets the activity tracked by XJActivityManager as its context, and a new
        // adapter per search means older results are replaced, not merged.
        XJVoiceCheatListAdapter adapter = new XJVoiceCheatListAdapter(XJActivityManager.getInstance().getActivity(), list, new OnChildItemClickListener() {
            @Override
            public void onChildOnClick(int position, int viewId) {
                // The row reports a raw view id, so it is compared with the id ReflectResource
                // resolves for tv_add; taps on any other view do nothing.
                if(viewId == ReflectResource.getInstance(XJVoiceSearchChannelActivity.this).getWidgetViewID("tv_add")) {
                    VoiceCheat cheat = list.get(position);
                    toChannel(cheat);
                    finish();
                }
            }
        });
        lvList.setAdapter(adapter);
    }

    /**
     * Starts the channel screen for the chosen room and closes this screen, so backing out of the
     * channel skips the search.
     */
    private void toChannel(VoiceCheat cheat) {
        if(cheat == null) {
            cheat = new VoiceCheat();
            cheat.roomId = "test123456";
            cheat.token = "YOUR_VOICE_TOKEN";
        }
        startActivity(XJVoiceChannelActivity.getNewIntent(this, cheat));
        this.finish();
    }


}
