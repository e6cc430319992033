/*
 * Gives web pages a closePage call that is forwarded to the hosting IWebViewPage on that page's UI
 * thread.
 */
package com.calvira.sdk.activity;

import android.webkit.JavascriptInterface;

/**
 * 网页JS对象基类（注册名 "calviraSdk"），子类添加各页面自己的方法
 */
public class XJJSInterface {

    /**
     * Set once by the constructor; every bridge call goes through it.
     */
    protected IWebViewPage mPage;

    public XJJSInterface(IWebViewPage page) {
        this.mPage = page;
    }

    /**
     * 网页请求关闭页面；JS 回调不在主线程，切回主线程再关闭
     */
    @JavascriptInterface
    public void closePage() {
        mPage.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPage.closePage();
            }
        });
    }
}
