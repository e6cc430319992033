/*
 * Entry screen of the voice feature, offering two routes: creating a room or searching for one to
 * join. Each button starts the matching screen and then finishes this one, so the menu never stays
 * on the back stack and must be started again through getNewIntent to return. The back control
 * simply closes it.
 */
package com.calvira.sdk.function.voice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.resource.Inject;

public class XJVoiceMainActivity extends BaseXJActivity {

    @Inject("tv_back")
    private TextView tvBack;
    @Inject("tv_title")
    private TextView tvTitle;
    @Inject("tv_create")
    private TextView tvCreate;
    @Inject("tv_add")
    private TextView tvAdd;

    @Override
    protected String getLayoutName() {
        return "activity_xj_voice_main";
    }

    /**
     * The intent carries no extras; this screen needs no input.
     */
    public static Intent getNewIntent(Activity activity) {
        return new Intent(activity, XJVoiceMainActivity.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("语音对战");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XJVoiceMainActivity.this.finish();
            }
        });

        // Create and join both finish this screen after starting the next one.
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(XJVoiceCreateChannelActivity.getNewIntent(XJVoiceMainActivity.this));
                XJVoiceMainActivity.this.finish();
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(XJVoiceSearchChannelActivity.getNewIntent(XJVoiceMainActivity.this));
                XJVoiceMainActivity.this.finish();
            }
        });
    }

    private void toChannel(VoiceCheat cheat) {
        if(cheat == null) {
            return;
        }
        startActivity(XJVoiceChannelActivity.getNewIntent(this, cheat));
        this.finish();
    }
}
