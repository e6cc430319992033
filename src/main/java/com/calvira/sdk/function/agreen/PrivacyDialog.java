/*
 * Shows a first-launch privacy-policy dialog whose WebView loads the agreement URL from the global
 * config. onCreate reads that URL, then onCreateView inflates the layout, finds the widgets and
 * sets up the page. Refusing stores isFirst as true and exits the app. Agreeing stores isFirst as
 * false and the agreement day. When storagePermissionArraignStatus is "100" it then reports "100"
 * to the callback at once; otherwise it opens RequestPermissionsActivity and reports "100" from
 * onActivityResult once that screen returns. Links other than the agreement URL open in a separate
 * confirm dialog instead of in this WebView.
 */
package com.calvira.sdk.function.agreen;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.dialog.common.XJWebViewConfirmDialog;
import com.calvira.sdk.function.SystemManage;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;

/**
 * 隐私政策弹框
 */
public class PrivacyDialog extends BaseAnimationDialog implements View.OnClickListener {

    protected ImageView ivBack;
    private WebView wvContent;
    private TextView tvRefuse;
    private TextView tvAgree;
    /**
     * Agreement page address; stays empty unless onCreate finds licensingAgreementStatusUrl in the
     * global config, and it is the only URL the WebView is allowed to navigate to itself.
     */
    private String mUrl = "";
    /**
     * Preferences store created in onCreateView; onClick writes the consent keys through it, so
     * clicks rely on onCreateView having run first.
     */
    private AppSharedPreferences sp;
    /**
     * Button row made visible by initButtonView, while viewSure, the single confirm button, is
     * hidden there but still receives clicks through initListener.
     */
    private View viewAll;
    private View viewSure;
    private ScrollView scrollView;
    /**
     * Request code passed to startActivityForResult in onClick and matched in onActivityResult;
     * results with any other code are ignored there.
     */
    private static final int REQUEST_CODE_PERMISSION = 10001;//权限对话框

    /**
     * Cancelable at construction, but initView turns this off once the view is built, so back
     * presses and outside taps no longer dismiss the dialog.
     */
    public PrivacyDialog() {
        setCancelable(true);
    }

    public static PrivacyDialog getNewDialog() {
        return new PrivacyDialog();
    }

    private void initButtonView() {
        viewAll.setVisibility(View.VISIBLE);
        viewSure.setVisibility(View.GONE);
    }

    private void initView() {
        // Each widget is looked up by its resource name inside contentView through the current
        // activity, so contentView must already be inflated by onCreateView.
        wvContent = (WebView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "webView");
        tvRefuse = (TextView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "first_agreement_no");
        tvAgree = (TextView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "first_agreement_yes");
        ivBack = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "iv_back");
        viewAll = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "ll_button");
        viewSure = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "tv_sure");
        scrollView = (ScrollView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "scrollView");
        ImageView imvIcon = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "iv_logo");
        imvIcon.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));


        setCancelable(false);
        initWebView();
        initButtonView();

        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW,
                "显示启动游戏的隐私政策弹窗", "initView", "");
    }

    private void initWebView() {

        if (mUrl == null) {
            mUrl = "";
        }
        WebSettings settings = wvContent.getSettings();

        // 开启 JavaScript
        settings.setJavaScriptEnabled(true);
        //将图片调整到适合WebView的大小
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //设置加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);

        settings.setDefaultFontSize(20);//直接写一个数字

        //支持缩放
        settings.setSupportZoom(true);

        // 取消缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Color 0 is fully transparent in ARGB, so the dialog layout shows through behind the
        // page.
        wvContent.setBackgroundColor(0); // 设置背景色
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书校验失败时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a link equal to mUrl stays in this WebView: the outer scroll view jumps to
                // the top and the page is loaded again, and returning false lets the WebView go on
                // with it. Any other link is handed to XJWebViewConfirmDialog, and returning true
                // keeps this WebView on the agreement page.
                if (url.equals(mUrl)) {
                    scrollView.scrollTo(0, 0);
                    view.loadUrl(url);
                    return false;
                } else {
                    XJWebViewConfirmDialog.getNewDialog(url).customShow(getFragmentManager());
                    return true;
                }
            }
        });

        // With no configured URL this loads the empty string.
        wvContent.loadUrl(mUrl);
    }

    @Override
    public void initListener() {
        tvRefuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        viewSure.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // resultCode is not checked, so agree, refuse and back on the permission screen all end
        // here: the dialog closes and the callback, if set, gets "100" with an empty message.
        if (requestCode == REQUEST_CODE_PERMISSION) {//如果是权限对话框

            dismiss();
            if (mCallBack != null) {
                mCallBack.onActionResult("100", "");
            }

            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                    "关闭隐私政策弹窗", "onActivityResult", "");


        }


    }

    @Override
    public void onClick(View view) {
        // Refuse stores isFirst as true before exiting the app.
        if (view.getId() == tvRefuse.getId()) {
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                    "拒绝退出", "tvRefuse", "");
            sp.saveBooleanKey("isFirst", true);
            SystemManage.exitApp(getActivity());
        } else if (view.getId() == tvAgree.getId()) {
            // Reads sGlobalConfig without a null check, so the global config must be loaded before
            // agree is clicked.
            sp.saveBooleanKey("isFirst", false);
            sp.saveKey("licensingAgreementStatusDay", XJDeviceConfig.sGlobalConfig.licensingAgreementStatusDay);
            // Status "100" skips the permission screen and sets both consents true in memory and
            // in preferences. The callback result, the dismiss and the close event only happen
            // when mCallBack is set; with no callback the dialog stays open.
            if ("100".equals(XJDeviceConfig.sGlobalConfig.storagePermissionArraignStatus)) {
                XJDeviceConfig.IS_SEND_DEVICE_INFO = true;
                XJDeviceConfig.IS_STORAGE_INFO = true;
                sp.saveBooleanKey("isSendDeviceInfo", XJDeviceConfig.IS_SEND_DEVICE_INFO);
                sp.saveBooleanKey("isStorageInfo", XJDeviceConfig.IS_STORAGE_INFO);
                if (mCallBack != null) {
                    mCallBack.onActionResult("100", null);
                    dismiss();
                    IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                            "关闭隐私政策弹窗", "tvAgree", "");
                }
            } else {
                // Any other status, null included, opens the permission screen; its reply arrives
                // in onActivityResult under REQUEST_CODE_PERMISSION.
                startActivityForResult(RequestPermissionsActivity.getNewIntent(getActivity()), REQUEST_CODE_PERMISSION);

            }


        } else if (view.getId() == viewSure.getId()) {
            // Steps the WebView back one page, then reloads whatever page is shown after that
            // step.
            wvContent.goBack();
            wvContent.reload();

            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,
                    "点击确定按键", "viewSure", "");

        }

        // The back icon only steps the WebView history back; it does not close the dialog.
        if (view.getId() == ivBack.getId()) {
            if (wvContent != null) {
                wvContent.goBack();
            }
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,
                    "点击返回按钮", "ivBack", "");

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initWebView sees the configured URL; a null config or null
        // URL leaves mUrl empty.
        if (XJDeviceConfig.sGlobalConfig != null && XJDeviceConfig.sGlobalConfig.licensingAgreementStatusUrl != null) {
            mUrl = XJDeviceConfig.sGlobalConfig.licensingAgreementStatusUrl;
        }
        // Without a current activity the theme is left unchanged.
        if (XJActivityManager.getInstance().getActivity() == null) {
            return;
        }
        // When getCurrentOrientation returns true the dialog uses a translucent full-screen theme
        // with no title bar.
        if (ScreenUtil.getCurrentOrientation(XJActivityManager.getInstance().getActivity())) {
            setStyle(0, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout by name through the current activity, creates the preferences store,
        // and only then calls initView, which needs both contentView and, through its clicks, sp.
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_xj_privacy");
        sp = AppSharedPreferences.getInstance(XJActivityManager.getInstance().getActivity());
        initView();
        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
