/*
 * Sends an SMS verification code to a phone number and checks the code the user enters, through
 * the XJBindPhoneP presenter. getNewFragment packs the old number and a target page type into the
 * arguments. initData reads them and picks old-phone mode when the old number is non-empty, or
 * new-phone mode otherwise; that choice sets the title, the tip and the number that later clicks
 * use. The presenter reports back through onGetCodeResult, which starts the send-button countdown,
 * and onBindResult, which on success either finishes the host or swaps in XJBindPhoneFragment.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.usercenter.control.XJBindPhoneP;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.widget.TimeTextView;

/**
 * @ClassName XJCheckPhoneCodeFragment.java
 * @Description 校验手机号码的fragment
 */
public class XJCheckPhoneCodeFragment extends BaseMvpFragment<XJBindPhoneP.PresenterView, XJBindPhoneP> implements View.OnClickListener, XJBindPhoneP.PresenterView {
    @Inject("tool_bar")
    private XjToolbarView mToolBar;
    @Inject("tv_tip")
    private TextView tvTip;
    @Inject("tv_send_code")
    private TimeTextView tvSendCode;
    @Inject("et_code")
    private EditText etCode;
    @Inject("tv_bind_phone")
    private TextView tvBindPhone;

    /**
     * Number used in new-phone mode; it is read from the "newPhone" argument, or set to "" when
     * there are no arguments.
     */
    private String mNewPhone;
    private String mOldPhone;
    private boolean mIsCheckOldPhone = false;  // 是否需要校验旧手机
    private int mToFragmentType;   // 跳转需要更换的fragment的类型

    /**
     * @param oldPhone
     * @param fragmentType
     * @return XJCheckPhoneCodeFragment
     * @Title: getNewFragment
     * @Description: 获取新的XJCheckPhoneCodeFragment对象，
     * 如果 oldPhone == null  或者  "" 的时候会跳转为认证新手机界面
     */
    public static XJCheckPhoneCodeFragment getNewFragment(String oldPhone, int fragmentType) {
        // The values go into the arguments Bundle so that Android can restore them when it
        // recreates the fragment.
        XJCheckPhoneCodeFragment checkPhoneFragment = new XJCheckPhoneCodeFragment();
        Bundle data = new Bundle();
        data.putString("oldPhone", oldPhone);
        // onBindResult reads this value later: -1 or 0 finishes the host activity, 11 swaps in
        // XJBindPhoneFragment, and any other value does nothing.
        data.putInt(
                "to_page_type",
                fragmentType);
        checkPhoneFragment.setArguments(data);

        return checkPhoneFragment;
    }

    @Override
    protected String getLayoutName() {
        return "fragment_xj_check_phone_code";
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments the method returns early, so the title and tip keep their layout
        // defaults and mIsCheckOldPhone stays false.
        if (arguments == null) {
            mOldPhone = null;
            mNewPhone = "";
            return;
        }

        mNewPhone = arguments.getString("newPhone");
        mOldPhone = arguments.getString("oldPhone");
        // Bundle.getInt returns 0 when the key is absent, and onBindResult treats 0 as "finish the
        // activity".
        mToFragmentType = arguments.getInt("to_page_type");
        // A null or "" old number selects new-phone mode. For example, getNewFragment("", 11)
        // verifies the new number and then opens the bind screen.
        if (TextUtils.isEmpty(mOldPhone)) {
            mIsCheckOldPhone = false;
            mToolBar.setTitle("更换新手机号");
        } else {
            mIsCheckOldPhone = true;
            mToolBar.setTitle("安全验证");
        }

        // Called only after the mode is set, because the tip text depends on mIsCheckOldPhone.
        initTip();
    }

    /**
     * 设置验证码短信提示
     */
    private void initTip() {
        if (mIsCheckOldPhone) {
            // An empty number adds nothing, so the tip ends at the prompt text.
            tvTip.setText("点击获取验证码，短信将发送至安全手机" + (!TextUtils.isEmpty(mOldPhone) ?
                    mOldPhone : ""));
        } else {
            tvTip.setText("点击获取验证码，短信将发送至" + (!TextUtils.isEmpty(mNewPhone) ?
                    mNewPhone : ""));
        }
    }

    @Override
    protected void initView() {
        tvSendCode.setOnClickListener(this);
        tvBindPhone.setOnClickListener(this);

        // 设置成空，去掉蓝色框
        tvSendCode.setBackgroundDrawable(null);
    }

    @Override
    protected XJBindPhoneP getPresenter() {
        return new XJBindPhoneP();
    }

    @Override
    protected XJBindPhoneP.PresenterView getPView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view id. The code request goes to the old number with type 1 in
        // old-phone mode, and to the new number with type 2 otherwise.
        if (v.getId() == tvSendCode.getId()) {
            // 请求验证码接口
            mPresenter.getVerifyCode(
                    XJActivityManager.getInstance().getActivity(),
                    (mIsCheckOldPhone ? mOldPhone : mNewPhone),
                    (mIsCheckOldPhone ? 1 : 2));
        } else if (v.getId() == tvBindPhone.getId()) {
            // 点击绑定手机，校验验证码
            if (mIsCheckOldPhone) {
                // 校验旧手机验证码
                mPresenter.validVerifyCodeNew(XJActivityManager.getInstance().getActivity(),
                        (mIsCheckOldPhone ? mOldPhone : mNewPhone),
                        etCode.getText().toString());
            } else {
                // 校验新手机验证码
                mPresenter.validVerifyCode(XJActivityManager.getInstance().getActivity(),
                        (mIsCheckOldPhone ? mOldPhone : mNewPhone),
                        etCode.getText().toString());
            }

        }
    }

    @Override
    public void onGetCodeResult(boolean isScu) {
        // Only a successful send starts the TimeTextView countdown; after a failure the button
        // stays as it was.
        if (isScu) {
            tvSendCode.starRun();
        }
    }

    @Override
    public void onBindResult(boolean success) {
        // A failed check changes nothing on screen.
        if (!success) return;
        Activity activity = XJActivityManager.getInstance().getActivity();
        // Navigation runs only when the current activity is a CalviRaActivity; otherwise the screen
        // stays open.
        if (activity instanceof CalviRaActivity) {
            // The type comes from the "to_page_type" argument.
            switch (mToFragmentType) {
                case -1:
                case 0:
                    activity.finish();
                    break;
                case 11:
                    changeFragment(new XJBindPhoneFragment());
                    break;
            }
        }
    }

    /**
     * The presenter's loading callbacks are empty here, so no progress indicator is shown.
     */
    @Override
    public void hitLoading() {
    }

    @Override
    public void showLoading() {
    }

}
