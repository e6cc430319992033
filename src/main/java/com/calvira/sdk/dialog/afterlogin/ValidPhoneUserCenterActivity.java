/*
 * Lets a signed-in user set a new password after proving control of their phone through an SMS
 * code. initView shows the account field as read-only and fills it with the user's bound mobile
 * number. It also picks the SMS status from global config and attaches the click listeners.
 * Tapping get-code runs doGetCode, which asks for a code and starts the countdown once the server
 * accepts. Tapping next runs doNext, which checks the code (locally, then with the server) before
 * doUpdatePassword checks and sends the new password. A successful update marks the cached user
 * and closes the screen; listeners are detached in onDestroy.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.entity.type.ValidCodeType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.http.response.update.UpdatePwdResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.StringUtils;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * Acts as its own click listener, so the single onClick method routes taps from all seven
 * clickable views by comparing view ids.
 */
public class ValidPhoneUserCenterActivity extends BaseXJActivity implements View.OnClickListener {
    @Inject("iv_back")
    protected ImageView ivBack;
    @Inject("tv_version")
    protected TextView tvVersion;
    @Inject("et_account")
    protected EditText etAccount;
    @Inject("iv_del_account")
    protected ImageView ivDelAccount;
    @Inject("tv_get_code")
    protected TimeTextView tvGetCode;
    @Inject("et_code")
    protected EditText etCode;
    @Inject("iv_show_password")
    private ImageView ivShowPassword;
    @Inject("et_password")
    private EditText etPassword;
    @Inject("iv_del_password")
    private ImageView ivDelPassword;
    @Inject("btn_next")
    protected Button btnNext;
    /**
     * Set in initView to "100" or "101" from the global config and sent unchanged with every code
     * request in doGetCode.
     */
    protected String smsCodeStatus;
    @Inject("iv_customer")
    private ImageView tvContactCustomer;


    private boolean showPasswordStatus = false;
    /**
     * Starts at 2, but initBundle replaces it with 1 whenever the activity has an intent, and that
     * value goes out as the type id of the code request.
     */
    protected int smsTypeId = 2;
    /**
     * Re-read from the account field in both doGetCode and doNext, so the request always uses
     * whatever the field holds at tap time.
     */
    protected String account;

    /**
     * The last code the server accepted; if next is tapped again with the same code, doNext skips
     * server validation and goes straight to the password update.
     */
    private String successCode;

    /**
     * Fixed area code sent with every code request.
     */
    private String areaCode = "86";
    /**
     * "1" routes the account into the request's phone field and "2" into the bind email; nothing
     * in this class changes it, so the phone field is the one used.
     */
    private String currentAccount = "1";

    private String TAG = ValidPhoneUserCenterActivity.class.getSimpleName();

    @Override
    protected void initData() {
    }

    private void doContactCustomer() {
        Intent intent = new Intent(this, CustomServiceActivity.class);
        startActivity(intent);
    }

    public interface ButtonOnClickListener {
        void onClick(String account, String pwd, String repeatPwd);
    }

    /**
     * Validates the new password first: CheckUtil returns a non-empty message when the password is
     * rejected, and that message is shown instead of sending anything.
     */
    private void doUpdatePassword() {
        String password = etPassword.getText().toString().trim();
        String check = CheckUtil.checkPasswdVaild(password);
        if (!TextUtils.isEmpty(check)) {
            ToastUtil.showToast(check, ValidPhoneUserCenterActivity.this);
            return;
        }

        UserInfo userInfo = UserManager.getUserInfo();
        UpdatePwdRequest updatePwdRequest = new UpdatePwdRequest();
        // The user number is added only when a cached user exists; otherwise the request goes out
        // without one.
        if (userInfo != null) {
            updatePwdRequest.setUserNo(userInfo.getUserNo());
        }

        if ("1".equals(currentAccount)) {
            updatePwdRequest.setPhone(account);
        } else if ("2".equals(currentAccount)) {
            updatePwdRequest.setBindEmail(account);
        }

        updatePwdRequest.setLoginPwd(password);
        // The screen has a single password field, so the same value fills both the login and the
        // new login password.
        updatePwdRequest.setNewLoginPwd(password);

        doUpdatePassword(updatePwdRequest);
    }

    /**
     * 获取新的实例
     */
    public static Intent getNewDialog(Context context) {
        return new Intent(context, ValidPhoneUserCenterActivity.class);
    }

    /**
     * Reads no extras; the non-null intent check is the only condition for switching smsTypeId to
     * 1.
     */
    private void initBundle() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        smsTypeId = 1;
    }

    protected void doBack() {
        finish();
    }

    /**
     * Builds the code request from the current account text plus smsCodeStatus, smsTypeId and
     * areaCode.
     */
    protected void doGetCode() {
        account = etAccount.getText().toString().trim();
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest();
        verifyCodeRequest.setSmsCodeStatus(smsCodeStatus);
        verifyCodeRequest.setTypeId(smsTypeId);
        verifyCodeRequest.setAreaCode(areaCode);
        verifyCodeRequest.setPhone(account);
        IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                IBuryingPointNew.ActionType.ACTION_TYPE_REQ,"修改/忘记密码，获取验证码接口", "doGetCode", "");


        mNetWorkHelper.startTask(ApiRep.getValidCode(ValidCodeType.NORMAL, verifyCodeRequest), new NetWorkHelper.OnResultListener<DataResponse<VerifyCode>>() {
            @Override
            public void onFail(XJNetworkException e) {
                ToastUtil.showToast(e.getMessage(), ValidPhoneUserCenterActivity.this);
                IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                        IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"修改/忘记密码，获取验证码接口失败", "doGetCode", e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<VerifyCode> response) {
                // The countdown starts only after the server accepts the request; on failure the
                // server's message is toasted and the button stays usable.
                tvGetCode.starRun();
                IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                        IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"修改/忘记密码，获取验证码接口成功", "doGetCode", "");
            }
        });

    }

    /**
     * Runs the local code check before any network call; an empty check result means the code
     * passed.
     */
    protected void doNext() {
        account = etAccount.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        ValidVerifyCodeRequest validVerifyCodeRequest = new ValidVerifyCodeRequest();
        validVerifyCodeRequest.setPhone(account);
        validVerifyCodeRequest.setCodeType("1");
        String codeTip = CheckUtil.checkCodeVaild(code);
        if (!TextUtils.isEmpty(codeTip)) {
            ToastUtil.showToast(codeTip, ValidPhoneUserCenterActivity.this);
            return;
        }
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);

        // Example: the first tap with code 123456 is sent to the server, and on success
        // successCode becomes "123456". If the update then fails and the user taps next again with
        // 123456, this branch calls doUpdatePassword without re-validating. A different code falls
        // through to the server again.
        if (!TextUtils.isEmpty(successCode) && successCode.equals(code)) {
            IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                    IBuryingPointNew.ActionType.ACTION_TYPE_API,"修改/忘记密码，验证码不为空", "doNext", "");
            doUpdatePassword();
            return;
        }


        IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                IBuryingPointNew.ActionType.ACTION_TYPE_REQ,"修改/忘记密码，校验验证码接口", "doNext", "");

        mNetWorkHelper.startTask(ApiRep.validVerCode(ValidCodeType.NEW, validVerifyCodeRequest), new NetWorkHelper.OnResultListener<DataResponse<ValidVerifyCode>>() {
            @Override
            public void onFail(XJNetworkException e) {
                ToastUtil.showToast(e.getMessage(), ValidPhoneUserCenterActivity.this);
                IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                        IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"修改/忘记密码，校验验证码接口失败", "doNext", e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<ValidVerifyCode> response) {
                // Stored before the update starts, so a retry after a failed update still bypasses
                // validation.
                successCode = code;
                doUpdatePassword();

                IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                        IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"修改/忘记密码，校验验证码接口成功", "doNext", "");
            }
        });
    }


    /**
     * Registers this activity for every clickable view; removeListener mirrors this list with null
     * to detach them.
     */
    public void initListener() {
        ViewUtil.checkViewAndSetEvent(ivDelPassword, this);
        ViewUtil.checkViewAndSetEvent(ivShowPassword, this);
        ViewUtil.checkViewAndSetEvent(ivBack, this);
        ViewUtil.checkViewAndSetEvent(ivDelAccount, this);
        ViewUtil.checkViewAndSetEvent(tvGetCode, this);
        ViewUtil.checkViewAndSetEvent(btnNext, this);
        ViewUtil.checkViewAndSetEvent(tvContactCustomer, this);
    }


    @Override
    protected String getLayoutName() {
        return "activity_valid_phone";
    }

    @Override
    protected void initView() {
        ViewUtil.setFocusable(etAccount, etCode);
        etAccount.requestFocus();
        CheckUtil.inputFilterSpace(etAccount, etCode);

        // The account field cannot take focus and its delete icon is hidden, so the phone number
        // can only come from the user data filled in below.
        etAccount.setFocusable(false);
        etAccount.setFocusableInTouchMode(false);
        ivDelAccount.setVisibility(View.GONE);

        // Both branches show the same label; only the smsCodeStatus sent with later code requests
        // differs.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.smsCodeStatus)) {
            tvGetCode.setText("获取");
            smsCodeStatus = "100";
        } else {
            tvGetCode.setText("获取");
            smsCodeStatus = "101";
        }

        if (TextUtils.isEmpty(account)) {
            etAccount.setText(account);
        }

        // The password field gets the space filter and takes focus last, so it ends up focused
        // rather than the account field. Its watcher is tied to the delete icon ivDelPassword.
        CheckUtil.inputFilterSpace(etPassword);
        ViewUtil.setFocusable(etPassword);
        etPassword.requestFocus();
        etPassword.addTextChangedListener(new CloseableTextWatcher(ivDelPassword));

        tvVersion.setText(XJGame.getSDKVersion());

        // When the cached user has a new bound mobile number, it replaces the account text;
        // otherwise the field keeps its previous content.
        String newBindMobileNo = "";
        if (UserManager.getUserInfo() != null && !TextUtils.isEmpty(UserManager.getUserInfo().getNewBindMobileNo())) {
            newBindMobileNo = UserManager.getUserInfo().getNewBindMobileNo();
        }

        if(!StringUtils.isNull(newBindMobileNo)){
            etAccount.setText(newBindMobileNo);
        }

        // initBundle runs after the views are set up and before the listeners are attached, so
        // smsTypeId is settled before any get-code tap.
        initBundle();

        initListener();

        IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                IBuryingPointNew.ActionType.ACTION_TYPE_SHOW,"显示悬浮球修改密码弹窗", "initView", "");
    }

    @Override
    public void onClick(View view) {
        // Checks ids in a fixed order and acts only on the first match; a view that is not listed
        // is ignored.
        int id = view.getId();
        if (id == ivBack.getId()) {//返回键
            doBack();
        } else if (id == ivDelAccount.getId()) {//删除账号
            IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                    IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,"删除账号", "ivDelAccount", "");
            ViewUtil.clearInput(etAccount);
        } else if (id == ivDelPassword.getId()) {//删除密码
            IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                    IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,"删除密码", "ivDelAccount", "");
            ViewUtil.clearInput(etPassword);
        } else if (id == ivShowPassword.getId()) {//显示密码
            IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                    IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,"显示密码", "ivShowPassword", "");
            showPasswordStatus = !showPasswordStatus;
            ViewUtil.isShowPassword(this, etPassword, showPasswordStatus, ivShowPassword);
        } else if (id == tvGetCode.getId()) {//获取验证码
            doGetCode();
        } else if (id == btnNext.getId()) {//下一步
            doNext();
        } else if (id == tvContactCustomer.getId()) {//联系客服
            doContactCustomer();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached after the base class teardown, and the close event is reported
        // last.
        super.onDestroy();
        removeListener();
        IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,"关闭悬浮球修改密码弹窗", "onDestroy", "");
    }


    //  移除 监听
    public void removeListener() {
        ViewUtil.checkViewAndSetEvent(ivDelPassword, null);
        ViewUtil.checkViewAndSetEvent(ivShowPassword, null);
        ViewUtil.checkViewAndSetEvent(ivBack, null);
        ViewUtil.checkViewAndSetEvent(ivDelAccount, null);
        ViewUtil.checkViewAndSetEvent(tvGetCode, null);
        ViewUtil.checkViewAndSetEvent(btnNext, null);
        ViewUtil.checkViewAndSetEvent(tvContactCustomer, null);
    }

    /**
     * Sends the update request. On failure it only toasts the server message, so the screen stays
     * open for a retry.
     */
    private void doUpdatePassword(UpdatePwdRequest updatePwdRequest) {
        mNetWorkHelper.startTask(ApiRep.updatePwdByName(updatePwdRequest), new NetWorkHelper.OnResultListener<DataResponse<UpdatePwdResponse>>() {
            @Override
            public void onFail(XJNetworkException exception) {
                ToastUtil.showToast(exception.getMessage(), ValidPhoneUserCenterActivity.this);
                IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                        IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"修改/忘记密码，更新验证码接口失败", "doUpdatePassword", exception.getMessage());
            }

            @Override
            public void onSuc(DataResponse<UpdatePwdResponse> response) {
                UserInfo userInfo = new UserInfo();
                userInfo.setLoginName(account);
                // Sets hasChangePwd on the cached user only if one exists; with no cached user,
                // the success toast and close still happen.
                if (UserManager.getUserInfo() != null) {
                    UserManager.getUserInfo().hasChangePwd = true;
                }
                ToastUtil.showToast("修改密码成功！", ValidPhoneUserCenterActivity.this);

                // Closes the activity 3000 ms after the success toast rather than right away, so
                // the message is visible before the screen goes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);


                IBuryingPointNew.Builder.build().onOtherBurying(TAG,
                        IBuryingPointNew.ActionType.ACTION_TYPE_RESP,"修改/忘记密码，更新验证码接口成功", "doUpdatePassword", "");
            }
        });
    }
}
