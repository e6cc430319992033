/*
 * Runs an account-and-password login screen that pre-fills its form either from a UserInfo passed
 * in the launch intent or from cached history accounts that carry a saved password, and lists
 * those accounts in a drop-down popup. Pressing login first needs the agreement checkbox; without
 * it a consent screen opens, and login resumes when that screen returns RESULT_OK. Each login
 * builds a UserInfo whose type is taken from the account text and hands it to UserNetworkStarter.
 * Depending on the failure, the screen may switch to remote mode, where a verification code is
 * fetched and validated before login, or may open an activation-code dialog that retries the
 * login. The isRemote flag and the userInfo field are the state these paths share.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.adapter.OptionsAdapter;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.afterlogin.UpdatePasswordDialog;
import com.calvira.sdk.dialog.afterlogin.ValidAccountDialog;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.entity.type.ValidCodeType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.login.ILoginUI;
import com.calvira.sdk.function.login.UserLoginProxy;
import com.calvira.sdk.function.login.UserNetworkStarter;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.SoftHideKeyBoardUtil;
import com.calvira.sdk.util.common.StringUtils;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.widget.TimeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 普通登录界面
 */
public class NormalUserLoginActivity extends BaseXJActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ILoginUI {

    /**
     * 最近登录账号
     */
    public static String LOGIN_USER_NAME_CACHE = "";
    @Inject(value = "et_account")
    private EditText etAccount;
    @Inject(value = "iv_del_account")
    private ImageView ivDelAccount;
    @Inject(value = "tv_forget_psw")
    private TextView tvForgetPsw;
    @Inject(value = "iv_select")
    private ImageView ivSelect;
    @Inject(value = "et_password")
    private EditText etPassword;
    @Inject(value = "iv_show_password")
    private ImageView ivShowPassword;
    @Inject(value = "iv_del_password")
    private ImageView ivDelPassword;
    @Inject(value = "btn_login")
    private Button btnLogin;
    @Inject(value = "iv_back")
    private ImageView ivBack;
    @Inject(value = "ll_account")
    private LinearLayout accountLayout;
    @Inject(value = "cb_select_agreement")
    private CheckBox cbSelectAgreement;
    @Inject(value = "tv_user_agreement")
    private TextView tvUserAgreement;
    @Inject(value = "tv_privacy_policy")
    private TextView tvPrivacyPolicy;
    @Inject(value = "ll_agreement")
    private LinearLayout llAgreement;
    @Inject(value = "iv_customer")
    private ImageView tvContactCustomer;

    /**
     * Sends the login request; every login path on this screen ends in a call to its startLogin.
     */
    private UserNetworkStarter starter = new UserNetworkStarter();
    private OptionsAdapter mOptionsAdapter;
    /**
     * Holds history accounts filtered in initData down to those with a saved password; the same
     * list backs mOptionsAdapter and so the drop-down rows.
     */
    private ArrayList<UserInfo> mUserInfos;
    /**
     * Lives inside listContentView, which initView loads from the separate pop_options layout
     * rather than from this screen's layout.
     */
    private ListView accountList;
    private View listContentView;
    /**
     * Created lazily on the first showPopupWindow call and reused after that; closePopupWindow
     * tolerates it still being null.
     */
    private PopupWindow ppw;
    //判断密码是否显示
    private boolean isShowPassword = false;
    //验证码登录
    private String loginCode = "";
    /**
     * Account the form currently targets. It is set from the intent in initBundle, then from the
     * first history entry or a blank UserInfo in initData, or from the picked drop-down row;
     * doFindPassword writes the typed account into it.
     */
    private UserInfo userInfo;

    /**
     * While true, the code row is shown, the agreement row is hidden and pre-checked, and doLogin
     * validates the code before logging in. It comes from the intent entity or from setRemoteState
     * after a login fails with error code 20004.
     */
    private boolean isRemote = false;
    /**
     * Kept as fields so that removeListener can detach the same watcher instances that
     * initListener attached.
     */
    private CloseableTextWatcher accountWatcher;
    private CloseableTextWatcher passwordWatcher;

    @Inject(value = "ll_code")
    private LinearLayout llVerifyCode;
    @Inject(value = "et_code")
    protected EditText etCode;
    @Inject(value = "tv_get_code")
    protected TimeTextView tvGetCode;

    private String TAG = NormalUserLoginActivity.class.getSimpleName();

    /**
     * Builds the launch Intent rather than a dialog. info travels as the serializable extra
     * "entity" that initBundle reads back; it may be null, and initData then falls back to the
     * history list.
     */
    public static Intent getNewDialog(Activity context, UserInfo info) {
        Intent intent = new Intent(context, NormalUserLoginActivity.class);
        intent.putExtra("entity", info);
        return intent;
    }

    @Override
    protected String getLayoutName() {
        return "activity_login_account";
    }

    @Override
    protected void initData() {
        // History is fetched with a null type argument. Only non-null entries whose saved password
        // is not rejected by StringUtils.isNull are kept, so accounts without a stored password
        // never reach the drop-down.
        List<UserInfo> allHistoryUserListForType = LocalCacheHelper.getInstance().getAllHistoryUserListForType(null);
        mUserInfos = new ArrayList<>();
        if (allHistoryUserListForType != null && !allHistoryUserListForType.isEmpty()) {
            for (int i = 0; i < allHistoryUserListForType.size(); i++) {
                UserInfo info = allHistoryUserListForType.get(i);
                if (info != null && !StringUtils.isNull(info.getLoginPwd())) {
                    mUserInfos.add(info);
                }
            }
        }

        // No entity came from the intent, so the first kept history entry becomes the target. It
        // is written into the form only when CheckUtil.checkUserInfo returns false. With no
        // history, a blank UserInfo is created so that later setters, as in doFindPassword, have
        // an object to work on.
        if (userInfo == null) {
            if (!mUserInfos.isEmpty()) {
                userInfo = mUserInfos.get(0);
                if(!CheckUtil.checkUserInfo(userInfo)){
                    String accountByUserInfo = UserManager.getAccountByUserInfo(userInfo);
                    etAccount.setText(accountByUserInfo);
                    accountSelection();
                    etPassword.setText(userInfo.getLoginPwd());
                }

            } else {
                userInfo = new UserInfo();
            }
        } else {
            // An entity came from the intent: its account is shown, and the password field is
            // filled only when the entity has a non-empty password.
            String accountByUserInfo = UserManager.getAccountByUserInfo(userInfo);
            etAccount.setText(accountByUserInfo);
            accountSelection();
            String loginPwd = userInfo.getLoginPwd();
            if (!TextUtils.isEmpty(loginPwd)) {
                etPassword.setText(loginPwd);
            }
        }
        //通过全局配置控制客服是否可见
        if ("100".equals(XJDeviceConfig.sGlobalConfig.customServiceStatus)) {
            tvContactCustomer.setVisibility(View.VISIBLE);
        } else {
            tvContactCustomer.setVisibility(View.GONE);
        }

        // Needs accountList, which initView assigns, so initView has to have run before initData
        // reaches this point.
        mOptionsAdapter = new OptionsAdapter(XJActivityManager.getInstance().getActivity(), mUserInfos);
        accountList.setAdapter(mOptionsAdapter);
        // Registered only after the adapter exists, because the callback is attached to
        // mOptionsAdapter.
        iniCallback();
    }

    /**
     * Puts the cursor at the end of the pre-filled account, focuses the field and shows the clear
     * icon, since programmatic setText leaves the cursor at the start.
     */
    private void accountSelection() {
        etAccount.setSelection(etAccount.getText().length());
        etAccount.requestFocus();
        ivDelAccount.setVisibility(View.VISIBLE);
    }

    /**
     * 删除历史账号时回调
     * 删除的是当前输入的账号时清空输入
     */
    private void iniCallback() {
        mOptionsAdapter.setDeleteCallback(new OptionsAdapter.DeleteCallback() {
            @Override
            public void delete(UserInfo entity) {
                // String.valueOf yields a non-null string, so the equals calls below cannot throw
                // on the left side.
                String s = String.valueOf(etAccount.getText());
                if (entity != null && (s.equals(entity.getInputMobileNo())
                        || s.equals(entity.getInputBindEmail()) || s.equals(entity.getLoginName()))) {
                    etAccount.setText("");
                    etPassword.setText("");
                    if (mOptionsAdapter.getCount() == 0) {
                        closePopupWindow();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The drop-down content is loaded by name through ReflectResource, and its ListView "list"
        // is looked up inside that view rather than in this screen's layout.
        listContentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("pop_options");
        accountList = (ListView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(listContentView, "list");
        tvUserAgreement.setTextColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(this));
        tvPrivacyPolicy.setTextColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(this));

        CheckUtil.inputFilterSpace(etAccount);
        CheckUtil.inputFilterSpace(etPassword);

        ViewUtil.setFocusable(etAccount, etPassword);
        etAccount.requestFocus();

        // initBundle must run before initRemoteView, because it sets the isRemote value that
        // initRemoteView reads. Listeners are attached last, after the views are configured.
        initBundle();
        initRemoteView();
        initListener();
    }

    private void initBundle() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        UserInfo userInfo = (UserInfo) intent.getSerializableExtra("entity");
        // The field is overwritten even when the extra is absent, but isRemote changes only when
        // an entity is present.
        this.userInfo = userInfo;
        if (userInfo != null) {
            isRemote = userInfo.isRemote;
        }
    }

    private void initRemoteView() {
        // Leaving remote mode only hides the code row; the agreement row and checkbox keep
        // whatever state they had.
        llVerifyCode.setVisibility(isRemote ? View.VISIBLE : View.GONE);
        if (isRemote) {
            llAgreement.setVisibility(View.GONE);
            // Pre-checking the box lets the login button skip the consent screen while the
            // agreement row is hidden.
            cbSelectAgreement.setChecked(true);
        }
    }

    /**
     * All click targets route to onClick on this activity. Each text watcher is given the matching
     * clear icon.
     */
    private void initListener() {
        ivDelAccount.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        accountList.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvContactCustomer.setOnClickListener(this);
        accountWatcher = new CloseableTextWatcher(ivDelAccount);
        passwordWatcher = new CloseableTextWatcher(ivDelPassword);
        etAccount.addTextChangedListener(accountWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        cbSelectAgreement.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    /**
     * Mirrors initListener one for one and is called from onDestroy.
     */
    private void removeListener() {
        ivDelAccount.setOnClickListener(null);
        ivSelect.setOnClickListener(null);
        accountList.setOnItemClickListener(null);
        ivBack.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        btnLogin.setOnClickListener(null);
        tvContactCustomer.setOnClickListener(null);
        etAccount.removeTextChangedListener(accountWatcher);
        etPassword.removeTextChangedListener(passwordWatcher);
        tvUserAgreement.setOnClickListener(null);
        tvPrivacyPolicy.setOnClickListener(null);
        cbSelectAgreement.setOnClickListener(null);
        tvForgetPsw.setOnClickListener(null);
        tvGetCode.setOnClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogNewUtil.getInstall(false).dformat(TAG, " requestCode [{0}],  resultCode [{1}],   data [{2}]", requestCode, resultCode, data);
        // 1000002 is the same request code that onClick uses to launch the consent screen. On
        // RESULT_OK the box is checked and login proceeds, as if the user had ticked it and
        // pressed login again.
        if (requestCode == 1000002 && resultCode == Activity.RESULT_OK) {
            cbSelectAgreement.setChecked(true);
            doLogin();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by comparing the clicked view's id with each injected view's id; the first
        // match wins.
        int id = view.getId();
        if (id == ivBack.getId()) {
            doBack();
        } else if (id == ivDelAccount.getId()) {
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "点击清除账号图标", "ivDelAccount", "");
            ViewUtil.clearInput(etAccount);
        } else if (id == ivSelect.getId()) {
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "点击下拉", "ivSelect", "");
            showPopupWindow();
        } else if (id == ivDelPassword.getId()) {
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "点击清除密码", "ivDelPassword", "");
            ViewUtil.clearInput(etPassword);
        } else if (id == ivShowPassword.getId()) {
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "点击显示密码", "ivShowPassword", "");
            doShowPassword();
        } else if (id == btnLogin.getId()) {
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "点击登录", "btnLogin", "");
            // Without consent, login does not run here; it continues in onActivityResult once the
            // consent screen returns RESULT_OK.
            if (!cbSelectAgreement.isChecked()) {
                startActivityForResult(SecondPrivacyAgreementActivity.getNewIntent(this, "同意并登录"), 1000002);

                return;
            }
            doLogin();
        } else if (id == tvContactCustomer.getId()) {
            doContactCustomer();
        } else if (id == cbSelectAgreement.getId()) {
            // This branch only logs the tap; the checked state itself is read later by the login
            // branch.
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "勾选用户协议-隐私政策", "cbSelectAgreement", "");
        } else if (view.getId() == tvUserAgreement.getId()) {
            openUserAgreement();
        } else if (view.getId() == tvPrivacyPolicy.getId()) {
            openPrivacyPolicy();
        } else if (id == tvGetCode.getId()) {
            doGetCode();
        } else if (id == tvForgetPsw.getId()) {
            doFindPassword();
        }
    }

    private void openPrivacyPolicy() {
        PrivacyPolicyDialog.getNewDialog(0).customShow(getFragmentManager());
    }

    private void openUserAgreement() {
        UserAgreementDialog.getNewDialog(0).customShow(getFragmentManager());
    }

    @Override
    public void onCloseUI() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeListener();
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "点击关闭普通登录页面", "onDestroy", "");
    }

    /**
     * 关闭页面
     */
    private void doBack() {
        finish();
    }

    /**
     * 联系客服
     */
    private void doContactCustomer() {
        Intent intent = new Intent(XJActivityManager.getInstance().getActivity(), CustomServiceActivity.class);
        XJActivityManager.getInstance().getActivity().startActivity(intent);
    }

    /**
     * 找回密码
     */
    private void doFindPassword() {
        // The trimmed account is stored in the shared userInfo so that ValidAccountDialog starts
        // with it. On confirmation that dialog's listener opens UpdatePasswordDialog with the
        // account, phone and email it reports.
        String account = etAccount.getText().toString().trim();
        userInfo.setLoginName(account);
        ValidAccountDialog dialog = ValidAccountDialog.getNewDialog(userInfo);
        dialog.setButtonOnClickListener(new ValidAccountDialog.ButtonOnClickListener() {
            @Override
            public void onClick(String account, String phone, String email) {
                BaseAnimationDialog next = UpdatePasswordDialog.getNewDialog(account, phone, email);
                next.addActionCallBack(new ActionCallBack() {
                    @Override
                    public void onActionResult(String code, Object object) {
                        //修改密码回调
                    }
                });
                next.customShow(getFragmentManager());
            }
        });
        dialog.customShow(getFragmentManager());
    }

    /**
     * 登录验证
     */
    private void doLogin() {
        // The untrimmed text is validated; a non-empty message from checkAccountVaild means it is
        // rejected, and that message is shown as a toast.
        String account = etAccount.getText().toString();
        String msg = CheckUtil.checkAccountVaild(account);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg, this);
            return;
        }

        String password = etPassword.getText().toString();
        SoftHideKeyBoardUtil.closeKeyboard(XJActivityManager.getInstance().getActivity());

        // In remote mode the code must be validated first; validRemoteCode calls startLogin with
        // isRemoteSuc true only after the server accepts the code.
        if (isRemote) {
            validRemoteCode(account, password);
        } else {
            startLogin(account, password, false);
        }
    }

    private void closePopupWindow() {
        if (ppw != null) {
            ppw.dismiss();
        }
    }

    /**
     * 点击切换显示密码和隐藏密码
     */
    private void doShowPassword() {
        // The flag flips on each tap, and ViewUtil applies the new state to the password field and
        // its icon.
        isShowPassword = !isShowPassword;
        ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), etPassword, isShowPassword, ivShowPassword);
    }

    private void showPopupWindow() {
        if (ppw == null) {
            // The width is taken from the account row at the first show and kept for later shows.
            // The height is fixed at 123dp converted to pixels.
            ppw = new PopupWindow(listContentView, accountLayout.getWidth(),
                    ScreenUtil.dip2px(XJActivityManager.getInstance().getActivity(), 123.0F), true);
            ppw.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable and focusable, so a tap
            // outside the popup dismisses it.
            ppw.setBackgroundDrawable(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawable("yl_bg_transparent"));
            ppw.setFocusable(true);
        }
        ppw.showAsDropDown(accountLayout, 0, 0);
        // Refreshes the rows on each show, so entries deleted earlier are not drawn stale.
        mOptionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked row becomes the target account and fills both fields before the popup closes.
        userInfo = mOptionsAdapter.getItem(position);
        String accountByUserInfo = UserManager.getAccountByUserInfo(userInfo);
        etAccount.setText(accountByUserInfo);
        accountSelection();
        etPassword.setText(userInfo.getLoginPwd());
        closePopupWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a display event on every resume, including returns from the consent or
        // customer-service screens.
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "显示普通账号密码登录", "onResume", "");
    }

    private void gameActivationCode(final UserInfo userInfo) {
        // The dialog is keyed by the account's login name. Any result from its callback retries
        // login with the same UserInfo.
        BaseAnimationDialog dialog = GameActivationCodeDialog.getNewDialog(userInfo.getLoginName(), "2");
        dialog.addActionCallBack(new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object object) {
                startLogin(userInfo);
            }
        });

        dialog.customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
    }

    private void startLogin(final UserInfo userInfo) {
        // On code "100" the proxy is told of success, RESULT_OK is set and the screen closes. On
        // the fail code, the outcome is picked by error code: 20004 switches to remote mode, 20005
        // opens the activation dialog, app network code 1001886 reports to the proxy and shows a
        // dialog, and any other XJNetworkException shows its message. Other codes or payloads
        // change nothing on screen.
        starter.startLogin(this, userInfo, new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object object) {
                if (code.equals("100")) {
                    UserLoginProxy.getInstance().onCallBackResult(true);
                    setResult(RESULT_OK);
                    finish();
                } else if (code.equals(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "")) {
                    // The specific codes are tested before the generic XJNetworkException branch,
                    // so that branch catches only the rest.
                    if (object instanceof XJNetworkException && ((XJNetworkException) object).getErrorCode() == 20004) {
                        // Only reveals the code row. The user still has to fetch and enter a code
                        // and press login again, which then goes through validRemoteCode.
                        setRemoteState(true);
                        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "开始登录回调失败，远程登录", "startLogin", "");
                    } else if (object instanceof XJNetworkException && ((XJNetworkException) object).getErrorCode() == 20005) {
                        gameActivationCode(userInfo);
                    } else if (object instanceof XJNetworkException && ((XJNetworkException) object).getAppNetworkCode() == 1001886) {
                        // On this path the proxy is called with true, as on success, but the
                        // screen stays open and shows the server's message in a dialog.
                        UserLoginProxy.getInstance().onCallBackResult(true);
                        ViewUtil.showImmaturityTipsDialog(NormalUserLoginActivity.this, ((XJNetworkException) object).getMessage());
                        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "账号密码登录结果回调cp失败，未成年限制", "doLoginFail", ("msg = " + ((XJBaseException) object).getMessage()));
                    } else if (object instanceof XJNetworkException) {
                        ToastUtil.showToast(((XJNetworkException) object).getMessage(), NormalUserLoginActivity.this);
                        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "开始登录回调失败，异常提示", "startLogin", ((XJNetworkException) object).getMessage());
                    }
                }
            }
        });
    }

    private void startLogin(String account, String password, boolean isRemoteSuc) {
        // A fresh UserInfo is built for every attempt, so the userInfo field from the history or
        // the intent is not what gets sent.
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginName(account);
        userInfo.setLoginPwd(password);
        userInfo.setValidRemoteCodeSuc(isRemoteSuc);
        userInfo.setVisitor("101");
        // The account type is chosen in a fixed order: phone number first, then email, otherwise
        // normal. "user01" fails both checks and becomes NORMAL with only the login name set,
        // while a valid phone number also fills inputMobileNo.
        if (CheckUtil.isPhoneNumberValid(account)) {
            userInfo.setInputMobileNo(account);
            userInfo.setTypeId(LoginType.PHONE.getLoginType() + "");
        } else if (CheckUtil.checkEmailValid(account)) {
            userInfo.setInputBindEmail(account);
            userInfo.setTypeId(LoginType.EMAIL.getLoginType() + "");
        } else {
            userInfo.setTypeId(LoginType.NORMAL.getLoginType() + "");
        }
        LogNewUtil.getInstall().d("typeId :" + userInfo.getTypeId());
        startLogin(userInfo);
    }

    private void validRemoteCode(final String account, final String password) {
        // An empty code stops the attempt with a toast. When mNetWorkHelper is null the method
        // returns without any message.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码", this);
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"账号密码登录-请输入验证码", "validRemoteCode", "");
            return;
        }
        if (mNetWorkHelper == null) {
            return;
        }
        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();
        request.setCode(code);
        request.setLoginId(account);
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ,"账号密码登录验证码校验接口", "validRemoteCode", "");
        // The code is checked against the typed account as login id. Only the success path logs
        // in, and it marks the attempt as remote-validated.
        mNetWorkHelper.startTask(ApiRep.validVerCode(ValidCodeType.REMOTE, request), new NetWorkHelper.OnResultListener<DataResponse<ValidVerifyCode>>() {
            @Override
            public void onFail(XJNetworkException exception) {
                ToastUtil.showToast(exception.getMessage(), NormalUserLoginActivity.this);
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"账号密码登录验证码校验接口失败", "validRemoteCode", exception.getMessage());
            }

            @Override
            public void onSuc(DataResponse<ValidVerifyCode> response) {
                startLogin(account, password, true);
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"账号密码登录验证码校验接口成功", "validRemoteCode", "");
            }
        });
    }

    protected void doGetCode() {
        // A code is requested only for a non-empty trimmed account. On success tvGetCode's starRun
        // is called; on failure the server message is shown.
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("用户名不能为空", this);
            return;
        }

        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setLoginId(account);
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ,"账号密码登录，获取验证码接口", "doGetCode", "");
        mNetWorkHelper.startTask(ApiRep.getValidCode(ValidCodeType.REMOTE, request), new NetWorkHelper.OnResultListener<DataResponse<VerifyCode>>() {
            @Override
            public void onFail(XJNetworkException exception) {
                ToastUtil.showToast(exception.getMessage(), NormalUserLoginActivity.this);
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"账号密码登录，获取验证码接口失败", "doGetCode", exception.getMessage());
            }

            @Override
            public void onSuc(DataResponse<VerifyCode> response) {
                tvGetCode.starRun();
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"账号密码登录，获取验证码接口成功", "doGetCode", "");
            }
        });
    }

    /**
     * Updates the flag and reapplies the remote-mode visibility at once; startLogin calls it with
     * true after error code 20004.
     */
    public void setRemoteState(boolean isRemote) {
        this.isRemote = isRemote;
        initRemoteView();
    }
}
