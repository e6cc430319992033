package com.calvira.sdk.entity;

/**
 * 获取验证码接口返回的 data（未读取任何字段）
 */
public class VerifyCode {
}
