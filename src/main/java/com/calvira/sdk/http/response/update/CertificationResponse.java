/*
 * Extends BaseResponse with one GetAuthenticationInfo payload held in data. getData returns
 * whatever was last stored there, which is null until something sets it.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.entity.GetAuthenticationInfo;
import com.calvira.sdk.http.base.BaseResponse;

/**
 * Description: 实名认证
 */

public class CertificationResponse extends BaseResponse {

	private static final long serialVersionUID = 2361923053508062493L;

	private GetAuthenticationInfo data;

	public GetAuthenticationInfo getData() {
		return data;
	}

	public void setData(GetAuthenticationInfo data) {
		this.data = data;
	}
	
}
