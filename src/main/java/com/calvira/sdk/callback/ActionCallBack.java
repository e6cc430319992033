package com.calvira.sdk.callback;

/**
 * 通用结果回调：code 多为 LoginResultType 的数值字符串，data 为结果对象或异常。
 */
public interface ActionCallBack {
    void onActionResult(String code, Object data);
}
