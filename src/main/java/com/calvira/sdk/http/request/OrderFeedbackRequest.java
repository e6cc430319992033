/*
 * Holds an order number, a contact and a time as strings on top of BaseRequest; the accessors are
 * direct reads and writes.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class OrderFeedbackRequest extends BaseRequest {

    private static final long serialVersionUID = 2854020254045260634L;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 联系方式
     */
    private String contact;
    /**
     * 消费时间
     */
    private String time;

    public String getContact() {
        return contact;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * time is an unparsed string; no format is imposed here, so the caller decides how it is
     * written.
     */
    public String getTime() {
        return time;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
