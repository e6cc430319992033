/*
 * Read-only order view: every value is a String except price, a double, and three order ids sit
 * side by side: SDK, third-party and company.
 */
package com.calvira.sdk.base.entity;

/**
 * 订单信息（供统计库读取）
 */
public interface IOrderInfo {

    String getAmount();

    String getPayType();

    String getPaymentMethodName();

    String getProductId();

    String getProductName();

    String getRoleId();

    String getRoleName();

    String getSdkOrderId();

    String getServerName();

    String getServerNum();

    String getThirdOrderId();

    String getCompanyOrderId();

    double getPrice();

    String getUserNo();
}
