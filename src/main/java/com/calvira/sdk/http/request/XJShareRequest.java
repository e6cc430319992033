/*
 * Public-field request carrying a share code and a platform number; shareType reads 0 until it is
 * assigned.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 分享配置 / 分享结果上报请求
 */
public class XJShareRequest extends BaseRequest {

    private static final long serialVersionUID = 2973367414506812286L;

    /**
     * 分享码
     */
    public String shareCode;
    /**
     * 分享平台 XJSharePlatform.getType()
     */
    public int shareType;
}
