package com.calvira.sdk.callback;

/**
 * 注册回调（CallBackManager 仅持有，未使用成员）
 */
public interface RegisterCallBack {
}
