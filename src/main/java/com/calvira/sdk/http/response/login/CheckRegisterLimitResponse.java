/*
 * Response for the register limit check that adds no fields to BaseResponse, only its own
 * serialVersionUID, so callers read just the base fields.
 */
package com.calvira.sdk.http.response.login;

import com.calvira.sdk.http.base.BaseResponse;

/**
 * Description: 	检测注册限制
 */

public class CheckRegisterLimitResponse extends BaseResponse {

	private static final long serialVersionUID = 7754854738536160589L;

}
