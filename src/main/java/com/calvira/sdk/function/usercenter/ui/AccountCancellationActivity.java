/*
 * Screen where the signed-in user confirms deleting their account. The submit button stays
 * disabled until the agreement checkbox is ticked; tapping the label toggles that box, and tapping
 * the protocol text opens the agreement URL from the global config in a web view. A confirmed
 * submit runs onCancellation, which sends the delete request. On success it clears local account
 * data, signs the user out, notifies the host app's auth callback and closes the activities
 * tracked by XJActivityManager.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvira.sdk.R;
import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.activity.XJWebViewActivity;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.common.LoadingDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.config.AuthorManager;
import com.calvira.sdk.function.login.XJLoginManager;
import com.calvira.sdk.function.tracking.HFTrackingManager;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.FloatViewManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.cache.LocalCacheHelper;

/**
 * <p>
 * Describe: 账号注销页面
 * </p>
 */
public class AccountCancellationActivity extends BaseXJActivity {

	/**
	 * Plain intent with no extras, since the user is read from UserManager only when submit is
	 * pressed.
	 */
	public static Intent getNewIntent(Context context) {
		return new Intent(context, AccountCancellationActivity.class);
	}

	@Inject("iv_back")
	TextView ivBack;
	@Inject("tv_title")
	TextView tvTitle;
	@Inject("cb_agree")
	CheckBox cbAgree;
	@Inject("tv_protocol")
	TextView tvProtocol;
	@Inject("btn_submit")
	TextView btnSubmit;
	@Inject("tv_agree_label")
	TextView tvAgreeLabel;

	@Override
	protected String getLayoutName() {
		return "activity_account_cancellation";
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		final ReflectResource res = ReflectResource.getInstance(this);
		tvTitle.setText(res.getString("xj_account_cancellation"));
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//需将btn默认设置为未激活，无点击事件
		btnSubmit.setBackgroundResource(R.drawable.btn_corners_select);
		btnSubmit.setEnabled(false);
		tvAgreeLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cbAgree.setChecked(!cbAgree.isChecked());
			}
		});
		// The checkbox alone drives the button's enabled state, so both a direct tap and the label
		// toggle switch submit on or off.
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				btnSubmit.setEnabled(isChecked);
			}
		});
		tvProtocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Does nothing when no global config is loaded or it holds no cancellation
				// protocol URL.
				Config config = XJDeviceConfig.sGlobalConfig;
				if (config == null) {
					return;
				}
				String url = config.accountCancellationProtocolUrl;
				if (TextUtils.isEmpty(url)) {
					return;
				}
				startActivity(XJWebViewActivity.getNewIntent(AccountCancellationActivity.this, url));
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checked again at click time; without agreement only a hint toast is shown and no
				// request is sent.
				if (!cbAgree.isChecked()) {
					//未点击同意协议
					ToastUtil.showToast(res.getString("xj_tip_agree_first"), AccountCancellationActivity.this);
					return;
				}
				onCancellation();
			}
		});
	}

	/**
	 * Two guards run before any network call: no stored user shows the no-account hint, and a user
	 * whose visitor value is "100" is refused with the cancel hint. Otherwise a loading dialog
	 * stays up until one of the two callbacks dismisses it.
	 */
	private void onCancellation() {
		UserInfo userInfo = UserManager.getUserInfo();
		if (userInfo == null) {
			ToastUtil.showToast(ReflectResource.getInstance(this).getString("xj_tip_account_no"), this);
			return;
		}
		if ("100".equals(userInfo.getVisitor())) {
			ToastUtil.showToast(ReflectResource.getInstance(this).getString("xj_tip_account_cancel"), this);
			return;
		}
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
		mNetWorkHelper.startTask(ApiRep.logoutAccount(), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
			@Override
			public void onSuc(DataResponse<Object> result) {
				// Local cached data for the account is cleared first, while this activity is still
				// usable as a context.
				LocalCacheHelper.getInstance().cancelAccount(AccountCancellationActivity.this);
				dialog.dismiss();
				ToastUtil.showToast(ReflectResource.getInstance(AccountCancellationActivity.this)
						.getString("xj_cancellation_suc"), AccountCancellationActivity.this);
				// Marks on XJLoginManager that the last session ended by cancellation, then clears
				// the in-memory user and the tracking session.
				XJLoginManager.getInstance().lastIsCancelLogin = true;
				UserManager.logout();
				HFTrackingManager.getInstance().onLogout();
				// The callback registered with CallBackManager wins, and AuthorManager's is used
				// only when none is set there. The host hears onCancellationAccount first and
				// onLogout second.
				AuthCallBack authCallBack = CallBackManager.getInstance().getAuthCallBack();
				if (authCallBack == null) {
					authCallBack = AuthorManager.getInstance().getCallBack();
				}
				if (authCallBack != null) {
					//通知上游，您已注销账号
					authCallBack.onCancellationAccount();
					//通知上游，已退出登录
					authCallBack.onLogout();
				}
				// After the host is notified, the floating view is paused and the activities
				// tracked by XJActivityManager are closed.
				FloatViewManager.getInstance().onPause();
				XJActivityManager.getInstance().closeAllActivity();
			}

			@Override
			public void onFail(XJNetworkException e) {
				// On failure the server message is shown and the user stays on this screen and can
				// submit again.
				ToastUtil.showToast(e.getMessage(), AccountCancellationActivity.this);
				dialog.dismiss();
			}
		});
	}

}
