/*
 * Shows a remote red-packet page in a WebView inside a fragment and links it to the SDK. initView
 * takes the current activity from XJActivityManager, sets the toolbar's visibility and configures
 * the WebView. onStart loads the configured URL only while the view has no URL yet. Page script
 * calls back into Java through the object registered as "launcher". The WebViewClient keeps http,
 * https and about:blank inside the view and sends other schemes to external activities. File
 * uploads go from the WebChromeClient callbacks to a system chooser started with
 * FILE_CHOOSER_RESULT_CODE, then to onActivityResult, which completes whichever stored callback is
 * waiting.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.CalviRaActivityHelper;
import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.usercenter.control.XJActCodeP;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.SoftHideKeyBoardUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * 红包小窗口web加载远程的页面
 */
public class XJUserCenterMainWebRedPacketFragment extends BaseMvpFragment<XJActCodeP.PresenterView, XJActCodeP> implements View.OnClickListener {
    /**
     * Request code that ties the chooser started in openImageChooserActivity to its result in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    @Inject("tool_bar")
    private XjToolbarView mToolBar;

    @Inject("fl_content")
    FrameLayout flContent;

    @Inject("webview")
    private WebView mWebView;

    private UserInfo userInfo;
    private String rBody = "";
    private Activity mContext;
    /**
     * Pending callback from the single-Uri openFileChooser variants; onActivityResult completes it
     * and sets it back to null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; when both callbacks are set, onActivityResult
     * completes this one first.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private Handler mHandler = new Handler();

    /**
     * No presenter or presenter view is supplied; both getters return null to the base class.
     */
    @Override
    protected XJActCodeP getPresenter() {
        return null;
    }

    @Override
    protected XJActCodeP.PresenterView getPView() {
        return null;
    }

    public class JsInterface {
        private static final String TAG = "JsInterface";

        @JavascriptInterface
        public String getUserRoleInfo() {
            LogNewUtil.getInstall().d("getUserRoleInfo");
            LogNewUtil.getInstall(false).d("getUserRoleInfo : XJConfig.USER_ROLE_INFO = " + XJDeviceConfig.USER_ROLE_INFO);
            // The role JSON is rewritten only when present: it is parsed, its user number is
            // replaced with the current user's, and it is serialized back into the shared field,
            // so later readers see the updated string. An empty or null value is returned as it
            // is, and UserManager must have a user here.
            if (!TextUtils.isEmpty(XJDeviceConfig.USER_ROLE_INFO)) {
                UserGameRoleRequest userGameRoleRequest = new Gson().fromJson(XJDeviceConfig.USER_ROLE_INFO, UserGameRoleRequest.class);
                if (userGameRoleRequest != null) {
                    userGameRoleRequest.setUserNo(UserManager.getUserInfo().getUserNo());
                    XJDeviceConfig.USER_ROLE_INFO = new Gson().toJson(userGameRoleRequest);
                }
            }
            return XJDeviceConfig.USER_ROLE_INFO;
        }

        @JavascriptInterface
        public void goUserCenter() {
            LogNewUtil.getInstall().d("goUserCenter");
            CalviRaActivityHelper.startActivity(mContext, 10);
        }

        @JavascriptInterface
        public void callCustomerService() {
            LogNewUtil.getInstall().d("callCustomerService");
            // The source type is stored in the shared config before the activity starts.
            XJDeviceConfig.RED_PACKET_CUSTOMSERVICE_FROM_TYPE = "100";
            CalviRaActivityHelper.startActivity(mContext, 15);
        }
    }

    /**
     * Decides for each URL whether the WebView loads it or an external activity handles it.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        /**
         * 在这里，实现QQ通信。
         *
         * @param webView webView
         * @param url  qq协议地址
         * @return 交给外部应用处理时返回true，否则交给默认处理
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // This branch and the final else both send the URL to an ACTION_VIEW intent. They
            // return true even when no activity matches, which stops the WebView from trying to
            // load the non-web scheme itself.
            if (url.startsWith("mqqwpa://im/chat")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    System.err.println("无法找到QQActivity");
                }
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://") || url.contains("about:blank")) {
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    System.err.println("无法找到QQActivity");
                }
                return true;
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不再继续加载
            handler.cancel();
        }
    };

    private void configWebView() {
        // Colour 0 is fully transparent ARGB, so the layout behind the WebView shows through until
        // the page paints its own background.
        mWebView.setBackgroundColor(0);

        mWebView.setWebViewClient(mWebViewClient);
        // The interface is registered before onStart's first loadUrl, so the launcher object is
        // already there for the first page.
        mWebView.addJavascriptInterface(new JsInterface(), "launcher");

        WebSettings s = mWebView.getSettings();
        // 开启JavaScript脚本支持
        s.setJavaScriptEnabled(true);
        // 把编码设成了UTF-8
        s.setDefaultTextEncodingName("UTF-8");
        // 允许加载文件
        s.setAllowFileAccess(true);
        // 允许缩放
        s.setBuiltInZoomControls(true);
        // 不使用缓存，从web上读取数据
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启web自身存储支持
        s.setDomStorageEnabled(true);
        // 允许定位
        s.setGeolocationEnabled(true);
        // 打开一个页面时，js自动弹窗
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        // 页面布局
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 取消缩放控制
        s.setSupportZoom(false);
        s.setDisplayZoomControls(false);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // http和https混合的页面只按浏览器的兼容方式加载，不加载http脚本
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Every upload entry point stores its callback and opens the same chooser; the result
        // returns through onActivityResult.
        mWebView.setWebChromeClient(new WebChromeClient() {
            //上传文件回调
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true takes ownership of filePathCallback, so it must later get exactly
                // one value, which onActivityResultAboveL supplies.
                return true;
            }

            //上传文件回调
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                uploadMessage = uploadFile;
                openImageChooserActivity();
            }

            //上传文件回调
            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                uploadMessage = uploadFile;
                openImageChooserActivity();
            }

            //上传文件回调
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                uploadMessage = uploadFile;
                openImageChooserActivity();
            }

        });

    }

    @Override
    protected String getLayoutName() {
        return "dialog_user_center_main_web";
    }

    @Override
    protected void initView() {
        // The activity must be fetched first, because toolBarShowByOrientation, the focus listener
        // and the script callbacks all use mContext.
        mContext = XJActivityManager.getInstance().getActivity();

        toolBarShowByOrientation();

        mWebView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // While the page has focus, the soft keyboard is shown and the window resizes
                // around it. Losing focus sets the window back to no adjustment.
                if (b) {
                    mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        });

        configWebView();
    }

    @Override
    protected void initData() {
        // Rebuilds the toolbar in the non-changing style, then clears the back text and hides the
        // title. A later rebuild, for example on rotation, runs setTitleView again and does not
        // reapply setRedTitle.
        mToolBar.setChangeStyle(false);
        mToolBar.setRedTitle();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Accepts any MIME type, limited to openable content, and wraps the request in a system
     * chooser.
     */
    public void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Nothing to deliver when no chooser callback is waiting.
            if (uploadMessage == null && uploadMessageAboveL == null){
                return;
            }
            // -1 is Activity.RESULT_OK. A cancelled chooser or a missing intent gives null, which
            // tells the page that no file was chosen.
            Uri result = data == null || resultCode != -1 ? null : data.getData();
            // When both callbacks are set, only the array callback is completed here and
            // uploadMessage stays pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }else {
            // For any other request code, a pending callback is completed with null, the
            // single-Uri one first.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            } else if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        // The guard repeats the caller's checks, so a direct call with no pending callback does
        // nothing.
        if (requestCode != FILE_CHOOSER_RESULT_CODE
                || uploadMessageAboveL == null)
            return;
        // results stays null on cancel or a missing intent, and the WebView reads null as no
        // selection.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select results arrive as ClipData: picking three files fills an array of
                // three Uris.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData array with a one-element array, so
                // a result that carries both yields a single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is used once and then cleared, so a later result cannot reach it again.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Toolbar visibility is recomputed for the new orientation before the base class handles
        // the change.
        toolBarShowByOrientation();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogNewUtil.getInstall().d("XJUserCenterMainWebFragment","XJUserCenterMainWebFragment.onStart");
        if (null != mToolBar) {
            // Refreshes the unbind-phone tip each time the fragment starts, so it matches the
            // current user's binding.
            mToolBar.setLogin();
        }
        // getUrl is null only before the first load, so returning to the fragment keeps the page
        // instead of reloading it.
        if (mWebView.getUrl() == null) {
            loadUrl();
        }
        SoftHideKeyBoardUtil.closeKeyboard(mContext);
    }


    public void loadUrl(){
        // The URL is read from XJDeviceConfig.sGlobalConfig, which must already be set when this
        // runs.
        mWebView.loadUrl(XJDeviceConfig.sGlobalConfig.redPacketSuspendedBallStatusUrl);
    }
    private void toolBarShowByOrientation() {
        // A true result hides the toolbar and false shows it; the null checks cover calls made
        // before injection has set mToolBar.
        if (ScreenUtil.getCurrentOrientation(mContext)) {
            if (null != mToolBar) {
                mToolBar.setVisibility(View.GONE);
            }
        } else {
            if (null != mToolBar) {
                mToolBar.setVisibility(View.VISIBLE);
            }
        }
    }

}
