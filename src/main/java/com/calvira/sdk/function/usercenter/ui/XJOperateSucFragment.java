/*
 * Full-screen dialog that shows a result message. getNewFragment stores a title and a tip in the
 * arguments, initData copies them into the toolbar and the tip text, and the operate button closes
 * the current activity.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.function.base.FullScreenFragmentDialog;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;

/**
 * 操作成功 fragment
 */
public class XJOperateSucFragment extends FullScreenFragmentDialog {
    @Inject("tv_operate")
    TextView tvOperate;
    @Inject("tv_suc_tip")
    TextView tvTip;
    @Inject("tool_bar")
    XjToolbarView toolbar;

    public static XJOperateSucFragment getNewFragment(String titleContent, String tipContent) {
        XJOperateSucFragment fragment = new XJOperateSucFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", titleContent);
        bundle.putString("content", tipContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "fragment_xj_operate_suc";
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // With no arguments, the toolbar and the tip keep their layout defaults.
        if (bundle == null) return;
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        toolbar.setTitle(title);
        toolbar.setChangeStyle(false);
        tvTip.setText(content);
    }

    @Override
    protected void initView() {
        tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes whichever activity XJActivityManager reports as current, so the whole
                // screen closes rather than only this dialog.
                XJActivityManager.getInstance().getActivity().finish();
            }
        });
    }
}
