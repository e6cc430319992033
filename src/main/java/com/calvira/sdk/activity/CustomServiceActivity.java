/*
 * Chooses which customer service URL the web page loads, reading and resetting a one-shot flag in
 * XJDeviceConfig.
 */
package com.calvira.sdk.activity;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;

/**
 * 客服网页：地址来自服务器配置；从红包页进入时用红包客服地址
 */
public class CustomServiceActivity extends XJWebViewActivity {

    @Override
    protected String getUrl() {
        boolean fromRedPacket = "100".equals(XJDeviceConfig.RED_PACKET_CUSTOMSERVICE_FROM_TYPE);
        // 标记只用一次
        XJDeviceConfig.RED_PACKET_CUSTOMSERVICE_FROM_TYPE = "101";
        Config config = XJDeviceConfig.sGlobalConfig;
        // The flag is reset before this check, so it is cleared even when no config exists; a null
        // URL makes XJWebViewActivity close the page.
        if (config == null) {
            return null;
        }
        return fromRedPacket ? config.redPacketSuspendedBallStatusCustomServiceUrl : config.customServiceStatusQQUrl;
    }
}
