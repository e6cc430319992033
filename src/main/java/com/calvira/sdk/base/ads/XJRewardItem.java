package com.calvira.sdk.base.ads;

/**
 * 激励视频奖励（SDK 内未读取任何成员）
 */
public class XJRewardItem {
}
