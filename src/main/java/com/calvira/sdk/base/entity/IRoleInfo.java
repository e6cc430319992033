/*
 * Read-only role view: role id, server number and name, user number.
 */
package com.calvira.sdk.base.entity;

/**
 * 角色信息（供统计库读取）
 */
public interface IRoleInfo {

    String getRoleId();

    String getServerNum();

    String getServerName();

    String getUserNo();
}
