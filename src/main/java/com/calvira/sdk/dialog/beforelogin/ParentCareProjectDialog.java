/*
 * Shows the guardianship page in a full-screen dialog. The page loads in a WebView from the global
 * config URL, and the heading comes from XJDeviceConfig.URL_TEXT, which PrivacyPolicyDialog sets
 * before creating this dialog. onCreate inflates the layout, finds the views by name, and
 * configures the WebView through init. The back icon and the back key both dismiss the dialog and
 * log a close event.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.resource.ReflectResource;

//未成年家长监护工程
public class ParentCareProjectDialog extends BaseFullScreenDialog {
    private View contentView;
    private ImageView ivBack;
    private TextView urlText;
    private WebView webView;
    private ScrollView scrollView;
    private String TAG = "ParentCareProjectDialog";

    public ParentCareProjectDialog(Context context) {
        super(context);
    }

    void init() {
        // The page comes from the global config's guardianship URL, not from XJDeviceConfig.URL.
        webView.loadUrl(XJDeviceConfig.sGlobalConfig.agreementStatusGuardianshipUrl);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE the page is fetched from the network on each load instead of from the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 0 is a fully transparent ARGB colour, so the dialog background shows through.
        webView.setBackgroundColor(0); //背景颜色透明
        webView.setWebViewClient(new WebViewClient() {
            // On any certificate error the handler cancels, so the page is not loaded.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                //证书错误时停止加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView. The surrounding scroll view is reset to the top
                // so the new page starts at its beginning, and returning true marks the URL as
                // handled here.
                scrollView.scrollTo(0, 0);//滚动到顶部
                view.loadUrl(url);
                return true;
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_wenwangwen");
        setContentView(contentView);

        // 获取控件
        webView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "webView");
        urlText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "url_text");
        urlText.setText(XJDeviceConfig.URL_TEXT);
        // init runs before scrollView is looked up; the client only reads scrollView when a link
        // is followed, which is after onCreate has set it.
        init();
        scrollView = (ScrollView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "scrollView");
        ivBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_back1");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                //    关闭家长工程页面埋点
                IBuryingPointNew.Builder
                        .build()
                        .onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                                "关闭家长工程页面页面", "ivBack", "");
            }
        });

        //    显示家长工程页面埋点
        IBuryingPointNew.Builder
                .build()
                .onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示家长工程页面页面",
                        "onCreate", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed after dismissing; other keys return false and are left to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();

            //    关闭家长工程页面埋点
            IBuryingPointNew.Builder
                    .build()
                    .onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                            "关闭家长工程页面页面", "onKeyDown", "");
            return true;
        }
        return false;
    }

}
