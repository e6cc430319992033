package com.calvira.sdk.base.ads;

/**
 * 广告事件监听（由游戏实现，交给适配器；SDK 内未调用任何成员）
 */
public interface OnCalviRaAdsListener {
}
