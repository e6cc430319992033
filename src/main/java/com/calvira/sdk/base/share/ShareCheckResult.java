package com.calvira.sdk.base.share;

/**
 * 分享环境检测结果（现有实现均返回 null）
 */
public class ShareCheckResult {
}
