/*
 * Holds coin and recharge price as doubles, and pay mode, game pid and product name as strings, on
 * top of BaseRequest, each with a direct accessor pair.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class RechargeRequest extends BaseRequest {


    private static final long serialVersionUID = 277092427879952118L;
    private double coin;
    private String payMode;
    /**
     * recharge_price keeps its underscore in both the field and the accessor names; like coin it
     * reads 0.0 until set, and a fractional value such as 6.5 is stored without rounding.
     */
    private double recharge_price;
    private String companyGamePid;
    private String productName;

    public double getCoin() {
        return coin;
    }

    public String getCompanyGamePid() {
        return companyGamePid;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getProductName() {
        return productName;
    }

    public double getRecharge_price() {
        return recharge_price;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setCompanyGamePid(String companyGamePid) {
        this.companyGamePid = companyGamePid;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRecharge_price(double recharge_price) {
        this.recharge_price = recharge_price;
    }
}
