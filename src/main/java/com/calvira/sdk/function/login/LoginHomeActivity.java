/*
 * Runs the SDK's login home screen, which opens with a transparent window and first tries to sign
 * the user in without showing itself. initData reads the launch type, registers the login-result
 * callback and calls startAutoLogin. When automatic login is skipped or cannot start,
 * showHomeActivity either launches the ALI sign-in or makes this window visible. When the game
 * activation code status is not "100", a phone-and-SMS-code form is inflated, and it is gated by
 * the agreement checkbox through a second privacy screen. Every path reports its outcome through
 * doLoginResult and logs steps with IBuryingPointNew.
 */
package com.calvira.sdk.function.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belronia.sdk.analysis.XJAnalysisManager;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.beforelogin.SecondPrivacyAgreementActivity;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.feedback.UserHelpPowerActivity;
import com.calvira.sdk.function.login.view.OtherLoginType;
import com.calvira.sdk.function.login.view.OtherLoginView;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.point.IBuryingPointNew.ActionType;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.widget.TimeTextView;
import com.calvira.sdk.widget.XJActionButton;

/**
 * @describe 登录主页面
 */
public class LoginHomeActivity extends BaseLoginActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;
    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;
    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("iv_customer")
    private ImageView ivCustomer;
    @Inject("cb_select_agreement")
    private CheckBox cbSelectAgreement;
    @Inject("ll_agreement")
    private LinearLayout llAgreement;
    @Inject("ll_xj_other_title")
    private LinearLayout ll_other_title;
    @Inject("ll_xj_phone_register_login")
    private LinearLayout ll_phone_register_login;
    @Inject("iv_logo")
    private ImageView ivLogo;
    @Inject("tv_version")
    private TextView tvVersion;
    @Inject("ll_xj_root")
    private LinearLayout llRoot;

    @Inject("vs_login")
    private ViewStub vsLogin;

    @Inject("other_login_view")
    private OtherLoginView otherLoginView;

    @Inject("other_login_view_game_activation_code")
    private OtherLoginView otherLoginViewGameActivationCode;

    /**
     * Time of the last accepted agreement or privacy link click; onClick drops a click that comes
     * within 2000 ms of it, and the 0 start lets the first click through.
     */
    private long clickTime = 0L;
    /**
     * Together with mClickRootCount, this drives the hidden rapid-tap gesture on llRoot that
     * switches logging on or off.
     */
    private long mLastClickRootTime = 0;//点击LL_ROOT的时间
    private int mClickRootCount = 0;

    private String TAG = "LoginHomeActivity";
    /**
     * Read from the intent in initData with a default of 0; the value 1 makes startAutoLogin skip
     * automatic login and show the page at once.
     */
    private int fromType;
    private boolean isQuickLoginAutoLogin = true;

    private View loginPhoneView;

    /**
     * Registers an anonymous callback with UserLoginProxy that sends every login action and its
     * data to doLoginResult; it is called from initData and again wherever the window is made
     * visible.
     */
    private void addLoginCallBack() {
        UserLoginProxy.getInstance().addOnLoginCallBack(new ActionCallBack() {
            @Override
            public void onActionResult(String action, Object data) {
                doLoginResult(action, data);
            }
        });
    }

    /**
     * Checks the phone form in a fixed order: mobile, then area code, then code, then format. For
     * "+86" the number must also pass CheckUtil.isPhoneNumberValid, and every number must be all
     * digits, so "138-0013" is rejected. With the agreement unchecked, it opens the second privacy
     * screen under request 1000003 instead of logging in.
     */
    private void doNext() {
        String mobile = etAccount.getText().toString();
        String areaCode = tvAreaCode.getText().toString();
        String code = etCode.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("手机号不能为空", this);
            return;
        }
        if (TextUtils.isEmpty(areaCode)) {
            ToastUtil.showToast("必须选择一个区号", this);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("验证码不能为空！", this);
            return;
        }
        // areaCode was already checked as non-empty above, so this condition always holds here.
        if (!TextUtils.isEmpty(areaCode)) {
            if ("+86".equals(areaCode) && !CheckUtil.isPhoneNumberValid(mobile)) {
                ToastUtil.showToast("请输入完整的手机号", this);
                return;
            }
            if (!mobile.matches("\\d+")) {
                ToastUtil.showToast("手机号必须全为数字", this);
                return;
            }
        }


        boolean isCheck = cbSelectAgreement.isChecked();
        if (!isCheck) {
            Intent intent = SecondPrivacyAgreementActivity.getNewIntent(LoginHomeActivity.this, "同意并登录");
            startActivityForResult(intent, 1000003);
            return;
        }

        // Reached only after every check passes and the agreement is ticked; otherwise
        // onActivityResult resumes the login after request 1000003.
        doLoginStart(areaCode, mobile, code);

    }

    /**
     * Builds the launch intent, and the fromType extra it stores is read back in initData; the
     * show event is logged before the intent is built.
     */
    public static Intent getNewIntent(Activity act, int fromType) {
        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_SHOW, "显示登录页面启动方法", "getNewIntent",
                        "activity = " + act + " , fromType = " + fromType);

        Intent intent = new Intent(act, LoginHomeActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    private void initListener() {
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
    }

    /**
     * Null checks let this run from onDestroy even if injection never filled these views.
     */
    private void removeListener() {
        if (tvUserAgreement != null) {
            tvUserAgreement.setOnClickListener(null);
        }

        if (tvPrivacyPolicy != null) {
            tvPrivacyPolicy.setOnClickListener(null);
        }
    }


    /**
     * 开始自动登录
     */
    private void startAutoLogin() {
        // Decides between three paths. For fromType 1, the window is shown straight away. If the
        // last login was cancelled, no AUTO attempt is made. Otherwise signIn(AUTO) is tried, and
        // when it returns false (or was not tried), showHomeActivity(true) takes over as the
        // fallback.
        LogNewUtil.getInstall().d("回调 cp LOGIN_RESULT_TYPE_LOAD4");

        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_API, "开始自动登录", "startAutoLogin",
                        "fromType = " + fromType + " , lastLoginType = " + XJLoginManager.getInstance().lastLoginType + " , lastIsCancelLogin = " + XJLoginManager.getInstance().lastIsCancelLogin);

        // The window is made opaque here because onCreate started it at alpha 0.
        if (1 == fromType) {//从后台恢复跳转过来的不需要自动登录，直接显示登录窗口即可
            setWindowAlpha(1f);
            addLoginCallBack();
            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_RESP, "自动登录链路-跳过自动登录", "startAutoLogin",
                            "reason = from_background_resume , fromType = " + fromType);
            return;
        }

        boolean isAutoLogin = false;

        if (!XJLoginManager.getInstance().lastIsCancelLogin) { // 上次不是取消登录的，才去自动登录，否则直接进入主页面
            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_REQ, "自动登录链路-发起AUTO登录", "startAutoLogin",
                            "loginType = AUTO");
            // The returned boolean only reports whether the AUTO login was started; its outcome
            // arrives later through the registered callback.
            isAutoLogin = UserLoginProxy.getInstance().signIn(LoginType.AUTO, LoginHomeActivity.this, null, false);
            LogNewUtil.getInstall().dformat("startAutoLogin isAutoLogin [{0}]", "" + isAutoLogin);
            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_RESP, "自动登录链路-AUTO登录发起结果", "startAutoLogin", "loginStatus = " + isAutoLogin);
        }else {
            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_RESP, "自动登录链路-不发起AUTO登录", "startAutoLogin", "reason = last_cancel_login");
        }

        if (!isAutoLogin) {
            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_API, "自动登录链路-进入主页面兜底", "startAutoLogin", "loginStatus = false");
            showHomeActivity(true);
        } else {
            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_API, "自动登录链路-已进入后续登录流程", "startAutoLogin", "loginStatus = true");
        }

    }

    /**
     * areaCodeText must be non-empty, because substring(1) drops its first character; for example
     * "+86" becomes "86" and is stored in the inherited areaCode field. Both the login type and
     * the type id are set to the string form of VALID_CODE's value. The result goes through the
     * same doLoginResult as the proxy callback.
     */
    public void doLoginStart(String areaCodeText, String mobile, String code) {
        // 去掉区号前的 "+"
        areaCode = areaCodeText.substring(1);
        UserInfo userInfo = new UserInfo();
        userInfo.setInputMobileNo(mobile);
        userInfo.setVerifyCode(code);
        userInfo.setLoginType("" + LoginType.VALID_CODE.getLoginType());
        userInfo.setAreaCode(areaCode);
        userInfo.setTypeId("" + LoginType.VALID_CODE.getLoginType());
        new UserNetworkStarter().startLogin(this, userInfo, new ActionCallBack() {
            @Override
            public void onActionResult(String action, Object data) {
                doLoginResult(action, data);
            }
        });
    }

    @Override
    protected boolean hasAgreeAgreement() {
        // Used by both other-login listeners to tell onClickOtherLoginType whether the agreement
        // is already ticked.
        return cbSelectAgreement.isChecked();
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which is treated like any launch other than 1 and allows
        // automatic login.
        fromType = getIntent().getIntExtra("fromType", 0);
        LogNewUtil.getInstall().iformat(TAG, "fromType = " + fromType);

        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_API, "登录主页面-initData", "initData",
                        "fromType = " + fromType + " , lastLoginType = " + XJLoginManager.getInstance().lastLoginType + " , lastIsCancelLogin = " + XJLoginManager.getInstance().lastIsCancelLogin);
        // The callback is registered before startAutoLogin so that a result from the AUTO attempt
        // has a receiver.
        addLoginCallBack();
        startAutoLogin();
    }


    @Override
    protected void initView() {
        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_SHOW, "显示登录主页面0", "initView", "");


        // Without the global config nothing below runs, so no colours, listeners or phone form are
        // set up, because the branch further down reads gameActivationCodeStatus from that config.
        if (XJDeviceConfig.sGlobalConfig == null) {
            return;
        }
        tvUserAgreement.setTextColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(this));
        tvPrivacyPolicy.setTextColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(this));

        tvVersion.setText(XJGame.getSDKVersion());

        // Counts rapid taps on the root layout. A tap more than 1000 ms after the previous one
        // resets the count to 0. Taps 1 to 6, each under a second apart, give counts 0, 1, 2, 3,
        // 4, 5, so the sixth tap toggles logging, applies the new state to the analysis debug mode
        // and restarts the count.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();

                if (currentTime - mLastClickRootTime < 1000) {
                    mClickRootCount = mClickRootCount + 1;
                } else {
                    mClickRootCount = 0;
                }

                mLastClickRootTime = currentTime;

                if (mClickRootCount >= 5) {
                    IBuryingPointNew.Builder.build()
                            .onLoginBurying(ActionType.ACTION_TYPE_CLICK, "点击开启日志按钮", "llRoot", "");

                    LogNewUtil.changeLogState(LoginHomeActivity.this);
                    XJAnalysisManager.getAnalysis().setDebugMode(
                            LogNewUtil.getInstall(false).isOpen());

                    mClickRootCount = 0;
                }
            }
        });

        // Both other-login views send the tapped type, together with the current checkbox state,
        // to the same handler.
        otherLoginView.setOtherLoginListener(new OtherLoginView.OnOtherLoginListener() {
            @Override
            public void onClickType(OtherLoginType type) {
                onClickOtherLoginType(type, hasAgreeAgreement());
            }
        });

        otherLoginViewGameActivationCode.setOtherLoginListener(new OtherLoginView.OnOtherLoginListener() {
            @Override
            public void onClickType(OtherLoginType type) {
                onClickOtherLoginType(type, hasAgreeAgreement());
            }
        });

        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));
        initListener();

        // Any status other than "100" inflates the phone login form. With "100", the agreement
        // row, version and normal other-login view are hidden and the activation-code variant is
        // shown instead, leaving loginPhoneView and the phone widgets unset.
        if (!"100".equals(XJDeviceConfig.sGlobalConfig.gameActivationCodeStatus)) {
            initLoginPhoneView(vsLogin);
        } else {
            llAgreement.setVisibility(View.GONE);
            tvVersion.setVisibility(View.GONE);
            otherLoginView.setVisibility(View.GONE);
            otherLoginViewGameActivationCode.setVisibility(View.VISIBLE);

        }


        // The back icon is made visible only after a successful quick-login load (see
        // onLoadQuickLoginResult). Tapping it asks for the ALI sign-in again and clears the cancel
        // flag so that the next launch can try automatic login.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginProxy.getInstance().signIn(LoginType.ALI, LoginHomeActivity.this, null);
                XJLoginManager.getInstance().lastIsCancelLogin = false;
                IBuryingPointNew.Builder.build()
                        .onLoginBurying(ActionType.ACTION_TYPE_CLICK, "点击返回", "ivBack", "");

            }
        });

        ivCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = UserHelpPowerActivity.getNewDialog(LoginHomeActivity.this);
                startActivity(intent);
            }
        });

        IBuryingPointNew.Builder.build().onSendNowOtherBurying(TAG, ActionType.ACTION_TYPE_API, "显示登录主页面", "initView", "");

    }

    /**
     * Inflates the stub with the layout found by name and fills the inherited phone-form fields by
     * looking up widget names in the inflated view. A ViewStub can be inflated only once, so this
     * must run at most once per stub. The list, SMS and callback initialisers run after the fields
     * are set, because they work on them.
     */
    protected void initLoginPhoneView(ViewStub viewStub) {
        viewStub.setLayoutResource(ReflectResource.getInstance(this).getLayoutId("view_login_phone"));
        loginPhoneView = viewStub.inflate();

        etAccount = (EditText) ReflectResource.getInstance(this).getWidgetView(loginPhoneView, "et_account");
        inputPhoneView = ReflectResource.getInstance(this).getWidgetView(loginPhoneView, "ll_account");
        tvAreaCode = (TextView) ReflectResource.getInstance(this).getWidgetView(loginPhoneView, "tv_area_code");
        ivDelAccount = (ImageView) ReflectResource.getInstance(this).getWidgetView(loginPhoneView, "iv_del_account");
        View ivSelect = ReflectResource.getInstance(this).getWidgetView(loginPhoneView, "iv_select");
        etCode = (EditText) ReflectResource.getInstance(this).getWidgetView(loginPhoneView, "et_code");
        tvSendCode = (TimeTextView) ReflectResource.getInstance(this).getWidgetView(loginPhoneView, "tv_get_code");
        XJActionButton btnNext = (XJActionButton) ReflectResource.getInstance(this).getWidgetView(loginPhoneView, "btn_next");

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IBuryingPointNew.Builder.build()
                        .onLoginBurying(ActionType.ACTION_TYPE_CLICK, "展示账号列表", "accountMoreView", "");
                showPopupWindow();
            }
        });

        tvAreaCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IBuryingPointNew.Builder.build()
                        .onLoginBurying(ActionType.ACTION_TYPE_CLICK, "展示区号", "tvAreaCode", "");
                showAreaPopUpWindow();
            }
        });

        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is in the account field at the moment of the tap; checking the
                // number is left to doGetCode.
                doGetCode(etAccount.getText().toString());
            }
        });

        initAccountHistoryList();
        initAreaCodeList();
        initSMSCodeStatus();
        initPhoneLoginCallback();


        // lastLoginType and the cancel flag are updated on every tap, even when doNext stops at a
        // validation toast or at the privacy screen.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IBuryingPointNew.Builder.build()
                        .onLoginBurying(ActionType.ACTION_TYPE_CLICK, "点击登录", "btnLogin", "");

                doNext();

                XJLoginManager.getInstance().lastLoginType = LoginType.VALID_CODE;
                XJLoginManager.getInstance().lastIsCancelLogin = false;
            }
        });

        // The watcher is given the clear button, and that button's click listener below empties
        // the field.
        etAccount.addTextChangedListener(new CloseableTextWatcher(ivDelAccount));

        ivDelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IBuryingPointNew.Builder.build()
                        .onLoginBurying(ActionType.ACTION_TYPE_CLICK, "点击轻触账号按钮", "ivDelAccount", "");
                etAccount.setText("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The proxy sees every result first so that its sign-in flows can handle their own request
        // codes before the two agreement codes below are checked.
        UserLoginProxy.getInstance().onActivityResult(requestCode, resultCode, data);
        // Request 1000002 replays the pending other-login type stored in loginResultType, now with
        // the agreement marked as accepted.
        if (requestCode == 1000002) {
            // 勾选同意协议请求
            if (resultCode == RESULT_OK) {
                // 选择同意协议页面返回
                cbSelectAgreement.setChecked(true);
                onClickOtherLoginType(loginResultType, true);
            }
        } else if (requestCode == 1000003) {
            // 手机号登录前同意协议请求
            if (resultCode == RESULT_OK) {
                //选择同意协议页面返回
                cbSelectAgreement.setChecked(true);
                // The form is read again rather than cached, so a login resumed under 1000003 uses
                // the field contents at return time; the code text is passed as the third
                // argument, matching doLoginStart's parameter order.
                String account = etAccount.getText().toString();
                String areaCode = tvAreaCode.getText().toString();
                String mobile = etCode.getText().toString();
                doLoginStart(areaCode, account, mobile);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

        // A single throttle is shared by both links, so opening one blocks the other for 2000 ms.
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - this.clickTime < 2000) {
            return;
        }

        this.clickTime = currentTime;

        if (view.getId() == tvUserAgreement.getId()) {
            openUserAgreement();
        } else if (view.getId() == this.tvPrivacyPolicy.getId()) {
            openPrivacyPolicy();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Set before super.onCreate so that the window is transparent while automatic login is
        // attempted; it becomes visible only through setWindowAlpha(1f) in startAutoLogin or
        // showHomeActivity.
        setWindowAlpha(0f);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    protected String getLayoutName() {
        return "activity_login_home";
    }


    @Override
    protected void onDestroy() {
        // Pending network tasks are stopped and the helper is dropped before dialogs close and
        // listeners are detached, and the parent teardown runs last.
        if (mNetWorkHelper != null) {
            mNetWorkHelper.stopAllTask();
            mNetWorkHelper = null;
        }
        closeALlDialog();
        removeListener();

        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_CLOSE, "关闭登录主页面", "onDestroy", " ");

        super.onDestroy();
    }

    /**
     * Empty body, so the system back key does not close the login page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    void onLoadQuickLoginResult(boolean isSuc) {
        LogNewUtil.getInstall().dformat("回调 cp LOGIN_RESULT_TYPE_LOAD1 isSuc = [{0}]", String.valueOf(isSuc));

        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_API, "回调一键登录登录结果", "onLoadQuickLoginResult",
                        "isSuc = " + isSuc);
        // On success the page stays transparent and shows the back icon in place of the logo; on
        // failure the logo comes back and showHomeActivity(false) makes the window visible without
        // trying ALI again.
        if (isSuc) {
            ivBack.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.GONE);

            setWindowAlpha(0f);
        } else {
            ivBack.setVisibility(View.GONE);
            ivLogo.setVisibility(View.VISIBLE);

            showHomeActivity(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The lifecycle overrides below only add a log event after the parent call.
        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_CLOSE, "登录主页面onResume", "onResume", " ");
    }

    @Override
    protected void onStart() {
        super.onStart();

        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_CLOSE, "登录主页面onStart", "onStart", " ");
    }

    @Override
    protected void onStop() {
        super.onStop();

        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_CLOSE, "登录主页面onStop", "onStop", " ");
    }

    @Override
    protected void showHomeActivity(boolean isShowALi) {
        // The proxy is told that no result is being delivered before this method decides whether
        // to launch ALI or show this window.
        UserLoginProxy.getInstance().onCallBackResult(false);
        LogNewUtil.getInstall().d("isShowALi = " + isShowALi + " , 当前类型：" + XJLoginManager.getInstance().lastLoginType.name());
        IBuryingPointNew.Builder.build()
                .onLoginBurying(ActionType.ACTION_TYPE_API, "主页面到飘窗链路-进入showHomeActivity", "showHomeActivity",
                        "isShowALi = " + isShowALi + " , lastLoginType = " + XJLoginManager.getInstance().lastLoginType.name());

        boolean isShowHomeActivityShowALi = false;
        // ALI is attempted only when the caller asks for it and the last login was not ALI, and
        // isShowALi is then replaced with whether the launch started. If isShowALi is true on
        // entry and the last type is ALI, no attempt is made and the flag stays true, so the
        // window is made visible in the branch below.
        if (isShowALi && XJLoginManager.getInstance().lastLoginType != LoginType.ALI) {
            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_REQ, "主页面到飘窗链路-尝试拉起一键登录飘窗", "showHomeActivity", "scene = showHomeActivity");
            isShowALi = UserLoginProxy.getInstance().signIn(LoginType.ALI, LoginHomeActivity.this, null);

            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_RESP, "主页面到飘窗链路-拉起一键登录结果", "showHomeActivity", "isShowALi = " + isShowALi + " , isShowHomeActivityShowALi = true");
            // Records that the ALI screen was launched by this call, which keeps the
            // switch-account branch below from also showing this page.
            isShowHomeActivityShowALi = true;
        }

        // When one-tap is not shown, this window is made visible with the result callback
        // registered.
        if (!isShowALi) {
            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_RESP, "主页面到飘窗链路-一键登录不可用回退主页面", "showHomeActivity", "isShowALi = false");
            setWindowAlpha(1f);
            addLoginCallBack();
        } else {

            IBuryingPointNew.Builder.build()
                    .onLoginBurying(ActionType.ACTION_TYPE_API, "主页面到飘窗链路-一键登录已拉起", "showHomeActivity",
                            "lastLoginType = " + XJLoginManager.getInstance().lastLoginType.name() + " , isShowHomeActivityShowALi = " + isShowHomeActivityShowALi);
            // If the last login was ALI and one-tap was not launched here, this page is shown as
            // well, so the user can switch accounts.
            if (XJLoginManager.getInstance().lastLoginType == LoginType.ALI && !isShowHomeActivityShowALi) {
                IBuryingPointNew.Builder.build()
                        .onLoginBurying(ActionType.ACTION_TYPE_RESP, "主页面到飘窗链路-一键登录切换账号回到主页面", "showHomeActivity", "lastLoginType = ALI");
                setWindowAlpha(1f);
                addLoginCallBack();
            }
        }

    }
}
