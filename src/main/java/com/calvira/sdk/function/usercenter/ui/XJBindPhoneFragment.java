/*
 * Lets the user bind a phone number with a verification code. Taps on the send button and the bind
 * button go through onClick to the XJBindPhoneP presenter, which answers through onGetCodeResult
 * and onBindResult. A successful code request starts the countdown on tvSendCode. A successful
 * bind swaps the current CalviRaActivity to a success page for phone binding.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.app.Activity;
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
 * <p>
 * Describe: 绑定手机号
 * </p>
 */
public class XJBindPhoneFragment extends
		BaseMvpFragment<XJBindPhoneP.PresenterView, XJBindPhoneP> implements
		View.OnClickListener, XJBindPhoneP.PresenterView {

	@Inject("tool_bar")
	private XjToolbarView mToolBar;

	@Inject("et_code")
	private EditText etCode;
	@Inject("tv_bind_phone")
	private TextView tvBindPhone;
	@Inject("tv_send_code")
	private TimeTextView tvSendCode;
	@Inject("et_phone")
	private EditText etPhone;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		mToolBar.setTitle("绑定手机号");
		tvSendCode.setOnClickListener(this);
		tvBindPhone.setOnClickListener(this);
		tvSendCode.setBackgroundDrawable(null);
	}

	@Override
	protected XJBindPhoneP getPresenter() {
		return new XJBindPhoneP();
	}

	@Override
	protected String getLayoutName() {
		return "fragment_xj_bind_phone";
	}

	/**
	 * The fragment itself is the view the presenter reports back to.
	 */
	@Override
	protected XJBindPhoneP.PresenterView getPView() {
		return this;
	}

	/**
	 * Both loading callbacks are empty, so no progress indicator shows while a request runs.
	 */
	@Override
	public void showLoading() {

	}

	@Override
	public void hitLoading() {

	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, so the clicked view is told apart by comparing ids.
		if (v.getId() == tvSendCode.getId()) {
			onclickGetCode();
		} else if (v.getId() == tvBindPhone.getId()) {
			// The phone is trimmed and the code is sent as typed. The presenter reports back through onBindResult.
			mPresenter.validVerifyCode(XJActivityManager.getInstance().getActivity(), etPhone.getText().toString().trim()
					, etCode.getText().toString());
		}
	}

	/**
	 * The phone is trimmed before sending, and the 2 is forwarded to getVerifyCode unchanged.
	 */
	private void onclickGetCode() {
		String phone = etPhone.getText().toString().trim();
		mPresenter.getVerifyCode(XJActivityManager.getInstance().getActivity(), phone, 2);
	}

	@Override
	public void onGetCodeResult(boolean success) {
		// The countdown starts only when the presenter reports success, so a failed request starts
		// no countdown.
		if (success) {
			tvSendCode.starRun();
		}
	}

	@Override
	public void onBindResult(boolean success) {
		// A failed bind leaves the form as it is.
		if (!success) return;
		final Activity activity = XJActivityManager.getInstance().getActivity();
		// Navigation happens only when the current activity is a CalviRaActivity. Otherwise a
		// successful bind leaves the screen unchanged.
		if (activity != null && activity instanceof CalviRaActivity) {
			((CalviRaActivity) activity)
					.changeFragment(XJOperateSucFragment.getNewFragment("绑定手机号", "您已成功绑定手机号"));
		}
	}
}
