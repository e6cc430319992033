package com.calvira.sdk.entity;

/**
 * 手机号区号（Config.mobileAreaCodes 的 JSON 列表项；未读取任何字段）
 */
public class XJMobileAreaCode {
}
