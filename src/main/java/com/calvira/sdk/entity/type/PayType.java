/*
 * Ties each payment method to the integer code that getPayType returns for an order.
 */
package com.calvira.sdk.entity.type;

/**
 * 支付方式；getPayType() 写入订单的 payType。
 * 编号代码里看不出，为自定（互不相同），须与支付页一致。
 */
public enum PayType {

    DEFAULT(0),
    WX(1),
    ALIPAY(2),
    PP(3),
    MY_CARD(4);

    /**
     * Set only by the constructor and returned unchanged by getPayType.
     */
    private int payType;

    private PayType(int type) {
        this.payType = type;
    }

    public int getPayType() {
        return payType;
    }
}
