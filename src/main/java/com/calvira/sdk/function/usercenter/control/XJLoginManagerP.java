/*
 * Fetches the device list for the signed-in user and hands it to the attached view. getUserDevice
 * fills a UserInfoRequest with the current login name, the SDK version fields and device
 * identifiers held in XJDeviceConfig, and the model, system version and process id read through
 * TelephoneUtil. It then runs the request on the inherited mNetWorkHelper. Success passes the list
 * to onGetUserDeviceResult, and failure sends the exception message to showMsg.
 */
package com.calvira.sdk.function.usercenter.control;

import android.content.Context;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.http.response.GetUserDeviceDataResponse;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.login.UserInfoRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;

import java.util.List;

public class XJLoginManagerP extends BasePresenter<XJLoginManagerP.PresenterView> {

	/**
	 * Callback contract the attached view implements. The list it receives is the data field of
	 * the reply, passed on without checks.
	 */
	public interface PresenterView extends BaseView {
		void onGetUserDeviceResult(List<GetUserDeviceDataResponse> result);
	}

	/**
	 * Expects a signed-in user, because the login name is read from UserManager.getUserInfo() with
	 * no null check. The context is used only to look up the process id.
	 */
	public void getUserDevice(Context context) {
		final UserInfoRequest request = new UserInfoRequest();
		request.setLoginName(UserManager.getUserInfo().getLoginName());
		request.setOs("1");
		request.setSdkVersion(XJGame.getSDKVersion());
		request.setSdkVersionNumber(XJDeviceConfig.sdkVersionNumber);
		request.setApiVersionNumber(XJDeviceConfig.apiVersionNumber);
		request.setIdfa(XJDeviceConfig.IDFA);
		request.setImei(XJDeviceConfig.IMEI);
		request.setMac(XJDeviceConfig.MAC);
		request.setDevicemodel(TelephoneUtil.getDeviceModel());
		request.setVersionCode(TelephoneUtil.getSystemVersion());
		request.setProcessId(TelephoneUtil.getProcessId(context));
		mNetWorkHelper.startTask(ApiRep.getUserDevice(request),
				new NetWorkHelper.OnResultListener<DataResponse<List<GetUserDeviceDataResponse>>>() {
					@Override
					public void onSuc(DataResponse<List<GetUserDeviceDataResponse>> result) {
						mView.onGetUserDeviceResult(result.data);
					}

					@Override
					public void onFail(XJNetworkException e) {
						mView.showMsg(e.getMessage());
					}
				});
	}

	@Override
	public void onDestroy() {

	}
}
