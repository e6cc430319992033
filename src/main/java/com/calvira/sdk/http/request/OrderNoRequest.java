/*
 * Carries one public, directly assigned field: the order number to look up.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 查询订单支付状态请求
 */
public class OrderNoRequest extends BaseRequest {

    private static final long serialVersionUID = -3846905672119450702L;

    public String companyOrderNo;
}
