/*
 * Dialog for the minor play-time tip that shows an HTML message and one button, and blocks the
 * back key. getNewDialog stores the message and button text in the fragment arguments.
 * onCreateView inflates the layout, reads the arguments, and injects and fills the views. The
 * confirm button does not close the dialog. It only calls the ClickCallback the caller registered,
 * so the caller decides what happens next.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

/**
 * @desc : 未成年时长提示Dialog
 */

public class ImmaturityTipsDialog extends BaseAnimationDialog implements View.OnClickListener {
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

    /**
     * 获取新建的 Dialog
     *
     * @param msg     消息
     * @param btnText 按钮文本
     * @return Dialog
     */
    public static ImmaturityTipsDialog getNewDialog(String msg, String btnText) {
        // Values go into the fragment arguments rather than fields, so they are still there if the
        // fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_MESSAGE, msg);
        bundle.putString(PARAM_BTN_TEXT, btnText);

        ImmaturityTipsDialog dialog = new ImmaturityTipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        // Without arguments, message and btnText stay null.
        if (bundle == null) {
            return;
        }

        message = bundle.getString(PARAM_MESSAGE);
        btnText = bundle.getString(PARAM_BTN_TEXT);
    }

    private void initView() {
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);

        tvMessage.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
        btnConfirm.setText(btnText);

        tvLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));
    }

    @Override
    public void initListener() {
        super.initListener();
        btnConfirm.setOnClickListener(this);
        // 拦截返回键，禁止关闭
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key on both key down and key up, so it cannot
                // close the dialog. Any other key returns false and is handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // If no callback is set, tapping confirm does nothing.
        if (clickCallback == null) {
            return;
        }

        if (v.getId() == btnConfirm.getId()) {
            // The dialog stays open. Dismissing it is left to the callback.
            clickCallback.clickCallback();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_account_tips");
        // initBundle must run before initView, because initView reads message and btnText.
        initBundle();
        initView();
        return contentView;
    }

    @Override
    public void removeListener() {
        super.removeListener();
        btnConfirm.setOnClickListener(null);
        // Removes the back-key interceptor added in initListener.
        getDialog().setOnKeyListener(null);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void clickCallback();
    }
}
