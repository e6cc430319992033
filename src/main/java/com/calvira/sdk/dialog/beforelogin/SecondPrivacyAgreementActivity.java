/*
 * Activity asking the user to accept the user agreement and privacy policy, launched through the
 * Intent from getNewIntent. Its message text has two clickable ranges that open the agreement
 * dialog and the policy dialog. Confirm sets the result to -1, the value of Activity.RESULT_OK,
 * and finishes. Cancel finishes without setting a result, so a caller that started it for a result
 * gets the default RESULT_CANCELED.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;

public class SecondPrivacyAgreementActivity extends BaseXJActivity implements View.OnClickListener{

    /**
     * Extra key shared by getNewIntent, which writes the button label, and initBundle, which reads
     * it.
     */
    private static final String PARAM_BTN_TEXT = "btn_text";

    private String btnText;

    private ClickCallback clickCallback;

    @Inject("tv_message")
    private TextView tvMessage;
    @Inject("btn_confirm")
    private Button btnConfirm;
    @Inject("tv_cancle")
    private TextView tvCancle;

    /**
     * 获取一个新的对象
     *
     */
    public static Intent getNewIntent(Context context,String mBtnText) {

        Intent intent=new Intent(context, SecondPrivacyAgreementActivity.class);
        intent.putExtra(PARAM_BTN_TEXT, mBtnText);
        return intent;
    }

    /**
     * 处理bundle
     */
    private void initBundle() {
        Intent intent=getIntent();
        if (intent == null) {
            return;
        }

        // Left null when the extra is missing, and it is later passed straight to the confirm
        // button.
        btnText = intent.getStringExtra(PARAM_BTN_TEXT);
    }

    @Override
    protected String getLayoutName() {
        return "dialog_second_privacy_agreement";
    }

    @Override
    protected void initView() {

        initBundle();

        // The span offsets below are tied to this exact text; any change to the wording must move
        // them too.
        SpannableString spannableString = new SpannableString("已阅读并同意《用户协议》和《隐私政策》,您的个人信息将被严格保管");

        ClickableSpan clickable=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserAgreementDialog.getNewDialog(0).customShow(SecondPrivacyAgreementActivity.this.getFragmentManager());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link color comes from the channel resources, and the underline is turned off so
                // the links show by color alone.
                ds.setColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(SecondPrivacyAgreementActivity.this));
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        ClickableSpan clickable1=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyPolicyDialog.getNewDialog(0).customShow(SecondPrivacyAgreementActivity.this.getFragmentManager());
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(SecondPrivacyAgreementActivity.this));
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        // Characters 6 to 11 are 《用户协议》 and 13 to 18 are 《隐私政策》; the end offsets 12 and 19 are
        // exclusive, so the 和 between them stays plain.
        spannableString.setSpan(clickable, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickable1, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMessage.setText(spannableString);
        //此句代码用于使tvMessage中的内容，被点击文本可以响应时间，否则会出现高亮，还是不能响应
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from leaving a colored background behind.
        tvMessage.setHighlightColor(Color.TRANSPARENT);

        btnConfirm.setText(btnText);
        btnConfirm.setOnClickListener(this);

        tvCancle.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == btnConfirm.getId()){
            // -1 equals Activity.RESULT_OK; only this branch sets a result before finishing.
            setResult(-1);
            finish();
        }else if(view.getId() == tvCancle.getId()){
            finish();
        }
    }



    public void setClickCallback(ClickCallback clickCallback){
        this.clickCallback=clickCallback;

    }



    public interface ClickCallback{

        void clickCallback();

    }


}
