/*
 * Extends BaseResponse with a single GetThirdUserInfo payload kept in data and reached through a
 * plain getter and setter.
 */
package com.calvira.sdk.http.response.login;

import com.calvira.sdk.entity.GetThirdUserInfo;
import com.calvira.sdk.http.base.BaseResponse;

public class GetThirdUserInfoResponse extends BaseResponse {

	private GetThirdUserInfo data;

	public GetThirdUserInfo getData() {
		return data;
	}

	public void setData(GetThirdUserInfo data) {
		this.data = data;
	}



}
