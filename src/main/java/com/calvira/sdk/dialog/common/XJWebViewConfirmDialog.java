/*
 * Shows a web page inside a dialog fragment, with a single confirm button and a back arrow for the
 * page history. getNewDialog stores the URL in the arguments under the key "string". onCreateView
 * then inflates the dialog_xj_privacy layout, reads that URL into mUrl and calls initView, which
 * binds the views, configures the WebView and starts loading. Views are resolved through
 * ReflectResource using the activity held by XJActivityManager, so that activity must be available
 * when the fragment is created. Link clicks stay inside the same WebView and reset the surrounding
 * ScrollView to the top.
 */
package com.calvira.sdk.dialog.common;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;

public class XJWebViewConfirmDialog extends BaseAnimationDialog implements View.OnClickListener {
    private View viewSure, viewAll;
    private WebView wvContent;
    private String mUrl;
    private ScrollView scrollView;
    protected ImageView ivBack;

    /**
     * The dialog starts cancelable, but initView switches it to non-cancelable once the view is
     * built.
     */
    public XJWebViewConfirmDialog() {
        setCancelable(true);
    }

    public static XJWebViewConfirmDialog getNewDialog(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("string", url);
        XJWebViewConfirmDialog dialog = new XJWebViewConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mUrl stays null when the arguments lack the "string" key, so create the dialog
            // through getNewDialog to make sure the URL is present.
            mUrl = bundle.getString("string");
        } else {
            return;
        }
    }

    private void initButtonView() {
        // Hides the ll_button group and shows only tv_sure, which leaves confirm as the single
        // button.
        viewAll.setVisibility(View.GONE);
        viewSure.setVisibility(View.VISIBLE);
    }

    private void initView() {
        wvContent = (WebView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "webView");
        ivBack = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "iv_back");
        viewSure = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "tv_sure");
        viewAll = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "ll_button");
        scrollView = (ScrollView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "scrollView");

        setCancelable(false);
        // The WebView clients and settings are applied before loadUrl, so the first page load
        // already uses them.
        initWebView();
        initButtonView();
        wvContent.loadUrl(mUrl);

        ImageView iv_logo = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "iv_logo");
        iv_logo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));
    }

    private void initWebView() {
        wvContent.setWebChromeClient(new WebChromeClient());

        final WebSettings settings = wvContent.getSettings();
        //设置关键属性, 使之支持JavaScript脚本
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);

        // Colour 0 is fully transparent, so the dialog's own background shows through the page
        // area.
        wvContent.setBackgroundColor(0);
        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时取消本次请求
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的view中跳转链接，不打开手机浏览器
                //scrollView重置到顶部
                scrollView.scrollTo(0, 0);
                // Returning true marks the navigation as handled by this loadUrl call.
                view.loadUrl( url );
                return true;
            }
        });
    }

    @Override
    public void initListener() {

        ivBack.setOnClickListener( this );
        viewSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so tv_sure and iv_back must have different ids; tv_sure
        // closes the dialog.
        if (v.getId() == viewSure.getId()) {
            dismiss();
        }

        if (v.getId() == ivBack.getId()) {
            if (wvContent != null) {
                // Back steps through the WebView's own history and never closes the dialog.
                wvContent.goBack();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no current activity, the fullscreen check is skipped and the default style stays.
        if (XJActivityManager.getInstance().getActivity() == null) return ;
        // setStyle only takes effect before the dialog is created, which is why it is called here
        // in onCreate.
        if (ScreenUtil.getCurrentOrientation(XJActivityManager.getInstance().getActivity())) {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);/*全屏*/
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_xj_privacy");

        // The bundle must be read before initView, because initView passes mUrl to loadUrl.
        initBundle();
        initView();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
