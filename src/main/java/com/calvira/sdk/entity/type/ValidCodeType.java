package com.calvira.sdk.entity.type;

/**
 * 验证码接口类别（ApiRep 按它选择接口）
 */
public enum ValidCodeType {
    /**
     * 普通
     */
    NORMAL,
    /**
     * 异地登录
     */
    REMOTE,
    /**
     * 登录注册（获取验证码）
     */
    LOGIN_REG,
    /**
     * 新接口（校验验证码）
     */
    NEW
}
