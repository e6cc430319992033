/*
 * Re-checks a real-name identity the user has already registered. It uses the same CertificationP
 * view contract as XJCertificationFragment but calls checkCertification instead. Success leads on
 * according to the to_page_type argument. A failed check changes nothing on screen and, unlike the
 * certification page, has no attempt limit or countdown.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.usercenter.control.CertificationP;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;

/**
 * <p>
 * Describe: 验证实名认证
 * </p>
 */
public class XJCheckCertificationFragment extends BaseMvpFragment<CertificationP.PresenterView,
		CertificationP> implements CertificationP.PresenterView, View.OnClickListener {


	@Inject("tool_bar")
	XjToolbarView toolbar;
	@Inject("et_real_name")
	EditText etName;
	@Inject("et_id_card")
	EditText etIdCard;
	@Inject("tv_certification")
	TextView tvCommit;

	private String mNewPhone;

	/**
	 * Stays 0 when the fragment has no arguments, so a success then finishes the activity.
	 */
	private int mToFragmentType;


	public static XJCheckCertificationFragment getNewFragment(int toPageType) {
		XJCheckCertificationFragment fragment = new XJCheckCertificationFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("to_page_type", toPageType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			mNewPhone = "";
		} else {
			mNewPhone = bundle.getString("phone");
			mToFragmentType = getArguments().getInt("to_page_type");
		}
	}

	@Override
	protected void initView() {
		toolbar.setTitle("验证实名认证");
		tvCommit.setOnClickListener(this);
	}

	@Override
	protected CertificationP getPresenter() {
		return new CertificationP();
	}

	@Override
	protected String getLayoutName() {
		return "fragment_xj_check_certification";
	}

	@Override
	protected CertificationP.PresenterView getPView() {
		return this;
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hitLoading() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == tvCommit.getId()) {
			// Name and ID number are sent untrimmed, and the answer comes back through
			// doCertificationResult.
			mPresenter.checkCertification(XJActivityManager.getInstance().getActivity(),
					etName.getText().toString()
					, etIdCard.getText().toString());
		}
	}

	@Override
	public void doCertificationResult(boolean success) {
		if (success) {
			doCertificationSuc();
		}
	}

	/**
	 * Same routing as the certification page: 0 and -1 finish the activity, and 11 and 17 lead to
	 * the phone-code check or to phone binding, depending on whether a number is bound. Other
	 * types stay here.
	 */
	private void doCertificationSuc() {
		if (mToFragmentType == 0 || mToFragmentType == -1) {
			XJActivityManager.getInstance().getActivity().finish();
		} else if (mToFragmentType == 11 || mToFragmentType == 17) {
			if (UserManager.getUserInfo().hasBindMobileNo()) {
				changeFragment(XJCheckPhoneCodeFragment.getNewFragment(
						UserManager.getUserInfo().getNewBindMobileNo(), 11));
			} else {
				changeFragment(new XJBindPhoneFragment());
			}

		}
	}
}
