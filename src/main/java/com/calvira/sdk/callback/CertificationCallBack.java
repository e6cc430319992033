package com.calvira.sdk.callback;

/**
 * 实名认证回调（CallBackManager 仅持有，未使用成员）
 */
public interface CertificationCallBack {
}
