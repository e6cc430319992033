/*
 * Validates a payment order request and returns the first error message found, or an empty string
 * when it passes. Callers treat any non-empty result as a rejection.
 */
package com.calvira.sdk.util;

import android.text.TextUtils;

import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.util.common.DataTransformUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * 验证输入参数的一些工具类
 */
public class RequestValidUtils {
    
    private static String TAG = "RequestValidUtils";

    /**
     * The checks run in a fixed order and stop at the first failure. For example, a request with
     * no user ID and no amount reports only the user ID message.
     */
    public static String checkPayParamsVaild(BuildOrderRequest request) {
        String msg = "";
        if (TextUtils.isEmpty(request.getUserNo())) {
            msg = "用户ID不得为空";
        } else if (TextUtils.isEmpty(request.getLoginName())) {
            msg = "用户名不得为空";
        } else if (request.getAmount() < 1) {
            msg = "支付金额必须是大于1的整数";
        } else if (TextUtils.isEmpty(request.getCompanyOrderNo())) {
            msg = "订单号不得为空";
        } else if (TextUtils.isEmpty(request.getGamersRole())) {
            msg = "角色名称不得为空";
        } else if (TextUtils.isEmpty(request.getProductName())) {
            msg = "商品名称不得为空";
        } else if (TextUtils.isEmpty(request.getProductId())) {
            // When the ignore flag is set, a missing product id is only logged and msg stays
            // empty.
            if (request.isIgnoreProductId()) {
                LogNewUtil.getInstall().e(TAG, "内购did不得为空");
            }else {
                msg = "内购did不得为空";
            }
        }
        // 忽略内购id时仍需继续校验后续参数
        if (msg.isEmpty()) {
            if (TextUtils.isEmpty(request.getServerNum())) {
                msg = "游戏区服信息不得为空";
            } else if (DataTransformUtil.getStringLength(request.getExtra()) > 500) {
                msg = "扩展信息长度不得大于500";
            }
        }
        return msg;
    }
    
}
