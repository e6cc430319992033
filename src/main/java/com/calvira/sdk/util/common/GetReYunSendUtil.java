/*
 * Records supplementary payment details (account, order number, IP and amount) as one debug log
 * line through LogNewUtil; it sends nothing itself.
 */
package com.calvira.sdk.util.common;

import android.content.Context;

import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * @desc 热云付费补充上报：账号、订单号、ip、金额
 */
public class GetReYunSendUtil {

    public static void sendCode(Context context, String loginName, String orderNo, String ip, float amount) {
        // 热云的付费已由 Tracking.setPayment 上报，这里只记录补充信息
        LogNewUtil.getInstall().d("GetReYunSendUtil", "loginName = " + loginName + " , orderNo = " + orderNo
                + " , ip = " + ip + " , amount = " + amount);
    }
}
