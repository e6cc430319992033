/*
 * Declares no fields of its own beyond the serialization version.
 */
package com.calvira.sdk.function.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 查询用户平台币请求（只带公共参数）
 */
public class GetUserCoinRequest extends BaseRequest {

    private static final long serialVersionUID = 2214961735109327540L;

}
