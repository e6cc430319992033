/*
 * Lets a user log in with an account and password that are always sent as a test-account login.
 * initBundle reads an optional UserInfo from the "entity" extra. initData then fills a drop-down
 * with cached accounts that have a stored password and pre-fills the two fields. Pressing login
 * first requires the agreement checkbox; if it is unticked, a consent activity runs, and its
 * RESULT_OK result ticks the box and retries. doLogin then checks the account, may first run a
 * remote device-code check, and hands a new UserInfo to UserNetworkStarter, whose result key
 * decides between finishing, opening a follow-up dialog or showing a toast. The userInfo field and
 * the isRemote flag are state shared by the intent, the list selection and login failures.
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
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 描述   账号登录界面
 *
 */

public class TestNormalUserLoginActivity extends BaseXJActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ILoginUI {
    /**
     * Used both as the anchor and as the width source of the account drop-down popup.
     */
    @Inject("ll_account")
    private LinearLayout accountLayout;
    @Inject("iv_customer")
    private ImageView tvContactCustomer;
    @Inject("et_account")
    private EditText etAccount;
    @Inject("iv_show_password")
    private ImageView ivShowPassword;
    @Inject("et_password")
    private EditText etPassword;
    @Inject("btn_login")
    private Button btnLogin;
    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("iv_del_account")
    private ImageView ivDelAccount;
    @Inject("iv_del_password")
    private ImageView ivDelPassword;
    @Inject("iv_select")
    private ImageView ivSelect;
    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;
    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;
    @Inject("cb_select_agreement")
    private CheckBox cbSelectAgreement;

    @Inject("tv_forget_psw")
    private TextView tvForgetPsw;
    /**
     * Starts hidden; doShowPassword flips it and ViewUtil applies the new state to etPassword and
     * its icon.
     */
    private boolean isShowPassword = false;

    /**
     * Created on the first showPopupWindow call and reused afterwards, so its width is measured
     * only once.
     */
    private PopupWindow ppw;
    private OptionsAdapter mOptionsAdapter;
    /**
     * Currently selected account. It comes from the intent, the first cached entry or a list tap,
     * and doFindPassword writes the typed account into it; startLogin builds its own UserInfo
     * instead of sending this one.
     */
    private UserInfo userInfo;
    private View listContentView;//包含popupwindow 的 view
    private ListView accountList;
    /**
     * Holds only cached users with a non-empty stored password; the OptionsAdapter is built over
     * this list.
     */
    private ArrayList<UserInfo> mUserInfos;
    private UserNetworkStarter starter = new UserNetworkStarter();
    private CloseableTextWatcher accountWatcher;
    private CloseableTextWatcher passwordWatcher;
    /**
     * When true, doLogin validates the remote device code before logging in; it is set from the
     * intent and by a failed login with error code 20004.
     */
    private boolean isRemote = false;
    public static String LOGIN_USER_NAME_CACHE = "";

    @Override
    protected String getLayoutName() {
        return "activity_login_account";
    }

    @Override
    protected void initView() {
        // The popup's content view and its ListView are built here from named resources, before
        // initData attaches the adapter and initListener attaches the item listener.
        listContentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
                .getLayoutView("pop_options");

        accountList = (ListView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
                .getWidgetView(listContentView, "list");
        CheckUtil.inputFilterSpace(etAccount);
        CheckUtil.inputFilterSpace(etPassword);
        ViewUtil.setFocusable(etAccount, etPassword);
        etAccount.requestFocus();

        // initBundle sets userInfo and isRemote from the intent, and initData's pre-fill branch
        // depends on whether userInfo is already set.
        initRemoteView();
        initBundle();
        initListener();

        // 打点数据
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示测试页面弹窗", "initView", "");
    }


    @Override
    protected void initData() {
        // Entries whose stored password is empty are dropped, so every row in the drop-down can
        // fill both fields; for example, a cache of three users, one without a password, gives a
        // list of two.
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

        // With no user from the intent, the first list entry is picked, and the fields are filled
        // only when CheckUtil.checkUserInfo returns false. With an empty list a blank UserInfo is
        // created, so doFindPassword can still call setLoginName on it.
        if (userInfo == null) {
            if (!mUserInfos.isEmpty()) {
                userInfo = mUserInfos.get(0);
                //刚打开列表中包含了有密码登陆类型那么默认加载
                if (!CheckUtil.checkUserInfo(userInfo)) {
                    String account = UserManager.getAccountByUserInfo(userInfo);
                    etAccount.setText(account);
                    accountSelection();
                    etPassword.setText(userInfo.getLoginPwd());
                }
            } else {
                userInfo = new UserInfo();
            }

        } else {
            // A user passed by the intent always fills the account, but the password only when one
            // is stored, so the password field can stay empty.
            String account = UserManager.getAccountByUserInfo(userInfo);
            etAccount.setText(account);
            accountSelection();
            String loginPwd = userInfo.getLoginPwd();
            if (!TextUtils.isEmpty(loginPwd)) {
                etPassword.setText(loginPwd);
            }
        }


        // The customer-service icon shows only when the config value is exactly "100"; any other
        // value, null included, hides it.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.customServiceStatus)) {
            tvContactCustomer.setVisibility(View.VISIBLE);
        } else {
            tvContactCustomer.setVisibility(View.GONE);
        }

        mOptionsAdapter = new OptionsAdapter(XJActivityManager.getInstance().getActivity(), mUserInfos);
        accountList.setAdapter(mOptionsAdapter);

        // The delete callback can be attached only once mOptionsAdapter exists, which is why it
        // comes after the adapter is created.
        iniCallback();
    }

    /**
     * Moves the caret to the end of the pre-filled account, focuses it and shows the clear icon.
     */
    private void accountSelection() {
        etAccount.setSelection(etAccount.getText().length());
        etAccount.requestFocus();
        ivDelAccount.setVisibility(View.VISIBLE);
    }

    private void iniCallback() {
        // The fields are cleared only when the deleted entry matches the typed account by mobile
        // number, bound email or login name. The popup closes only in that case, and only if the
        // adapter is then empty.
        mOptionsAdapter.setDeleteCallback(new OptionsAdapter.DeleteCallback() {
            @Override
            public void delete(UserInfo userInfo) {
                String account = String.valueOf(etAccount.getText());
                if (userInfo != null && (account.equals(userInfo.getInputMobileNo()) || account.equals(userInfo.getInputBindEmail()) || account.equals(userInfo.getLoginName()))) {
                    etAccount.setText("");
                    etPassword.setText("");
                    if (mOptionsAdapter.getCount() == 0) {
                        closePopupWindow();
                    }
                }
            }
        });
    }

    /**
     * Reads the same "entity" key that getNewDialog writes; copying isRemote lets a caller force
     * the device-code check.
     */
    private void initBundle() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        userInfo = (UserInfo) intent.getSerializableExtra("entity");
        if (userInfo != null) {
            isRemote = userInfo.isRemote;
        }
    }

    private void initRemoteView() {
    }

    /**
     * Every listener set here is cleared in removeListener on destroy, so a new listener belongs
     * in both places. The watchers are kept in fields so that the same instances can be removed
     * later.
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
    }

    /**
     * 跳转到忘记密码流程
     */
    private void doFindPassword() {
        // The trimmed account is written into the shared userInfo before ValidAccountDialog
        // receives it. That dialog's button callback opens UpdatePasswordDialog with the values it
        // reports.
        String account = etAccount.getText().toString().trim();
        userInfo.setLoginName(account);
        BaseAnimationDialog dialog = ValidAccountDialog.getNewDialog(userInfo);
        ((ValidAccountDialog) dialog).setButtonOnClickListener(new ValidAccountDialog.ButtonOnClickListener() {
            @Override
            public void onClick(String validTypeText, String cellNo, String loginNameForDes) {
                BaseAnimationDialog dialog = UpdatePasswordDialog.getNewDialog(validTypeText, cellNo, loginNameForDes);
                dialog.addActionCallBack(new ActionCallBack() {
                    @Override
                    public void onActionResult(String key, Object data) {

                    }
                });
                dialog.customShow(getFragmentManager());
            }
        });
        dialog.customShow(getFragmentManager());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by comparing the clicked view's id with each bound view's id.
        if (view.getId() == ivBack.getId()) {
            doBack();
        } else if (view.getId() == ivDelAccount.getId()) {
            ViewUtil.clearInput(etAccount);
        } else if (view.getId() == ivSelect.getId()) {
            showPopupWindow();
        } else if (view.getId() == ivDelPassword.getId()) {
            ViewUtil.clearInput(etPassword);
        } else if (view.getId() == ivShowPassword.getId()) {
            doShowPassword();
        } else if (view.getId() == btnLogin.getId()) {
            // An unticked agreement starts the consent activity with request code 1000002, and
            // onActivityResult resumes the login when that request returns RESULT_OK.
            if (!cbSelectAgreement.isChecked()) {
                Intent newIntent = SecondPrivacyAgreementActivity.getNewIntent(this, "同意并登录");
                startActivityForResult(newIntent, 1000002);
                return;
            }
            doLogin();
        } else if (view.getId() == tvContactCustomer.getId()) {
            doContactCustomer();
        } else if (view.getId() == cbSelectAgreement.getId()) {

        } else if (view.getId() == tvUserAgreement.getId()) {
            openUserAgreement();
        } else if (view.getId() == tvPrivacyPolicy.getId()) {
            openPrivacyPolicy();
        } else if (view.getId() == tvForgetPsw.getId()) {
            doFindPassword();
        }
    }

    private void openPrivacyPolicy() {
        // Both legal dialogs are opened with type 0 on this activity's fragment manager.
        BaseAnimationDialog dialog = PrivacyPolicyDialog.getNewDialog(0);
        dialog.customShow(getFragmentManager());
    }

    private void openUserAgreement() {
        BaseAnimationDialog dialog = UserAgreementDialog.getNewDialog(0);
        dialog.customShow(getFragmentManager());
    }

    /**
     * 联系客服
     */
    private void doContactCustomer() {
        // Started from the activity manager's current activity rather than from this one.
        XJActivityManager.getInstance().getActivity().startActivity(new Intent(XJActivityManager.getInstance().getActivity(), CustomServiceActivity.class));
    }

    /**
     * 显示/隐藏密码
     */
    private void doShowPassword() {
        isShowPassword = !isShowPassword;
        ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), etPassword, isShowPassword, ivShowPassword);
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Only the account is validated; an empty password is passed on unchanged. The keyboard is
        // closed before any network work starts.
        String account = etAccount.getText().toString(); // 账号
        String errorMsg = CheckUtil.checkAccountVaild(account);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg, this);
            return;
        }
        String password = etPassword.getText().toString();
        SoftHideKeyBoardUtil.closeKeyboard(XJActivityManager.getInstance().getActivity());
        if (isRemote) {
            validRemoteCode(account, password); // 验证设备码
        } else {
            // Both branches end in startLogin with true, so the UserInfo that is sent is always
            // marked as remote-code validated.
            startLogin(account, password, true); // 登录
        }
    }


    private void doBack() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped entry replaces userInfo and fills both fields, then the popup closes.
        userInfo = mOptionsAdapter.getItem(position);
        String account = UserManager.getAccountByUserInfo(userInfo);
        etAccount.setText(account);
        accountSelection();
        etPassword.setText(userInfo.getLoginPwd());
        closePopupWindow();
    }

    /**
     * The isRemote parameter hides the field of the same name. A fresh UserInfo carries only the
     * account, the password, the validation flag, visitor "101" and the TEST_ACCOUNT type id, so
     * nothing from the cached userInfo is sent.
     */
    private void startLogin(String account, String password, boolean isRemote) {
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginName(account);
        userInfo.setLoginPwd(password);
        userInfo.setValidRemoteCodeSuc(isRemote);
        userInfo.setVisitor("101");
        userInfo.setTypeId(String.valueOf(LoginType.TEST_ACCOUNT.getLoginType()));
        LogNewUtil.getInstall().d("typeId :" + userInfo.getTypeId());
        startLogin(userInfo);
    }

    /**
     * 验证设备码
     *
     * @param account  帐号
     * @param password 密码
     */
    private void validRemoteCode(final String account, final String password) {
        // Without mNetWorkHelper the request is skipped and no message is shown.
        if (mNetWorkHelper == null) {
            return;
        }
        final ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();
        request.setLoginId(account);
        // Only the account is sent for the REMOTE code check. On success the login goes ahead with
        // the same credentials; on failure the error message is shown as a toast and no login is
        // attempted.
        mNetWorkHelper.startTask(ApiRep.validVerCode(ValidCodeType.REMOTE, request), new NetWorkHelper.OnResultListener<DataResponse<ValidVerifyCode>>() {
            @Override
            public void onSuc(DataResponse<ValidVerifyCode> result) {
                startLogin(account, password, true);
            }

            @Override
            public void onFail(XJNetworkException error) {
                ToastUtil.showToast(error.getMessage(), TestNormalUserLoginActivity.this);
            }
        });
    }

    /**
     * 显示下拉框
     */
    private void showPopupWindow() {
        if (ppw == null) {
            // The width is taken from accountLayout at the first show and the height is 123dp
            // converted to pixels. The popup is focusable and touchable outside, so a tap outside
            // dismisses it.
            ppw = new PopupWindow(listContentView, accountLayout.getWidth(), ScreenUtil.dip2px(XJActivityManager.getInstance().getActivity(), 123), true);
            ppw.setOutsideTouchable(true);
            ppw.setBackgroundDrawable(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawable("yl_bg_transparent"));
            ppw.setFocusable(true);
        }
        ppw.showAsDropDown(accountLayout, 0, 0);
        // Refreshes the rows on each show, so entries deleted earlier disappear.
        mOptionsAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭下拉框
     */
    private void closePopupWindow() {
        // Does nothing if the popup was never created.
        if (ppw != null) {
            ppw.dismiss();
        }
    }


    @Override
    public void onCloseUI() {
        finish();
    }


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
    }

    /**
     * 验证游戏激活码
     *
     * @param user 用户信息
     */
    private void gameActivationCode(UserInfo user) {
        // Shows the activation-code dialog for the user's login name with "2". Any action result,
        // whatever its key, retries startLogin with the same user.
        BaseAnimationDialog dialog = GameActivationCodeDialog.getNewDialog(user.getLoginName(), "2");
        dialog.addActionCallBack(new ActionCallBack() {
            @Override
            public void onActionResult(String key, Object data) {
                startLogin(user);
            }
        });
        dialog.customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
    }


    /**
     * 启动新登录
     *
     * @param activity 当前 activity
     * @param user     用户信息
     * @return intent
     */
    public static Intent getNewDialog(Activity activity, UserInfo user) {
        // Returns an Intent rather than a dialog; the user goes under "entity", which initBundle
        // reads back.
        Intent intent = new Intent(activity, TestNormalUserLoginActivity.class);
        intent.putExtra("entity", user);
        return intent;
    }

    private String TAG = TestNormalUserLoginActivity.class.getSimpleName();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogNewUtil.getInstall(false).dformat(TAG, " requestCode [{0}],  resultCode [{1}],   data [{2}]", requestCode, resultCode, data);
        // Only request 1000002 with RESULT_OK ticks the checkbox and reruns doLogin, which then
        // passes the agreement check. Any other result leaves the box unticked.
        if (requestCode == 1000002 && resultCode == Activity.RESULT_OK) {
            cbSelectAgreement.setChecked(true);
            doLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every listener set in initListener, then records the close event.
        removeListener();
        // 打点数据
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭测试页面弹窗", "onDestroy", "");
    }

    /**
     * A key of "100" reports success to UserLoginProxy, sets RESULT_OK and finishes. A failure key
     * is handled by the exception's codes. 20004 sets isRemote, so the next login validates the
     * device code first. 20005 opens the activation-code dialog. App code 1001886 reports to the
     * proxy, shows the tips dialog and records an event. Any other XJNetworkException is shown as
     * a toast. Any other key, or failure data that is not an XJNetworkException, is ignored.
     */
    private void startLogin(UserInfo user) {
        starter.startLogin(this, user, new ActionCallBack() {
            @Override
            public void onActionResult(String key, Object data) {
                if (key.equals("100")) {
                    //用户登录回调
                    UserLoginProxy.getInstance().onCallBackResult(true);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (key.equals(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "")) {
                    if (data instanceof XJNetworkException && 20004 == ((XJNetworkException) data).getErrorCode()) {
                        setRemoteState(true);
                    } else if (data instanceof XJNetworkException && 20005 == ((XJNetworkException) data).getErrorCode()) {
                        gameActivationCode(user);
                    } else if (data instanceof XJNetworkException && 1001886 == ((XJNetworkException) data).getAppNetworkCode()) {
                        UserLoginProxy.getInstance().onCallBackResult(true);
                        ViewUtil.showImmaturityTipsDialog(TestNormalUserLoginActivity.this, (((XJNetworkException) data).getMessage()));
                        // 回调到CP
                        IBuryingPointNew.Builder.build().onLoginBurying(
                                IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,
                                "测试账号密码登录结果回调cp失败，未成年限制",
                                "doLoginFail",
                                "msg = " + ((XJBaseException) data).getMessage());
                        return;
                    } else if (data instanceof XJNetworkException) {
                        ToastUtil.showToast(((XJNetworkException) data).getMessage(), TestNormalUserLoginActivity.this);
                    }
                }
            }
        });
    }

    /**
     * 设置远程状态
     *
     * @param bool boolean
     */
    public void setRemoteState(boolean bool) {
        // Only changes the flag read by doLogin; initRemoteView is called afterwards to refresh
        // the view.
        this.isRemote = bool;
        initRemoteView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
