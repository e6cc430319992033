package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * @desc SDK的WebView，可调用页面里的js方法
 */
public class XJWebView extends WebView {

    public XJWebView(Context context) {
        super(context);
    }

    public XJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 执行页面的 method(param)
     *
     * @param param    js参数表达式（如 "'abc'" 或 json），null 时不带参数
     * @param callback 返回值回调，可为null
     */
    public void callJSMethod(String method, String param, ValueCallback<String> callback) {
        evaluateJavascript(method + "(" + (param == null ? "" : param) + ")", callback);
    }
}
