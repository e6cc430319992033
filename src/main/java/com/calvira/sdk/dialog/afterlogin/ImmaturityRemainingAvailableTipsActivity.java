/*
 * Full-screen activity version of the minor play-time tip. It uses the same layout name and view
 * ids as ImmaturityTipsDialog. A caller builds the launch intent with getNewIntent, which stores
 * the HTML message and the button text as extras. initView reads the extras back, renders the
 * message and button, sets the channel logo, and records a show event. Tapping the button finishes
 * the activity and records a close event.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;

/**
 * @desc : 未成年可玩时长提示页面
 */

public class ImmaturityRemainingAvailableTipsActivity extends BaseXJActivity implements View.OnClickListener {
    /**
     * Extra keys shared by getNewIntent and initBundle.
     */
    private static final String PARAM_MESSAGE = "message";
    private static final String PARAM_BTN_TEXT = "btn_text";

    @Inject("tv_message")
    private TextView tvMessage;
    @Inject("btn_confirm")
    private Button btnConfirm;
    @Inject("imageView6")
    private ImageView tvLogo;

    private String message;
    private String btnText;
    private ClickCallback clickCallback;

    @Override
    protected String getLayoutName() {
        return "dialog_account_tips";
    }

    /**
     * 生成Intent
     *
     * @param context 上下文
     * @param msg     消息
     * @param btnText 按钮文本
     * @return Intent
     */
    public static Intent getNewIntent(Context context, String msg, String btnText) {
        Intent intent = new Intent(context, ImmaturityRemainingAvailableTipsActivity.class);
        intent.putExtra(PARAM_MESSAGE, msg);
        intent.putExtra(PARAM_BTN_TEXT, btnText);
        return intent;
    }

    private void initBundle() {
        Intent intent = getIntent();
        // Without an intent, message and btnText stay null.
        if (intent == null) {
            return;
        }

        message = intent.getStringExtra(PARAM_MESSAGE);
        btnText = intent.getStringExtra(PARAM_BTN_TEXT);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initBundle();
        // The message is parsed as HTML in legacy mode, so markup in it is rendered rather than
        // shown as text.
        tvMessage.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
        btnConfirm.setText(btnText);

        btnConfirm.setOnClickListener(this);

        tvLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));

        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW,
                "显示未成年正常时间登录健康提示","initView","");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnConfirm.getId()) {
            // finish only schedules the activity to close, so the close event is still recorded
            // right after it.
            finish();
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                    "关闭未成年正常时间登录健康提示","initView","");
        }
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void clickCallback();
    }
}
