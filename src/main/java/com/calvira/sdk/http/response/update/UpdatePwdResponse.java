/*
 * Extends BaseResponse with one UpdatePwd payload held in data, exposed through a plain getter and
 * setter, with a fixed serialVersionUID.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.entity.UpdatePwd;
import com.calvira.sdk.http.base.BaseResponse;

public class UpdatePwdResponse extends BaseResponse{

	private static final long serialVersionUID = -6658882776490600957L;

	private UpdatePwd data;

	public UpdatePwd getData() {
		return data;
	}

	public void setData(UpdatePwd data) {
		this.data = data;
	}





}
