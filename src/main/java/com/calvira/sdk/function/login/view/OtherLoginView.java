/*
 * A LinearLayout that inflates one of two login-choice layouts by resource name. Each row in the
 * layout reports an OtherLoginType through OnOtherLoginListener when tapped. Rows are shown or
 * hidden from the global config. Every constructor runs initView, so the layout choice and
 * visibility are fixed at construction and do not follow later config changes. The listener may be
 * set after construction, because the click handlers read it at click time.
 */
package com.calvira.sdk.function.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.UserLoginProxy;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

public class OtherLoginView extends LinearLayout {


    @Inject(value = "ll_wei_xin_login")
    private LinearLayout llWeiXinLogin;
    @Inject(value = "ll_douyin_login")
    private LinearLayout llLoginDouyin;
    @Inject(value = "ll_customer")
    private LinearLayout llCustomer;

    @Inject(value = "ll_taptap_login")
    private LinearLayout llTapTapLogin;

    @Inject(value = "ll_account_login")
    private LinearLayout llAccountLogin;

    private View rootView;

    /**
     * Read on each click. While it is null, taps on any row do nothing.
     */
    private OnOtherLoginListener listener;

    public void setOtherLoginListener(OnOtherLoginListener listener) {
        this.listener = listener;
    }

    public OtherLoginView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        int layoutId = ReflectResource.getInstance(context).getLayoutId("view_other_login");
        int layoutGameActivationCodeId = ReflectResource.getInstance(context).getLayoutId("view_other_login_game_activation_code");
        Config config = XJDeviceConfig.sGlobalConfig;
        // The activation-code layout is used only when gameActivationCodeStatus is "100" and that
        // layout resolves to a nonzero id; otherwise the default layout is used.
        boolean haveGameActivationCode = false;
        if (config != null && "100".equals(config.gameActivationCodeStatus)) {
            haveGameActivationCode = true;
        }
        if (haveGameActivationCode && layoutGameActivationCodeId != 0) {
            layoutId = layoutGameActivationCodeId;
        }
        // If the chosen layout id is 0, the view stays empty with no rows and no listeners.
        if (layoutId == 0) {
            return;
        }
        // With attachToRoot true, the layout's content is added as children of this view, and
        // inflate returns this view as rootView.
        rootView = LayoutInflater.from(context).inflate(layoutId, this, true);
        LinearLayout mllCustomer = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(rootView, "ll_customer");
        LinearLayout mllOversea = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(rootView, "ll_oversea_login");
        LinearLayout mllTaptapLogin = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(rootView, "ll_taptap_login");
        LinearLayout mllAccountLogin = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(rootView, "ll_account_login");
        LinearLayout mllTestAccountLogin = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(rootView, "ll_test_account_login");
        LinearLayout mllWeiXinLogin = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(rootView, "ll_wei_xin_login");
        LinearLayout mllLoginDouyin = (LinearLayout) ReflectResource.getInstance(context).getWidgetView(rootView, "ll_douyin_login");
        // All seven rows must exist in the chosen layout. If any one is missing, for example
        // ll_oversea_login, no row gets a click handler or a visibility change.
        if (mllCustomer != null && mllOversea != null && mllTaptapLogin != null && mllAccountLogin != null && mllTestAccountLogin != null && mllWeiXinLogin != null && mllLoginDouyin != null) {
            mllCustomer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickType(OtherLoginType.TYPE_OTHER_LOGIN__CUSTOM);
                    }
                }
            });

            mllOversea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickType(OtherLoginType.TYPE_OTHER_LOGIN_OVERSEA);
                    }
                }
            });

            mllTaptapLogin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickType(OtherLoginType.TYPE_OTHER_LOGIN_TAPTAP);
                    }
                }
            });

            mllAccountLogin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickType(OtherLoginType.TYPE_OTHER_LOGIN_ACCOUNT);
                    }
                }
            });
            mllTestAccountLogin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickType(OtherLoginType.TYPE_OTHER_LOGIN_TEST_ACCOUNT);
                    }
                }
            });
            mllWeiXinLogin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickType(OtherLoginType.TYPE_OTHER_LOGIN__WECHAT);
                    }
                }
            });
            mllLoginDouyin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickType(OtherLoginType.TYPE_OTHER_LOGIN_DOUYIN);
                    }
                }
            });
            // Without a global config, every row keeps the visibility set in its layout XML.
            if (XJDeviceConfig.sGlobalConfig != null) {
                // The test-account row compares an int with 100, while the account and oversea
                // rows compare strings with "100".
                mllTestAccountLogin.setVisibility(XJDeviceConfig.sGlobalConfig.accountInvestigationStatus == 100 ? VISIBLE : GONE);
                mllAccountLogin.setVisibility("100".equals(XJDeviceConfig.sGlobalConfig.noPhoneLoginStatus) ? VISIBLE : GONE);
                // The row with the id ll_oversea_login is controlled by noPhoneRegisterStatus and
                // reports TYPE_OTHER_LOGIN_OVERSEA when tapped.
                mllOversea.setVisibility("100".equals(XJDeviceConfig.sGlobalConfig.noPhoneRegisterStatus) ? VISIBLE : GONE);
                // The TapTap, Douyin and WeChat rows show only when UserLoginProxy reports that
                // the login type can start.
                mllTaptapLogin.setVisibility(UserLoginProxy.getInstance().isEnableStart(LoginType.TAPTAP) ? VISIBLE : GONE);
                mllLoginDouyin.setVisibility(UserLoginProxy.getInstance().isEnableStart(LoginType.DOUYIN) ? VISIBLE : GONE);
                mllWeiXinLogin.setVisibility(UserLoginProxy.getInstance().isEnableStart(LoginType.WEIXIN) ? VISIBLE : GONE);
                // A null or empty QQ service URL hides the customer-service row.
                if (!TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.customServiceStatusQQUrl)) {
                    mllCustomer.setVisibility(View.VISIBLE);
                } else {
                    mllCustomer.setVisibility(View.GONE);
                }
            }
        }
    }

    public OtherLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OtherLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This four-argument LinearLayout constructor exists only from API level 21 onward.
     */
    public OtherLoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Called from the click handlers with the type of the tapped row.
     */
    public interface OnOtherLoginListener {
        void onClickType(OtherLoginType type);
    }
}
