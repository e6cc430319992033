package com.calvira.sdk.entity;

/**
 * 校验验证码接口返回的 data（未读取任何字段）
 */
public class ValidVerifyCode {
}
