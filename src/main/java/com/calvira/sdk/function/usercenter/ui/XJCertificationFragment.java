/*
 * Real-name identity check where the user enters a name and an ID card number and the
 * CertificationP presenter verifies them. Failed attempts are counted: the first two leave the
 * button usable, and the next five lock it behind a 60-second countdown run by a main-thread
 * Handler. From the eighth failure on, a static flag makes later taps show a too-many-attempts
 * toast. On success the page either finishes its activity or moves on to phone checking or
 * binding, depending on the to_page_type argument given to getNewFragment.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.usercenter.control.CertificationP;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

/**
 * <p>
 * Describe: 身份证认证
 * </p>
 */
public class XJCertificationFragment extends BaseMvpFragment<CertificationP.PresenterView,
		CertificationP> implements CertificationP.PresenterView, View.OnClickListener {

	@Inject("tool_bar")
	XjToolbarView toolbar;
	@Inject("et_real_name")
	EditText etName;
	@Inject("et_id_card")
	EditText etIdCard;
	@Inject("tv_certification")
	TextView tvCommit;
	@Inject("tv_desc")
	TextView tvDesc;

	private String mNewPhone;

	/**
	 * Read from to_page_type and 0 when there are no arguments; it decides where
	 * doCertificationSuc goes.
	 */
	private int toFragmentType;

	/**
	 * Failed attempts in this fragment instance; doCertificationResult stops counting once it
	 * passes CERTIFICATION_TRY_AGAIN_TIMES.
	 */
	private int tryAgainTimes = 0;

	//用来限制不能再验证
	public static boolean isCanCertification = false;

	//重新验证倒计时剩余秒数
	private int times = CERTIFICATION_MAX_CALC_TIMES;

	//重新验证需要等待的时间
	public static final int CERTIFICATION_MAX_CALC_TIMES = 60;
	//当验证次数超过此值，不可以去进行验证
	public static final int CERTIFICATION_TRY_AGAIN_TIMES = 8;

	/**
	 * Posts to the main looper, so the countdown runnable can update the button directly.
	 */
	private Handler calculateTimeHandler = new Handler(Looper.getMainLooper());

	private Runnable tryAgainCalculateTime;

	public static XJCertificationFragment getNewFragment(int toPageType) {
		XJCertificationFragment fragment = new XJCertificationFragment();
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
			mNewPhone = bundle.getString("param_string");
		}
		toFragmentType = bundle == null ? 0 : bundle.getInt("to_page_type");
		// With type 0 the toolbar's unbind-phone view is hidden.
		if (toFragmentType == 0) {
			toolbar.setUnbindPhoneViewVisibility(false);
		}
		// Each run either shows the remaining seconds and reposts itself one second later, or,
		// once times reaches 0, restores the enabled confirm button and resets times to 60.
		// Starting at 60 it shows 60s down to 1s, so the button comes back about 60 seconds after
		// the first post.
		tryAgainCalculateTime = new Runnable() {
			@Override
			public void run() {
				if (times <= 0) {
					tvCommit.setEnabled(true);
					tvCommit.setText("确认");
					tvCommit.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
							.getDrawable("bg_xj_fill_btn"));
					times = CERTIFICATION_MAX_CALC_TIMES;
					calculateTimeHandler.removeCallbacks(tryAgainCalculateTime);
				} else {
					tvCommit.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
							.getDrawable("border_shape_txv_solid_gray"));
					String timeStr = times + "s";
					tvCommit.setText(timeStr);
					times--;
					calculateTimeHandler.postDelayed(tryAgainCalculateTime, 1000);
				}
			}
		};
		SpannableString str = new SpannableString("亲爱的玩家,根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》" +
				"《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》要求, 未实名账号不可体验游戏。");
		// Characters 65 to 78 of the notice are drawn red. The offsets are fixed numbers, so
		// editing the text changes what gets highlighted.
		str.setSpan(new ForegroundColorSpan(Color.RED), 65, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvDesc.setText(str);

	}

	@Override
	protected void initView() {
		toolbar.setTitle("用户实名认证");
		tvCommit.setOnClickListener(this);
	}

	@Override
	protected CertificationP getPresenter() {
		return new CertificationP();
	}

	@Override
	protected String getLayoutName() {
		return "fragment_xj_certification";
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
	public void onDestroyView() {
		// Stops a running countdown so the runnable does not touch the button after the view is
		// gone.
		calculateTimeHandler.removeCallbacks(tryAgainCalculateTime);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == tvCommit.getId()) {
			// isCanCertification is static, so once it is set it blocks attempts from any instance
			// of this page, not only the one that failed.
			if (isCanCertification) {
				tvCommit.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
						.getDrawable("btn_unable_gray"));
				toast("您验证次数过多,请退出重试");
				return;
			}
			// Name and ID number are sent as typed, without trimming.
			mPresenter.doCertification(XJActivityManager.getInstance().getActivity(),
					etName.getText().toString()
					, etIdCard.getText().toString());
		}
	}

	@Override
	public void doCertificationResult(boolean success) {
		if (success) {
			doCertificationSuc();
		} else {
			// Trace: failures 1 and 2 re-enable the button; failures 3 to 7 gray it out, reset
			// times to 60 and start the countdown; failures 8 and 9 set isCanCertification. Once
			// the count has passed 8, further failures return here at once.
			if (tryAgainTimes > CERTIFICATION_TRY_AGAIN_TIMES) {
				return;
			}
			tryAgainTimes++;
			if (tryAgainTimes < 3) {
				tvCommit.setEnabled(true);
			} else if (tryAgainTimes < CERTIFICATION_TRY_AGAIN_TIMES) {
				tvCommit.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
						.getDrawable("btn_unable_gray"));
				tvCommit.setEnabled(false);
				times = CERTIFICATION_MAX_CALC_TIMES;
				calculateTimeHandler.post(tryAgainCalculateTime);
			} else {
				isCanCertification = true;
			}
		}
	}

	/**
	 * Types 0 and -1 finish the current activity. Types 11 and 17 go to the phone-code check when
	 * the user already has a bound number, and to XJBindPhoneFragment otherwise. Any other type
	 * stays on this page.
	 */
	private void doCertificationSuc() {
		if (toFragmentType == 0 || toFragmentType == -1) {
			XJActivityManager.getInstance().getActivity().finish();
		} else if (toFragmentType == 11 || toFragmentType == 17) {
			if (UserManager.getUserInfo().hasBindMobileNo()) {
				changeFragment(XJCheckPhoneCodeFragment.getNewFragment(
						UserManager.getUserInfo().getNewBindMobileNo(), 11));
			} else {
				changeFragment(new XJBindPhoneFragment());
			}
		}
	}
}
