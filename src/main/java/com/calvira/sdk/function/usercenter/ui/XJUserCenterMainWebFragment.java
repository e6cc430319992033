package com.calvira.sdk.function.usercenter.ui;

import android.webkit.WebView;

import com.calvira.sdk.constant.XJDeviceConfig;

/**
 * 网页版用户中心（btSuspendedBallStatus 为 "100" 时的悬浮球主页）：与红包页同一布局和JS接口，只换地址
 */
public class XJUserCenterMainWebFragment extends XJUserCenterMainWebRedPacketFragment {

    @Override
    public void loadUrl() {
        WebView webView = findViewByName("webview");
        webView.loadUrl(XJDeviceConfig.sGlobalConfig.btSuspendedBallStatusUrl);
    }
}
