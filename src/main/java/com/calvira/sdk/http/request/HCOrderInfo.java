/*
 * Implements IOrderInfo with only three live values, companyOrderId, price and userNo, held in
 * public fields and returned by their getters. Every other getter returns an empty string, so
 * users of the interface get "" rather than null for those.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.base.entity.IOrderInfo;

public class HCOrderInfo implements IOrderInfo {
    public String companyOrderId;
    public long price;
    public String userNo;

    @Override
    public String getAmount() {
        return "";
    }

    @Override
    public String getPayType() {
        return "";
    }

    @Override
    public String getPaymentMethodName() {
        return "";
    }

    @Override
    public String getProductId() {
        return "";
    }

    @Override
    public String getProductName() {
        return "";
    }

    @Override
    public String getRoleId() {
        return "";
    }

    @Override
    public String getRoleName() {
        return "";
    }

    @Override
    public String getSdkOrderId() {
        return "";
    }

    @Override
    public String getServerName() {
        return "";
    }

    @Override
    public String getServerNum() {
        return "";
    }

    @Override
    public String getThirdOrderId() {
        return "";
    }

    @Override
    public String getCompanyOrderId() {
        return companyOrderId;
    }

    /**
     * price is stored as a long and widened to double on return, so 600 becomes 600.0; getAmount
     * does not reflect it and still returns "".
     */
    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getUserNo() {
        return userNo;
    }
}
