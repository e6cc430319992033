/*
 * Shows the privacy policy in an animated dialog, with a link that opens the guardianship page.
 * onCreateView inflates the layout, reads the type argument, injects the views and configures the
 * WebView. initListener and removeListener attach and detach the two click handlers. The back icon
 * hands control to dialogReturnCallback when one is set; otherwise it dismisses the dialog and
 * logs a close event.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.callback.DialogReturnCallback;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

// 隐私政策
public class PrivacyPolicyDialog extends BaseAnimationDialog implements View.OnClickListener {
    /**
     * 父布局
     */
    @Inject("ll_content")
    private LinearLayout llContent;
    /**
     * 关闭
     */
    @Inject("iv_back")
    private ImageView ivBack;
    /**
     * scrollView
     */
    @Inject("scrollView")
    private ScrollView scrollView;
    /**
     * webview
     */
    @Inject("webView")
    private WebView webView;
    /***家长监护工程***/
    @Inject("user_agreement_parent_works")
    private TextView userAgreementParentWorks;

    /***弹窗类型***/
    private int type = 0;
    /**
     * Passed as the first argument of every onOtherBurying call from this dialog.
     */
    private String TAG = "PrivacyPolicyDialog";
    /**
     * When non-null, the back icon calls its onBack instead of closing the dialog.
     */
    private DialogReturnCallback dialogReturnCallback;

    /**
     * 关闭
     */
    private void doBack() {
        customDismiss();
        //    关闭隐私政策弹窗埋点
        IBuryingPointNew.Builder
                .build()
                .onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭隐私政策弹窗",
                        "doBack", "");
    }

    /**
     * 获取弹窗对象
     */
    public static PrivacyPolicyDialog getNewDialog(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 对传入的参数进行解析
     */
    private void initBundle() {
        Bundle args = getArguments();
        if (null == args) {
            return;
        }
        // getInt yields 0 if the key is missing, the same as the field's default.
        type = args.getInt("type");
    }

    private void initData() {
        webView.loadUrl(XJDeviceConfig.sGlobalConfig.agreementStatusPrivacyPolicyUrl);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Font size 20 and zoom support apply to every page shown in this WebView.
        settings.setDefaultFontSize(20); // 设置默认字体大小
        settings.setSupportZoom(true); // 支持缩放
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setBackgroundColor(0); //背景颜色透明

        // Certificate errors cancel the load, and each followed link loads in place after the
        // scroll view jumps to the top.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                //证书错误时停止加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                scrollView.scrollTo(0, 0);//滚动到顶部
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initView() {
        // Must run before initData, which uses the injected webView and scrollView.
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        userAgreementParentWorks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ivBack.getId()) {
            if (null != dialogReturnCallback) {
                dialogReturnCallback.onBack();
            } else {
                doBack();
            }
        } else if (id == userAgreementParentWorks.getId()) {
            // The global URL and URL_TEXT are set before the dialog is created, because
            // ParentCareProjectDialog reads URL_TEXT in onCreate for its heading.
            XJDeviceConfig.URL = XJDeviceConfig.sGlobalConfig.agreementStatusGuardianshipUrl;
            XJDeviceConfig.URL_TEXT = "家长监护工程";
            // Built with mActivity as its context and shown as a plain dialog rather than through
            // a fragment manager.
            ParentCareProjectDialog dialog = new ParentCareProjectDialog(mActivity);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is assigned first, because initView injects from it and initData then uses
        // the injected WebView.
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView(
                "dialog_privacy_policy");
        //初始化参数数据
        initBundle();
        initView();
        initData();
        //    显示隐私政策弹窗埋点
        IBuryingPointNew.Builder
                .build()
                .onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示隐私政策弹窗",
                        "onCreateView", "");
        return contentView;
    }

    @Override
    public void removeListener() {
        // Mirrors initListener by clearing both click handlers after the base class has removed
        // its own.
        super.removeListener();
        ivBack.setOnClickListener(null);
        userAgreementParentWorks.setOnClickListener(null);
    }
}
