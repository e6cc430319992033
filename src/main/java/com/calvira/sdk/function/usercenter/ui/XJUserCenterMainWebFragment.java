/*
 * Reuses the red-packet web page fragment wholesale and changes only the URL it loads, which comes
 * from the global config.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.webkit.WebView;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 网页版用户中心（btSuspendedBallStatus 为 "100" 时的悬浮球主页）：与红包页同一布局和JS接口，只换地址
 */
public class XJUserCenterMainWebFragment extends XJUserCenterMainWebRedPacketFragment {

    @Override
    protected void initView() {
        // 控件字段声明在红包页中，基类的 inject 只填本类声明的字段
        ReflectResource.getInstance(getActivity()).injectSuper(mContentView, this);
        // Runs after injectSuper, so the inherited widget fields are already filled when the
        // parent's setup runs.
        super.initView();
    }

    @Override
    public void loadUrl() {
        // Looks the WebView up by name on each call instead of caching it.
        WebView webView = findViewByName("webview");
        webView.loadUrl(XJDeviceConfig.sGlobalConfig.btSuspendedBallStatusUrl);
    }
}
