/*
 * Hosts the SDK's web payment page. It takes an order request and a base URL from the launching
 * intent, fills the request with user and device fields, DES3-encodes it and loads the page with
 * the result as the URL-encoded rBody query parameter. A payment outcome reaches the activity in
 * one of three ways: URL interception in the WebViewClient, calls from the page through the
 * calviraSdk JavaScript bridge, or the back button. Each outcome reaches PayManager's callback,
 * records burying points and finishes the activity. The shared mHasReportOrder flag lets only the
 * first detected success report the order and clear its cached order number.
 */
package com.calvira.sdk.function.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.activity.IWebViewPage;
import com.calvira.sdk.activity.XJJSInterface;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.type.PayType;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.function.point.IBuryingPoint;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.task.UploadOrderTask;
import com.calvira.sdk.function.tracking.HFTrackingManager;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.AppUtils;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.util.security.Des3;
import com.calvira.sdk.widget.plugin.XJWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Acts as its own click listener for the back and customer-service buttons, and as the
 * IWebViewPage that the JavaScript bridge receives as its callback.
 */
public class XJPayActivity extends BaseXJActivity implements View.OnClickListener, IWebViewPage {
    /**
     * Matched with contains(), so the marker can appear anywhere in the URL, not only at its end;
     * an http(s) URL containing it is logged and loaded in the WebView.
     */
    public static final String PAY_ERROR_SUFFIX = "payError";
    /**
     * Together with the next constant and the lowercase "successpay" and "successmycard" checks,
     * this makes paySuccessUrl treat a URL as a finished payment.
     */
    public static final String PAY_SUCCESS_SUFFIX = "paySuccess";
    public static final String PAY_NEW_SUCCESS_SUFFIX = "newPaySuccess";
    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("iv_customer")
    private ImageView ivCustomer;
    @Inject("imageView7")
    private ImageView ivLogo;
    @Inject("web_view")
    private XJWebView webView;
    @Inject("tv_version")
    private TextView tvVersion;
    @Inject("fl_layout")
    private FrameLayout flLayout;
    @Inject("ll_pay")
    private LinearLayout llPay;
    /**
     * 支付跳转URL后缀
     */
    public static final String REPAY_STATUS_SUFFIX = "rePayStatus.jhtml";
    /**
     * 启动参数 -- 请求参数
     */
    private static final String PARAM_REQUEST = "request";
    /**
     * 启动参数 -- 支付地址
     */
    private static final String PARAM_URL = "url";
    private static final String TAG = "XJPayActivity";
    /**
     * 启动参数 -- 请求参数
     */
    private BuildOrderRequest buildOrderRequest;

    /**
     * Holds the DES3-encoded request after initOrder, then its URL-encoded form after domWebView.
     * It stays empty if initOrder returns early.
     */
    private String rBody = "";
    private String orderNo = "";
    private int orderNoNum = 0;
    /**
     * 生成的支付地址
     */
    private String url = "";

    /**
     * 防止单订单重复上传
     */
    private boolean mHasReportOrder = false;
    /**
     * 创建启动支付页的Intent
     *
     * @param activity
     * @param buildOrderRequest
     * @param url
     * @return
     */
    public static Intent getNewIntent(Activity activity, BuildOrderRequest buildOrderRequest, String url) {
        // initBundle reads these extras back under the same two keys, so the keys must stay in
        // step.
        Intent intent = new Intent(activity, XJPayActivity.class);
        intent.putExtra(PARAM_REQUEST, buildOrderRequest);
        intent.putExtra(PARAM_URL, url);
        return intent;
    }


    /**
     * Watches both plain navigations and POST requests for success markers, and sends payment-app
     * schemes out of the WebView to other apps.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // WebView calls this on a background thread, not the UI thread. That is why the
            // success path it can reach, paySuccessUrl, posts the callback to the UI thread.
            LogNewUtil.getInstall(false).d("view = " + view + ", request = " + request.getMethod() + request.getUrl());
            // Only POST requests are checked here; GET navigations to a success page are caught in
            // shouldOverrideUrlLoading instead.
            if (request.getMethod().equalsIgnoreCase("post")) {
                if (request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().toString()))
                    paySuccessUrl(request.getUrl().toString());
            }
            // Returning the default response leaves loading untouched, so this override only
            // observes requests.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            LogNewUtil.getInstall(false).d(TAG, "WebViewClient ==> " + url);
            try {
                //判断当前的的网络地址来自微信
                if (url.startsWith("weixin://")) {
                    // The pay type is set and onClickPay runs before the app check, so the cache
                    // and tracking record WeChat even when the app turns out to be missing.
                    buildOrderRequest.setPayType(String.valueOf(PayType.WX.getPayType()));
                    onClickPay();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    ComponentName componentName = intent.resolveActivity(XJActivityManager.getInstance().getActivity().getPackageManager());
                    if (componentName == null) {
                        // 没有安装微信，提示安装
                        XJActivityManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtil.showToast("请先安装微信", XJActivityManager.getInstance().getActivity());
                            }
                        });
                        return true;
                    }
                    LogUtil.debugM("isWinPay = true;");
                    XJActivityManager.getInstance().getActivity().startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays://")) {
                    // Same flow as the WeChat branch: the pay type is recorded first, then the
                    // install check decides between a toast and launching the app.
                    buildOrderRequest.setPayType(String.valueOf(PayType.ALIPAY.getPayType()));
                    onClickPay();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // 跳转到支付宝
                    ComponentName componentName = intent.resolveActivity(XJActivityManager.getInstance().getActivity().getPackageManager());
                    if (componentName == null) {
                        // 没有安装支付宝，提示安装
                        XJActivityManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtil.showToast("请先安装支付宝", XJActivityManager.getInstance().getActivity());
                            }
                        });
                        return true;
                    }
                    XJActivityManager.getInstance().getActivity().startActivity(intent);
                    return true;
                } else if (url.startsWith("android-app://")) {
                    // Parses the whole URI into an Intent. It is then limited to browsable targets
                    // before launch.
                    Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    restrictToBrowsable(intent);
                    XJActivityManager.getInstance().getActivity().startActivity(intent);
                    return true;
                }
                // 解决支付链接中包含 intent://
                else if (url.startsWith("intent://")) {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    restrictToBrowsable(intent);
                    XJActivityManager.getInstance().getActivity().startActivity(intent);
                    return true;
                }
                // www 的用这段
                else if (url.startsWith("http://") || url.startsWith("https://") || url.contains("about:blank")) {
                    if (url.contains("paypal")) {
                        buildOrderRequest.setPayType(String.valueOf(PayType.PP.getPayType()));
                        onClickPay();
                    } else if (url.contains("mycard")) {
                        buildOrderRequest.setPayType(String.valueOf(PayType.MY_CARD.getPayType()));
                        onClickPay();
                    }
                    paySuccessUrl(url);
                    if (url.contains(PAY_ERROR_SUFFIX)) {
                        LogUtil.debug(TAG, "url contains payError");
                        // Returning false makes the WebView load the URL itself, the same as the
                        // default call below; this branch differs only by its log line.
                        return false;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // 其他应用
                else {
                    // Any other scheme is handed to the system without a resolve check. If no app
                    // handles it, the ActivityNotFoundException is caught below.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    XJActivityManager.getInstance().getActivity().startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // Parse errors from Intent.parseUri and launch failures both end here. The user
                // sees a toast, and returning true keeps the WebView from loading the URL.
                LogNewUtil.getInstall(false).d(TAG, "shouldOverrideUrlLoading error: " + e);
                ToastUtil.showToast("无法打开该支付方式", XJActivityManager.getInstance().getActivity());
                return true;
            }
        }
    };

    private void hideSystemUI() {
    }

    /**
     * Adding CATEGORY_BROWSABLE and clearing the component and selector means the parsed intent
     * can only resolve to activities that accept browsable links. It can no longer reach an
     * explicit component named inside the URL.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }


    @Override
    protected void initData() {
        // The order matters: initOrder fills the request that initBundle read, and domWebView
        // loads the page using the url from initBundle and the rBody from initOrder.
        initBundle();
        initOrder();
        domWebView();
    }

    /**
     * 获取参数信息
     */
    private void initBundle() {
        Intent intent = getIntent();
        // With no intent, the request stays null and url keeps its empty default.
        if (intent == null) {
            return;
        }
        // The request comes back through getSerializableExtra, so it is a separate copy from the
        // sender's object. url is null if the extra was not supplied.
        buildOrderRequest = (BuildOrderRequest) intent.getSerializableExtra(PARAM_REQUEST);
        url = intent.getStringExtra(PARAM_URL);
    }

    /**
     * 部分界面初始化
     */
    @Override
    protected void initView() {
        resetView();
        // 添加监听器
        initListener();
        // Shows the SDK version and the channel-specific title image, fetched through the activity
        // that XJActivityManager returns.
        tvVersion.setText(XJGame.getSDKVersion());
        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_img_panel_title"));
    }

    private void resetView() {

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        ivCustomer.setOnClickListener(this);
    }

    /**
     * 支付订单初始化
     */
    private void initOrder() {
        // With no logged-in user the request is not filled or encoded. rBody stays empty, so the
        // page loads as url + "?rBody=".
        if (UserManager.getUserInfo() == null) {
            return;
        }
        // The pay type starts as DEFAULT. It is overwritten when the page or a URL reveals the
        // chosen channel.
        buildOrderRequest.setPayType(String.valueOf(PayType.DEFAULT.getPayType()));
        buildOrderRequest.setUserNo(UserManager.getUserInfo().getUserNo());
        buildOrderRequest.setPid(XJDeviceConfig.PID);
        buildOrderRequest.setGameName(XJDeviceConfig.GAME_NAME);
        buildOrderRequest.setCompanyGameId(XJDeviceConfig.GAME_ID);
        buildOrderRequest.setIntroduction(XJDeviceConfig.INTRODUCTION);
        buildOrderRequest.setLoginName(UserManager.getUserInfo().getLoginName());
        buildOrderRequest.setLoginId(UserManager.getUserInfo().getLoginName());
        buildOrderRequest.setMac(XJDeviceConfig.MAC);
        buildOrderRequest.setIdfa(XJDeviceConfig.IDFA);
        buildOrderRequest.setImei(XJDeviceConfig.IMEI);
        buildOrderRequest.setSystemId(XJDeviceConfig.SYSTEM_ID);
        buildOrderRequest.setVersionCode(TelephoneUtil.getSystemVersion());
        buildOrderRequest.setSdkVersion(XJGame.getSDKVersion());
        buildOrderRequest.setSdkVersionNumber(XJDeviceConfig.sdkVersionNumber);
        buildOrderRequest.setApiVersionNumber(XJDeviceConfig.apiVersionNumber);
        buildOrderRequest.setGameId(XJDeviceConfig.GAME_ID);
        buildOrderRequest.setUserCount("1");
        buildOrderRequest.setPlatform("安卓");
        buildOrderRequest.setIsLightsensing(CheckUtil.notHasLightSensorManager(XJActivityManager.getInstance().getActivity()));
        buildOrderRequest.setIsCall(CheckUtil.checkAbiByProp());
        // A boolean flag is sent as a string code: true becomes "100", false becomes "101".
        buildOrderRequest.setIsSimulator(XJDeviceConfig.IS_SIMULATOR ? "100" : "101");
        buildOrderRequest.setIsMessage(CheckUtil.checkBandInfo());
        // Only with discountStatus 100 is the panel resized. Screen type 2 uses 80% of both
        // dimensions, so a 2400x1080 screen gives 1920x864. Other types use 90% width and 70%
        // height, so 1080x2400 gives 972x1680. The int casts truncate fractions.
        if (100 == XJDeviceConfig.sGlobalConfig.discountStatus) {
            buildOrderRequest.screenType = XJDeviceConfig.SCREEN_TYPE;
            // This cast assumes llPay sits inside a LinearLayout; any other parent would throw
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPay.getLayoutParams();
            if (2 == XJDeviceConfig.SCREEN_TYPE) {
                layoutParams.width = (int) (AppUtils.getPhoneWidthPixels(this) * 0.8);
                layoutParams.height = (int) (AppUtils.getPhoneHeightPixels(this) * 0.8);
            } else {
                layoutParams.width = (int) (AppUtils.getPhoneWidthPixels(this) * 0.9);
                layoutParams.height = (int) (AppUtils.getPhoneHeightPixels(this) * 0.7);
            }
            llPay.setLayoutParams(layoutParams);
        }
        // Encoding happens after every setter, so the body carries the filled fields. Later
        // pay-type changes on the request are not in the loaded URL.
        rBody = Des3.encode(ConvertUtil.objToString(buildOrderRequest));
        // Only orders with a company order number are cached. doPaySuccess or paySuccessUrl
        // removes the entry on success.
        if (buildOrderRequest != null && !TextUtils.isEmpty(buildOrderRequest.getCompanyOrderNo())) {
            LocalCacheHelper.getInstance().addPerOrderNo2List(XJActivityManager.getInstance().getActivity(), buildOrderRequest);
        }
        IBuryingPoint.Builder.build().onPointPay("show", buildOrderRequest);
    }

    private void domWebView() {
        // 背景透明
        webView.setBackgroundColor(0);
        webView.setWebViewClient(client);
        // Exposes the bridge to page scripts as the global object calviraSdk. Only its
        // @JavascriptInterface methods can be called from JavaScript.
        webView.addJavascriptInterface(new XJPayPageInterface(this), "calviraSdk");
        WebSettings settings = webView.getSettings();
        //设置是否支持javaScript
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // 设置是否支持访问文件
        settings.setAllowFileAccess(true);
        //设置支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启DOM存储
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 不支持双指放大缩小
        settings.setSupportZoom(false);
        // 不显示放大缩小控件
        settings.setDisplayZoomControls(false);
        // UseWideViewPort和loadWithOverviewMode开启后,页面适配屏幕宽度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 设置字体固定不变，防止因为系统字体改变页面布局打乱的问题。
        settings.setTextZoom(100);
        // 关闭安全浏览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        // Third-party cookies are accepted per WebView, so this must be called on this webView
        // after it exists.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 加载网页
        try {
            // Escapes characters that are reserved in a query string. If the encoding were
            // rejected, rBody would stay in its raw encoded form.
            rBody = URLEncoder.encode(rBody, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String tempStr = "?rBody=" + rBody;
        byte[] urlBytes = tempStr.getBytes(StandardCharsets.UTF_8);
        Base64.encode(urlBytes, Base64.NO_WRAP);
        // The parameter is joined with "?", so the base url is expected to carry no query string
        // of its own.
        webView.loadUrl(url + tempStr);
        // The order number is logged from the request and may be null if none was set.
        IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW,
                "显示支付页面",
                "show_pay_activity",
                "orderNo = " + buildOrderRequest.getCompanyOrderNo());
    }


    /**
     * 按键点击
     */
    @Override
    public void onClick(View v) {
        // Views are matched by id, so the back and customer buttons need distinct ids in the
        // layout.
        if (v.getId() == ivBack.getId()) {
            doBack();
        } else if (v.getId() == ivCustomer.getId()) {
            // Starts the customer-service screen from the activity that XJActivityManager returns,
            // which may not be this one.
            XJActivityManager.getInstance().getActivity().startActivity(new Intent(XJActivityManager.getInstance().getActivity(), CustomServiceActivity.class));
        }
    }

    /**
     * 返回事件
     */
    private void doBack() {
        LogUtil.debugM(TAG, "doBack");
        // Starts the order-upload task before cancelling. The cancel path finishes this activity,
        // and the burying point afterwards still reads the request held in memory.
        new UploadOrderTask().startTask(XJActivityManager.getInstance().getActivity());
        callBackCancelNew();
        IBuryingPoint.Builder.build().onPointPay("click_close", buildOrderRequest);
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    protected String getLayoutName() {
        return "activity_xj_pay";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        hideSystemUI();
        Log.i(TAG, "onConfigurationChanged");
    }

    /**
     * 销毁操作
     */
    @Override
    public void onDestroy() {
        LogUtil.debugM(TAG, "onDestroy");
        if (webView != null) {
            // The WebView is removed from its parent before destroy(), because WebView expects to
            // be out of the view hierarchy when destroyed.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // Clearing the field makes the null checks in onPause and onResume skip the destroyed
        // view.
        webView = null;
        IBuryingPoint.Builder.build().onPointPay("close", buildOrderRequest);
        IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                "关闭支付弹窗",
                "onDestroy",
                "");
        closeALlDialog();
        // Runs last, after the WebView teardown, burying points and dialog cleanup.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the WebView and then tells the page through its onAppPageStop JavaScript hook.
        if (webView != null) {
            webView.onPause();
            webView.callJSMethod("onAppPageStop", null, null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView after super.onResume and tells the page through onAppPageStart.
        if (webView != null) {
            webView.onResume();
            webView.callJSMethod("onAppPageStart", null, null);
        }
    }

    /**
     * 点击支付的逻辑
     */
    private void onClickPay() {
        // 更新 本地 订单号 对应的 支付方式
        LocalCacheHelper.getInstance().updatePayTypeByOrderNo(this, buildOrderRequest);
        // 埋点
        HFTrackingManager.getInstance().onStartPayOrder(this, buildOrderRequest);
        // The logged pay type is whatever was set last. From the URL branches it is the detected
        // channel; from the JavaScript onPayStart it is the earlier value, because that method
        // never sets one.
        if (buildOrderRequest != null) {
            IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,
                    "h5支付类型",
                    "onClickPay",
                    "payType = " + buildOrderRequest.getPayType());
        }
    }

    private void doPaySuccess() {
        // Shares the flag with paySuccessUrl, so whichever path sees success first reports it. For
        // example, onPaySuc followed by a load of a paySuccess URL reports once.
        if (mHasReportOrder) return;

        // 在主线程回调成功
        XJActivityManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackSuccessNew();
            }
        });

        // 行为上报
        UserActionHelper.onPay(orderNo, buildOrderRequest, XJActivityManager.getInstance().getActivity());
        // 删除 订单号 记录
        LocalCacheHelper.getInstance().deletePerOrderNoFromList(XJActivityManager.getInstance().getActivity(), buildOrderRequest);
        // Set only after the report and cache cleanup, so a failure in those steps leaves the
        // order reportable again.
        mHasReportOrder = true;
    }

    private void paySuccessUrl(String url) {
        LogNewUtil.getInstall(false).d("paySuccessUrl url =" + url);
        // The first two markers are case-sensitive and the last two are compared in lowercase.
        // "/SuccessPay" matches, but "/PAYSUCCESS" matches none of the four.
        if (url.contains(PAY_SUCCESS_SUFFIX) || url.contains(PAY_NEW_SUCCESS_SUFFIX)
                || url.toLowerCase().contains("successpay") || url.toLowerCase().contains("successmycard")) {
            // The flag is checked only after a marker matches, so URLs without a marker never
            // touch it.
            if (mHasReportOrder) return;
            callBackSuccessByUrl();
            UserActionHelper.onPay(orderNo, buildOrderRequest, XJActivityManager.getInstance().getActivity());
            // 删除 订单号 记录
            LocalCacheHelper.getInstance().deletePerOrderNoFromList(XJActivityManager.getInstance().getActivity(), buildOrderRequest);
            mHasReportOrder = true;
        }
    }

    @Override
    public void closePage() {
        // Called through the IWebViewPage interface that the bridge holds, and simply finishes
        // this activity.
        finish();
    }

    /**
     * Not static, so its bridge methods can reach the activity's request and callback helpers
     * directly.
     */
    class XJPayPageInterface extends XJJSInterface {
        public XJPayPageInterface(IWebViewPage callBack) {
            super(callBack);
        }

        @JavascriptInterface
        public void onPayStart(int paytype) {
            // The paytype argument is only logged; the request keeps its current pay type.
            LogNewUtil.getInstall().log("js 调用了方法：onPayStart 类型：" + paytype);
            // 点击支付的逻辑
            onClickPay();
        }

        @JavascriptInterface
        public void onPayFail(int code, String msg) {
            LogNewUtil.getInstall().log("js 调用了方法：onPayFail  msg:" + msg);
            XJPayException e = new XJPayException(code, msg);
            callBackFailNew(e);
        }

        @JavascriptInterface
        public void onPayCancel() {
            LogNewUtil.getInstall().log("js 调用了方法：onPayCancel");
            callBackCancelNew();
        }


        @JavascriptInterface
        public void onPaySuc(String paytype) {
            LogNewUtil.getInstall().log("js 调用了方法：onPaySuc 类型：" + paytype);
            buildOrderRequest.setPayType(paytype);
            doPaySuccess();
        }

    }

    /**
     * 成功回调
     */
    private void callBackSuccessNew() {
        // The callback is optional. The activity finishes and the result burying point is sent
        // whether or not a callback is registered.
        if (PayManager.getInstance().getCallback() != null) {
            LogNewUtil.getInstall().i("onSuccess");
            PayManager.getInstance().getCallback().onSuccess();
            IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,
                    "用户支付成功回调",
                    "callBackSuccessNew",
                    "");
        }
        finish();
        IBuryingPoint.Builder.build().onPointPay("result", buildOrderRequest, "用户支付成功");
    }

    /**
     * 成功回调
     *
     */
    private void callBackSuccessByUrl() {
        // paySuccessUrl can run on the shouldInterceptRequest background thread, so the callback
        // is posted to the UI thread here.
        LogUtil.debugM(TAG, "callBackSuccessByUrl");
        XJActivityManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackSuccessNew();
            }
        });
    }

    /**
     * 失败回调
     */
    private void callBackFailNew(XJPayException e) {
        // finish() only schedules the close, so the callback below still runs in this call.
        finish();
        if (PayManager.getInstance().getCallback() != null) {
            LogNewUtil.getInstall().e(e);
            PayManager.getInstance().getCallback().onFailed(e);
            IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,
                    "回调cp支付失败",
                    "callBackFailNew",
                    "e = " + e);
        }
    }


    /**
     * 取消回调
     */
    private void callBackCancelNew() {
        // Shared by the back button and the JavaScript onPayCancel. The callback fires before
        // finish(), and the result point is recorded last.
        if (PayManager.getInstance().getCallback() != null) {
            LogNewUtil.getInstall().e("回调 cp onCancel");
            PayManager.getInstance().getCallback().onCancel();
            IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,
                    "用户取消支付回调",
                    "callBackCancelNew",
                    "");
        }
        finish();
        IBuryingPoint.Builder.build().onPointPay("result", buildOrderRequest, "用户取消支付");
    }
}
