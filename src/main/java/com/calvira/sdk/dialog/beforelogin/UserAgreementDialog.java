/*
 * Dialog fragment that shows the user agreement page in a WebView, loaded from the agreement URL
 * in the global config. onCreateView inflates the layout by resource name, reads the "type"
 * argument, injects the views into fields and configures the WebView, in that order. initListener
 * and removeListener attach and clear the same two click handlers. Back defers to an optional
 * DialogReturnCallback before dismissing itself. The second link writes a URL and title into
 * static XJDeviceConfig fields and then opens ParentCareProjectDialog.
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

/*
 * 描述   用户协议弹框
 *
 */

public class UserAgreementDialog extends BaseAnimationDialog implements View.OnClickListener {

    @Inject("webView")
    private WebView webView;
    @Inject("scrollView")
    private ScrollView scrollView;
    @Inject("ll_content")
    private LinearLayout llContent;
    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("user_agreement_parent_works")
    private TextView userAgreementParentWorks;

    private DialogReturnCallback dialogReturnCallback;

    private int type = 0;

    /**
     * Stores type in the fragment arguments, so the value is restored if the fragment is
     * recreated.
     */
    public static UserAgreementDialog getNewDialog(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        UserAgreementDialog dialog = new UserAgreementDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView has to exist before initView injects the fields from it, and initData needs
        // the injected webView.
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_user_agreement");
        initBundle();
        initView();
        initData();

        // 打点数据
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示用户协议弹窗", "onCreateView", "");
        return contentView;
    }

    /**
     * Tag sent with both the show and close burying events.
     */
    private String TAG = "UserAgreementDialog";

    private void initBundle() {
        Bundle bundle = getArguments();
        // Without arguments, type keeps its default of 0.
        if (bundle == null)
            return;
        type = bundle.getInt("type");
    }

    private void initView() {


        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);
    }

    private void initData() {

        WebSettings webSettings = webView.getSettings();
        // JavaScript is on and the cache is bypassed, so each opening fetches the page again.
        // Mixed content is allowed in compatibility mode.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDefaultFontSize(20);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // A color of 0 makes the WebView background fully transparent.
        webView.setBackgroundColor(0);


        webView.setWebViewClient(new WebViewClient() {

            // 证书错误时拒绝加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stays blank instead of
                // opening.
                handler.cancel();
            }

            // 链接在当前webview中打开，并滚动到顶部
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every link inside this WebView, and the ScrollView is reset
                // to the top for each new page.
                scrollView.scrollTo(0, 0);
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(XJDeviceConfig.sGlobalConfig.agreementStatusUrl);
    }


    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        userAgreementParentWorks.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A set callback takes precedence; only without one does doBack dismiss the dialog and
        // record the close event.
        if (view.getId() == ivBack.getId()) {
            if (dialogReturnCallback != null) {
                dialogReturnCallback.onBack();
            } else {
                doBack();
            }

        } else if (view.getId() == userAgreementParentWorks.getId()) {
            // The URL and title are written to shared static fields before the dialog is
            // constructed, and they stay set after it closes.
            XJDeviceConfig.URL = XJDeviceConfig.sGlobalConfig.agreementStatusGuardianshipUrl;
            XJDeviceConfig.URL_TEXT = "家长监护工程";
            ParentCareProjectDialog parentCareProjectDialog = new ParentCareProjectDialog(mActivity);
            parentCareProjectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    parentCareProjectDialog.dismiss();
                }
            });
            parentCareProjectDialog.show();
        }

    }

    public void setDialogReturnCallback(DialogReturnCallback dialogReturnCallback) {
        this.dialogReturnCallback = dialogReturnCallback;
    }

    /**
     * Dismisses through the base dialog's animation, then records the close event.
     */
    private void doBack() {
        customDismiss();
        // 打点数据
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭用户协议弹窗", "doBack", "");
    }

    @Override
    public void removeListener() {
        // Clears the same two handlers that initListener set, after the base class clears its own.
        super.removeListener();
        ivBack.setOnClickListener(null);
        userAgreementParentWorks.setOnClickListener(null);
    }
}
