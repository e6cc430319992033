/*
 * Asks the server for the current user's coin balance and reports it to the view. getUserCoin
 * copies the user number and login name from UserManager when a user is present and sends the
 * request through mNetWorkHelper. On success it wraps the string data of the reply in a
 * GetUserCoinResponse before calling onGetUserCoinResult.
 */
package com.calvira.sdk.function.usercenter.control;

import android.content.Context;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.http.request.GetUserCoinRequest;
import com.calvira.sdk.function.http.response.GetUserCoinResponse;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;

public class XJMainP extends BasePresenter<XJMainP.PresenterView> {

	public interface PresenterView extends BaseView {
		void onGetUserCoinResult(GetUserCoinResponse rsponse);
	}

	public void getUserCoin(Context context) {
		GetUserCoinRequest request = new GetUserCoinRequest();
		UserInfo userInfo = UserManager.getUserInfo();
		// With no signed-in user the request is still sent, only without a user number or login
		// name.
		if (userInfo != null) {
			request.setUserNo(userInfo.getUserNo());
			request.setLoginName(userInfo.getLoginName());
		}
		mNetWorkHelper.startTask(ApiRep.getUserCoin(request), new NetWorkHelper.OnResultListener<DataResponse<String>>() {
			@Override
			public void onSuc(DataResponse<String> result) {
				GetUserCoinResponse response = new GetUserCoinResponse();
				response.setData(result.data);
				mView.onGetUserCoinResult(response);
			}

			// A failure is not passed on, so the view hears back only on success.
			@Override
			public void onFail(XJNetworkException e) {

			}
		});
	}

	@Override
	public void onDestroy() {

	}
}
