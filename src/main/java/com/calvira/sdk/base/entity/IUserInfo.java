/*
 * Read-only account view: login name, user number, token, plus email and phone binding flags.
 */
package com.calvira.sdk.base.entity;

/**
 * 用户信息（供统计库读取）
 */
public interface IUserInfo {

    String getXJLoginName();

    String getXJUserNo();

    String getXJToken();

    boolean hasBindEmail();

    boolean hasBindPhone();
}
