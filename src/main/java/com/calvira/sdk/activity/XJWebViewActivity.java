/*
 * Shows a web page inside an injected WebView: initView turns on JavaScript and DOM storage, keeps
 * http and https links in the view, sends other schemes to outside apps and adds the calviraSdk
 * bridge; initData then loads getUrl, which subclasses override. The back key steps back through
 * web history before leaving.
 */
package com.calvira.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * 普通网页页面，地址由 "url" 传入；客服页、游戏中心页在此基础上换地址
 */
public class XJWebViewActivity extends BaseXJActivity implements IWebViewPage {

    private static final String TAG = "XJWebViewActivity";

    private static final String EXTRA_URL = "url";

    @Inject("webview")
    protected WebView mWebView;

    public static Intent getNewIntent(Context context, String url) {
        // The intent always targets this class, not a subclass.
        Intent intent = new Intent(context, XJWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected String getLayoutName() {
        return "activity_xj_webview";
    }

    @Override
    protected void initView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }
                // 其它协议（如QQ聊天 mqqwpa://）交给外部应用
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogNewUtil.getInstall().e(TAG, "no app for " + url);
                }
                // True whether the launch worked or failed, so the WebView never tries to load a
                // non-web scheme.
                return true;
            }
        });
        mWebView.addJavascriptInterface(new XJJSInterface(this), "calviraSdk");
    }

    @Override
    protected void initData() {
        String url = getUrl();
        LogNewUtil.getInstall().d(TAG, "loadUrl " + url);
        // A null or empty URL closes the page at once instead of loading a blank view.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    protected String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, which then stops network tasks and
        // unregisters the page.
        mWebView.destroy();
        super.onDestroy();
    }
}
