/*
 * Runs a one-tap phone-number login through PhoneNumberAuthHelper and shows the authorization page
 * as a fixed-size dialog with a logo, an "other number" link and third-party login buttons. The
 * constructor keeps the caller's parameter map. init must run next: it creates the helper,
 * registers the token listener, passes the secret_info value and builds the page. signIn then
 * requests a token, and the listener routes success events to doGetTokenSuc and failures to retry,
 * with outcomes reported through XJQuickLoginCallBack. hasAgree, otherLoginType and reTryCount
 * carry state between these asynchronous callbacks.
 */
package com.calvira.sdk.function.login.ali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.calvira.sdk.R;
import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.dialog.beforelogin.SecondPrivacyAgreementActivity;
import com.calvira.sdk.function.login.view.OtherLoginType;
import com.calvira.sdk.function.login.view.OtherLoginView;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.AppUtils;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliQuickLoginImp implements IQuickLogin {

    public String TAG = "AliQuickLoginImp";

    private Context mContext;
    private Activity activity;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private String token;

    /**
     * Set by init. Receives load results, the token and the user's choice of another login type.
     */
    private XJQuickLoginCallBack callback;
    /**
     * Third-party login type picked while the privacy checkbox was unchecked. It is held until the
     * second agreement page returns RESULT_OK.
     */
    private OtherLoginType otherLoginType;

    /**
     * Mirrors the page's privacy checkbox and is updated from UI event 700003. signIn clears it.
     * While it is false, Douyin, TapTap and WeChat logins first go through the second agreement
     * page.
     */
    private boolean hasAgree = false;

    private Map<String, String> mParams;

    /**
     * initUI sets both to 400, which makes the dialog 320 by 320 dp.
     */
    private int mScreenWidthDp, mScreenHeightDp;

    /**
     * Sensor landscape or sensor portrait, chosen in initUI from the current screen orientation
     * and passed to AuthUIConfig.
     */
    private int authPageOrientation;
    private int mOldScreenOrientation;

    /**
     * Counts timeout retries within one signIn; retry allows a single one before it reports
     * failure.
     */
    private int reTryCount = 0;

    private String agreementStatusUrl;

    private String agreementStatusPrivacyPolicyUrl;

    /**
     * The context must be an Activity, because it is cast here; the cast throws ClassCastException
     * otherwise. The Activity is used for the token retry and is finished on back events. The
     * agreement URLs are null if the map lacks those keys.
     */
    public AliQuickLoginImp(Context context, Map<String, String> params) {
        Log.d(TAG, "AliQuickLoginImp :");
        this.mContext = context;
        this.activity = (Activity) context;
        this.mParams = params;

        this.agreementStatusUrl = params.get("agreementStatusUrl");
        this.agreementStatusPrivacyPolicyUrl = params.get("agreementStatusPrivacyPolicyUrl");
    }

    /**
     * Creates the helper with a listener that sends success payloads to doGetTokenSuc and failures
     * to retry, after logging them to the burying point. If getInstance yields null, the method
     * stops before initUI; every method that checks mPhoneNumberAuthHelper then does nothing, and
     * signIn returns false.
     */
    @Override
    public void init(XJQuickLoginCallBack callBack) {
        Log.d(TAG, "init :XJThirdPartLoginCallback = " + callBack);
        this.callback = callBack;
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.d(TAG, "onTokenSuccess s =：" + s);
                doGetTokenSuc(s);
            }

            @Override
            public void onTokenFailed(String s) {
                Log.d(TAG, "onTokenFailed s =：" + s);
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "token监听失败", "onTokenFailed", " s =：" + s);
                retry(s);
            }
        };

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, tokenResultListener);
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        mPhoneNumberAuthHelper.setAuthListener(tokenResultListener);

        String secretInfo = mParams.get("secret_info");

        // Re-reads the agreement URLs from the same map so the privacy links built in initUI use
        // its current values.
        this.agreementStatusUrl = mParams.get("agreementStatusUrl");
        this.agreementStatusPrivacyPolicyUrl = mParams.get("agreementStatusPrivacyPolicyUrl");

        // A missing secret_info key passes null.
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);

        initUI();
    }

    /**
     * Handles a failure JSON from the token listener. Example: a first 600015 (logged as a
     * timeout) with reTryCount 0 raises the count to 1 and requests a new token with the same 5000
     * ms timeout, leaving the page open. A second 600015, or any other code, resets the count,
     * reports onLoadResult(false) and quits the login page.
     */
    private void retry(String s) {
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        TokenRet tokenRet = TokenRet.fromJson(s);
        Log.e(TAG, "Ali授权失败，异常信息：" + s);
        if (tokenRet.getCode().equals("600015") && reTryCount < 1) {
            Log.e(TAG, "授权超时，开始重试：" + reTryCount);
            reTryCount++;
            mPhoneNumberAuthHelper.getLoginToken(activity, 5000);
            return;
        } else {
            reTryCount = 0;
            if (callback != null) {
                callback.onLoadResult(false);
            }
        }
        mPhoneNumberAuthHelper.quitLoginPage();
    }

    /**
     * 600001 (logged as the page opening) is reported as onLoadResult(true). 600000 carries the
     * token, which is wrapped in XJUserInfo and passed to onSuccess. Other codes are ignored, and
     * any exception is logged to the burying point and swallowed.
     */
    private void doGetTokenSuc(String s) {
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        try {
            TokenRet tokenRet = TokenRet.fromJson(s);
            if ("600001".equals(tokenRet.getCode())) {
                Log.i(TAG, "唤起授权页成功：" + s);
                if (callback != null) {
                    callback.onLoadResult(true);
                }
            } else if ("600000".equals(tokenRet.getCode())) {
                Log.i(TAG, "ali获取token成功");
                if (callback != null) {
                    XJUserInfo xjUserInfo = new XJUserInfo();
                    xjUserInfo.token = tokenRet.getToken();
                    callback.onSuccess(xjUserInfo);
                }
                // Detaches the token listener once a token has been delivered.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        } catch (Exception e) {
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "token报错", "doGetTokenSuc", " e =：" + e);
            e.printStackTrace();
        }
    }

    /**
     * Registers the click and activity-result listeners and clears earlier custom registrations.
     * It then adds the "other number" view, the custom dialog layout and the full AuthUIConfig. It
     * returns at once if init found no helper.
     */
    private void initUI() {
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        // jsonString is parsed only when non-empty. Malformed JSON becomes an empty object, so
        // optBoolean and optString fall back to false and "".
        mPhoneNumberAuthHelper.setUIClickListener((code, context, jsonString) -> {
            Log.d(TAG, "setUIClickListener-onClick code = " + code + ", context = " + context + ", jsonString = " + jsonString);
            JSONObject jsonObj = null;
            try {
                if (!TextUtils.isEmpty(jsonString)) {
                    jsonObj = new JSONObject(jsonString);
                }
            } catch (JSONException e) {
                jsonObj = new JSONObject();
            }
            switch (code) {
                case "700001":
                    Log.e(TAG, "点击了授权页默认切换其他登录方式");
                    break;
                case "700003":
                    // Keeps hasAgree in step with the privacy checkbox, which the third-party
                    // buttons consult.
                    hasAgree = jsonObj.optBoolean("isChecked");
                    Log.e(TAG, "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                    break;
                case "700002":
                    Log.e(TAG, "点击一键登录按钮");
                    break;
                case "700004":
                    Log.e(TAG, "点击协议，name: " + jsonObj.optString("name") + ", url: " + jsonObj.optString("url"));
                    break;
                case "700000":
                    Log.e(TAG, "点击了授权页默认返回按钮");
                    break;
                // For these two back events (top-left button and hardware back), the page is
                // closed and the constructor's Activity is finished.
                case "700010":
                    Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                    mPhoneNumberAuthHelper.quitLoginPage();
                    activity.finish();
                    break;
                case "700011":
                    Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                    mPhoneNumberAuthHelper.quitLoginPage();
                    activity.finish();
                    break;
                default:
                    break;
            }
        });

        mPhoneNumberAuthHelper.setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Result of the second privacy agreement page started for a third-party login
                if (requestCode == 1000002) {
                    // Only an accepted agreement continues, using the type stored in
                    // otherLoginType; any other result does nothing.
                    if (resultCode == Activity.RESULT_OK) {
                        agreeePrivacyAgreement(otherLoginType);
                    }
                }
            }
        });

        //是否使用左上角返回按钮退出授权页由sdk控制，还是由sdk接入方控制 true由sdk控制 false由sdk接入方控制
        mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);

        // Clears custom views and layouts registered earlier, so the ones added below form the
        // complete set.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.removePrivacyAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.removePrivacyRegisterXmlConfig();

        // true selects sensor landscape, otherwise sensor portrait, so the page keeps the current
        // orientation while still letting the sensor flip it.
        if (ScreenUtil.getCurrentOrientation(mContext)) {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        AppUtils.px2dp(mContext, AppUtils.getPhoneHeightPixels(mContext));
        AppUtils.px2dp(mContext, AppUtils.getPhoneWidthPixels(mContext));

        // Worked sizes: the dialog is 320 by 320 dp, unit = (320 − 50) / 10 = 27 by integer
        // division, and the login button offset is 3 × 27 + 25 = 106 dp. The privacy alert later
        // becomes 280 by 240 dp.
        mScreenWidthDp = 400;
        mScreenHeightDp = 400;

        int dialogWidth = (int) (mScreenWidthDp * 0.8);
        int dialogHeight = (int) (mScreenHeightDp * 0.8);
        int unit = (dialogHeight - 50) / 10;
        int logBtnOffsetY = 3 * unit + 25;

        Log.i(TAG, "initUi: mScreenWidthDp = " + mScreenWidthDp + " ,mScreenHeightDp = " + mScreenHeightDp + " ," + "dialogWidth = " + dialogWidth + " ,dialogHeight = " + dialogHeight + " ,unit = " + unit + " ,logBtnOffsetY = " + logBtnOffsetY);
        /**
         * 传自定义的UI控件
         */
        View otherLoginView = createLandDialogCustomOtherView();
        // Places the "other number" link in the page body under the key "switch_other".
        mPhoneNumberAuthHelper.addAuthRegistViewConfig("switch_other", new AuthRegisterViewConfig.Builder().setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY).setView(otherLoginView).build());

        /**
         * 传入自定义layout
         */
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.custom_land_dialog, new AbstractPnsViewDelegate() {
            // Runs when custom_land_dialog is inflated. It sets the channel logo and wires the
            // third-party login buttons.
            @Override
            public void onViewCreated(View view) {
                ImageView imgLogo = (ImageView) findViewById(ReflectResource.getInstance(AliQuickLoginImp.this.mContext).getWidgetViewID("iv_logo"));
                imgLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));
                OtherLoginView otherLoginView = (OtherLoginView) findViewById(ReflectResource.getInstance(AliQuickLoginImp.this.mContext).getWidgetViewID("other_login_view"));
                otherLoginView.setOtherLoginListener(new OtherLoginView.OnOtherLoginListener() {
                    @Override
                    public void onClickType(OtherLoginType otherLoginType) {
                        // Douyin, TapTap and WeChat need the checkbox ticked. If it is not, the
                        // second agreement page opens from the current Activity with request code
                        // 1000002, and the type is stored for the result listener. Every other
                        // case quits the page and reports the type at once.
                        if ((otherLoginType == OtherLoginType.TYPE_OTHER_LOGIN_DOUYIN || otherLoginType == OtherLoginType.TYPE_OTHER_LOGIN_TAPTAP || otherLoginType == OtherLoginType.TYPE_OTHER_LOGIN__WECHAT) && !hasAgree) {
                            XJActivityManager.getInstance().getActivity().startActivityForResult(SecondPrivacyAgreementActivity.getNewIntent(XJActivityManager.getInstance().getActivity(), "同意并登录"), 1000002);
                            AliQuickLoginImp.this.otherLoginType = otherLoginType;
                            return;
                        }
                        agreeePrivacyAgreement(otherLoginType);
                    }
                });
                RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.container_icon).getLayoutParams();

            }
        }).build());

        // The privacy links point at the two agreement URLs. The dialog uses the sizes computed
        // above and the chosen orientation, and tapping the mask does not close it. A privacy
        // alert with auto-login after acceptance is enabled.
        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPrivacyBefore("我已阅读且同意")
                .setAppPrivacyColor(Color.parseColor("#4B4B4B"), ChannelResourceManager.getInstance().getProtocolLinkAccentId(mContext))
                .setAppPrivacyOne("《用户协议》", agreementStatusUrl)
                .setPrivacyOneColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(mContext))
                .setAppPrivacyTwo("《隐私政策》", agreementStatusPrivacyPolicyUrl)
                .setPrivacyTwoColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(mContext))
                .setPrivacyTextSize(10)
                .setCheckBoxWidth(12)
                .setCheckBoxHeight(12)
                .setNavHidden(true)
                .setLogBtnToastHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setStatusBarHidden(true)
                .setStatusBarColor(Color.parseColor("#80000000"))
                .setNumberFieldOffsetX(0)
                .setNumberLayoutGravity(Gravity.CENTER)
                .setNumberSizeDp(24)
                .setNumFieldOffsetY(15)
                .setPrivacyOffsetY_B(88)
                .setPageBackgroundPath("dialog_page_background")
                .setLogBtnOffsetY(logBtnOffsetY)
                .setLogBtnMarginLeftAndRight(0)
                .setLogBtnWidth(260)
                .setDialogAlpha(0.5f)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnLayoutGravity(Gravity.CENTER)
                .setLogBtnHeight(34)
                .setLogBtnTypeface(Typeface.DEFAULT_BOLD)
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnBackgroundDrawable(ChannelResourceManager.getInstance().getChannelButtonDrawable(mContext))
                .setLogBtnTextSizeDp(12)
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                .setTapAuthPageMaskClosePage(false)
                .setDialogBottom(false)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setProtocolGravity(Gravity.CENTER_VERTICAL)
                .setScreenOrientation(authPageOrientation)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertOneColor(ChannelResourceManager.getInstance().getColorAccentId(mContext))
                .setPrivacyAlertTwoColor(ChannelResourceManager.getInstance().getColorAccentId(mContext))
                .setPrivacyAlertThreeColor(ChannelResourceManager.getInstance().getColorAccentId(mContext))
                .setPrivacyAlertOperatorColor(ChannelResourceManager.getInstance().getColorAccentId(mContext))
                .setPrivacyAlertWidth(dialogWidth - 40)
                .setPrivacyAlertHeight(dialogHeight - 80)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleOffsetY(30)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertTitleContent("用户协议及隐私政策")
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentColor(ChannelResourceManager.getInstance().getColorAccentId(mContext))
                .setPrivacyAlertContentBaseColor(Color.GRAY)
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentAlignment(Gravity.LEFT)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
                .setPrivacyAlertBtnBackgroundImgDrawable(ChannelResourceManager.getInstance().getChannelButtonDrawable(XJActivityManager.getInstance().getActivity()))
                .setPrivacyAlertBtnWidth(240)
                .setPrivacyAlertBtnHeigth(40)
                .setPrivacyAlertBtnVerticalMargin(40)
                .setPageBackgroundPath("bg_login_home_main_dhj")
                .create());
    }

    /**
     * Inflates against a throwaway RelativeLayout without attaching, so the root gets
     * RelativeLayout params; these are replaced with full width and wrap-content height. A click
     * quits the auth page and reports TYPE_OTHER_LOGIN_HOME.
     */
    private View createLandDialogCustomOtherView() {
        View otherLoginView = LayoutInflater.from(mContext).inflate(R.layout.custom_switch_other, new RelativeLayout(mContext), false);
        TextView other = otherLoginView.findViewById(R.id.tv_other_number);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPhoneNumberAuthHelper == null) {
                    return;
                }
                Log.e(TAG, "其他号码");
                mPhoneNumberAuthHelper.quitLoginPage();
                callback.onClickViewType(OtherLoginType.TYPE_OTHER_LOGIN_HOME);
            }
        });
        other.setTextColor(ChannelResourceManager.getInstance().getColorAccentId(mContext));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
        otherLoginView.setLayoutParams(layoutParams);
        return otherLoginView;
    }


    @Override
    public boolean isEnableStart() {
        return false;
    }

    /**
     * Closes the auth page and hands the chosen type to the host. It is reached directly for types
     * needing no agreement and after RESULT_OK from the second agreement page. It relies on init
     * having set both the helper and the callback.
     */
    private void agreeePrivacyAgreement(OtherLoginType otherLoginType) {
        mPhoneNumberAuthHelper.quitLoginPage();
        LogNewUtil.getInstall().d("点击三方登录，退出阿里登录");
        callback.onClickViewType(otherLoginType);
    }

    /**
     * Requests a token with a 5000 ms timeout and returns true, or returns false if init found no
     * helper. The result arrives later through the token listener. Resetting reTryCount and
     * hasAgree gives each attempt one timeout retry and an unticked checkbox state.
     */
    @Override
    public boolean signIn(Activity activity) {
        Log.d(TAG, "signIn ali :mActivity = " + activity);
        if (mPhoneNumberAuthHelper == null) {
            return false;
        }
        mPhoneNumberAuthHelper.getLoginToken(activity, 5000);
        reTryCount = 0;
        hasAgree = false;
        return true;
    }

    /**
     * IThirdLogin hooks that need no work for quick login.
     */
    @Override
    public void registerOrBinding() {

    }

    @Override
    public void signOut() {

    }

    @Override
    public void unbind() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Stays empty; the second agreement page's result is watched by the ActivityResultListener set
     * in initUI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Closes the auth page whatever the result; does nothing if init found no helper.
     */
    @Override
    public void onCallBackResult(boolean result) {
        LogNewUtil.getInstall().d("登录成功回调ali：" + result);
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        if (result) {
            mPhoneNumberAuthHelper.quitLoginPage();
        } else {
            mPhoneNumberAuthHelper.quitLoginPage();
        }
    }

    /**
     * Does nothing; quick login is set up through init(XJQuickLoginCallBack).
     */
    @Override
    public void init(XJThirdPartLoginCallback xjThirdPartLoginCallback) {

    }
}
