/*
 * Shows the registration form for an account passed in as an argument, and sends the registration
 * through a chain of three network steps. A click on the register button first compares the two
 * password fields, then calls doCheckRegisterLimit, whose success calls doValidVerifyCode, whose
 * success calls doRegister. Each step validates the input again and stops with a toast when
 * something is wrong. The get-code button asks for an SMS or voice code, depending on global
 * config, and starts a countdown when the request succeeds. onCreateView reads the arguments
 * before injecting the views, and listeners added in initListener are detached again in
 * removeListener.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.entity.type.ValidCodeType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.login.UserNetworkStarter;
import com.calvira.sdk.function.point.IBuryingPoint;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.CheckRegisterLimitRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.http.response.login.CheckRegisterLimitResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 注册界面
 */
public class RegisterDialog extends BaseAnimationDialog implements View.OnClickListener{

    // 外部传参 key
    private static final String PARAM_ACCOUNT = "account";
    /**
     * Argument keys written by getNewDialog and read back by initBundle, so the two must stay
     * identical.
     */
    private static final String PARAM_AREA_CODE = "areaCode";

    /**
     * Both stay null when the dialog has no arguments; account decides between the phone and email
     * branches through CheckUtil.
     */
    private String account;
    private String areaCode;

    // 网络启动类
    private UserNetworkStarter starter = new UserNetworkStarter();

    /**
     * Set in initView: it becomes "100" only when the global config holds exactly "100", and any
     * other value, including null, gives "101".
     */
    private String smsCodeStatus; // 验证方式    100-短信；101-语音

    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("tv_phone")
    private TextView tvAccount;
    @Inject("et_code")
    private EditText etCode;
    @Inject("iv_show_password")
    private ImageView ivShowPassword;
    @Inject("iv_del_password")
    private ImageView ivDelPassword;
    @Inject("et_password")
    private EditText etPassword;
    @Inject("et_re_password")
    private EditText etRePassword;
    @Inject("iv_show_re_password")
    private ImageView ivShowRePassword;
    @Inject("iv_del_re_password")
    private ImageView ivDelRePassword;
    @Inject("cb_select_agreement")
    private CheckBox cbSelectAgreement;
    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;
    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;
    @Inject("btn_register")
    private Button btnRegister;
    @Inject("tv_get_code")
    private TimeTextView tvGetCode;

    /**
     * Flipped on each click of the matching eye icon; both start false, so the passwords begin
     * hidden.
     */
    private boolean showPassword = false;
    private boolean showRePassword = false;

    /**
     * Kept as fields so that removeListener detaches the very instances initListener attached.
     */
    private CloseableTextWatcher passwordWatcher;
    private CloseableTextWatcher rePasswordWatcher;

    /**
     * 生成一个对象
     */
    public static RegisterDialog getNewDialog(String account, String areaCode) {
        // The values travel as fragment arguments and are read back by initBundle during
        // onCreateView.
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ACCOUNT, account);
        bundle.putString(PARAM_AREA_CODE, areaCode);

        RegisterDialog dialog = new RegisterDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 处理bundle
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        // Without arguments, account and areaCode keep their null defaults, and the header text is
        // left unset in initView.
        if (bundle == null) {
            return;
        }
        account = bundle.getString(PARAM_ACCOUNT);
        areaCode = bundle.getString(PARAM_AREA_CODE);
    }

    private void initView() {
        // Must run before any field access below, since it fills every @Inject view from
        // contentView.
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);

        if (!TextUtils.isEmpty(account)) {
            tvAccount.setText(account); // 显示账号
        }

        ViewUtil.setFocusable(etRePassword, etRePassword, etCode); // 设置输入框的焦点状态
        // The password field takes the first focus, even though the code field comes first in the
        // request chain.
        etPassword.requestFocus();

        ViewUtil.configVerifyCodeBtn(XJActivityManager.getInstance().getActivity(), tvGetCode);

        //判断短信or语音
        if ("100".equals(XJDeviceConfig.sGlobalConfig.smsCodeStatus)) {
            // The label and smsCodeStatus are set together, so the text shown always matches the
            // channel sent in doGetCode.
            tvGetCode.setText("获取验证码");
            smsCodeStatus = "100";
        } else {
            tvGetCode.setText("语音验证");
            smsCodeStatus = "101";
        }
    }

    /**
     * 获取验证码
     */
    private void doGetCode() {

        // An account that is neither a valid phone nor a valid email leaves phone, email and type
        // id unset, yet the request is still sent.
        VerifyCodeRequest request = new VerifyCodeRequest();
        if (CheckUtil.isPhoneNumberValid(account)) {
            // 手机注册
            request.setPhone(account);
            request.setTypeId(LoginType.PHONE.getLoginType());
        } else if (CheckUtil.checkEmailValid(account)) {
            // 邮箱注册
            request.setBindEmail(account);
            request.setTypeId(LoginType.EMAIL.getLoginType());
        }
        request.setSmsCodeStatus(smsCodeStatus); //系统控制下发语音验证码还是短信/邮件验证码    100-短信；101-语音
        request.setAreaCode(areaCode);

        // The countdown starts only on success; on failure the button stays idle so the user can
        // tap again.
        mNetWorkHelper.startTask(ApiRep.getValidCode(ValidCodeType.NORMAL, request), new NetWorkHelper.OnResultListener<DataResponse<VerifyCode>>() {
            @Override
            public void onFail(XJNetworkException e) {
                toast(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<VerifyCode> verifyCodeDataResponse) {
                hideSystemUI();

                tvGetCode.starRun(); // 启动计时
            }
        });
    }

    /**
     * 注册
     */
    private void doRegister() {
        // 检查验证码
        String vCode = etCode.getText().toString().trim();
        // An empty string from CheckUtil means the input passed; any other string is the message
        // to show.
        String strResult = CheckUtil.checkCodeVaild(vCode);
        if (!TextUtils.isEmpty(strResult)) {
            toast(strResult);
            return;
        }

        // 检查密码
        String password = etPassword.getText().toString().trim();
        String rePassword = etRePassword.getText().toString().trim();
        String passResult = CheckUtil.checkPasswdVaild(password);
        String rePassResult = CheckUtil.checkPasswdVaild(rePassword);

        if (!TextUtils.isEmpty(passResult)) {
            toast(passResult);
            return;
        }
        if (!TextUtils.isEmpty(rePassResult)) {
            toast(rePassResult);
            return;
        }
        // 检查两次密码是否一致
        if (!password.equals(rePassword)) {
            toast("两次密码输入不一致");
            return;
        }

        //  组装并发送http请求
        RegisterRequest request = new RegisterRequest();
        // Classification matches doGetCode and doCheckRegisterLimit: phone is tried first, then
        // email, and for a phone account the value fills both the bound and input mobile fields.
        if (CheckUtil.isPhoneNumberValid(account)) {
            // 手机注册
            request.setTypeId(LoginType.PHONE.getLoginType());
            request.setBindMobileNo(account);
            request.setInputMobileNo(account);
        } else if (CheckUtil.checkEmailValid(account)) {
            request.setTypeId(LoginType.EMAIL.getLoginType());
            request.setBindEmail(account);
            request.setInputBindEmail(account);
        }
        // The same password goes into loginPwd and ywPwd, and the account itself is the login
        // name.
        request.setLoginPwd(password);
        request.setLoginName(account);
        request.setYwPwd(password);
        request.setAreaCode(areaCode);

        // Stays disabled while the request runs so it cannot be sent twice; the callback
        // re-enables it whatever the result.
        btnRegister.setEnabled(false); // 设置不可点击状态
        starter.startRegister(mNetWorkHelper, XJActivityManager.getInstance().getActivity(), request, new ActionCallBack() {
            @Override
            public void onActionResult(String resultCode, Object obj) {
                // The result code arrives as a string, so the constant is turned into its string
                // form before comparing; only success dismisses the dialog.
                if (resultCode.equals(LoginResultType.LOGIN_RESULT_TYPE_SUC + "")) {
                    // 登录成功，关闭对话框
                    customDismiss();
                }
                btnRegister.setEnabled(true); // 设置可点击

                // Every result, success or failure, is passed on to the outer callback when one is
                // set.
                if (mCallBack != null) {
                    mCallBack.onActionResult(resultCode, obj);
                }
            }
        });
    }

    private void openUserAgreement() {
        // 打开个人协议
        UserAgreementDialog.getNewDialog(0).customShow(this.mActivity.getFragmentManager());
    }

    private void openPrivacyPolicy() {
        // 打开隐私政策
        PrivacyPolicyDialog.getNewDialog(0).customShow(this.mActivity.getFragmentManager());
    }

    /**
     * Called from onCreateView but has no body.
     */
    private void initCallback() {
    }

    /**
     * 返回键
     */
    private void doBack() {
        // 关闭对话框
        customDismiss();
    }


    @Override
    public void initListener() {
        // Each listener set here has a null or remove counterpart in removeListener; keep the two
        // lists in step.
        super.initListener();
        ivBack.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowRePassword.setOnClickListener(this);
        ivDelRePassword.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Each watcher is bound to the delete icon of its own field.
        passwordWatcher = new CloseableTextWatcher(ivDelPassword);
        rePasswordWatcher = new CloseableTextWatcher(ivDelRePassword);
        etPassword.addTextChangedListener(passwordWatcher);
        etRePassword.addTextChangedListener(rePasswordWatcher);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by comparing ids with the injected fields.
        if (view.getId() == ivBack.getId()) {
            doBack();
        } else if (view.getId() == ivShowPassword.getId()) {
            // The flag flips before ViewUtil applies it, so the first tap turns on plain text.
            this.showPassword = !this.showPassword;
            ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), etPassword, showPassword, ivShowPassword);
        } else if (view.getId() == ivDelPassword.getId()) {
            ViewUtil.clearInput(etPassword);
        } else if (view.getId() == ivShowRePassword.getId()) {
            this.showRePassword = !this.showRePassword;
            ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), etRePassword, showRePassword, ivShowRePassword);
        } else if (view.getId() == ivDelRePassword.getId()) {
            ViewUtil.clearInput(etRePassword);
        } else if (view.getId() == tvGetCode.getId()) {
            doGetCode();
        } else if (view.getId() == tvUserAgreement.getId()) {
            openUserAgreement();
        } else if (view.getId() == tvPrivacyPolicy.getId()) {
            openPrivacyPolicy();
        } else if (view.getId() == btnRegister.getId()) {
            // Quick check before any network work; doCheckRegisterLimit and doRegister compare
            // again. Both sides are trimmed, so "abc1 " and "abc1" count as equal.
            if (!etPassword.getText().toString().trim().equals(etRePassword.getText().toString().trim())){
                //如果两次密码输入不一致，显示此toast后不走注册接口
                ToastUtil.showToast("两次密码输入不一致", XJActivityManager.getInstance().getActivity());
            } else {
                //如果两次密码输入一致，检查注册限制
                doCheckRegisterLimit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded by layout name. The order below matters: initBundle fills account before initView
        // shows it, and the page event is logged once per view creation.
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
                .getLayoutView("dialog_register");

        initBundle();
        IBuryingPoint.Builder.build().onPointRegisterPage();
        initView();
        initCallback();

        return contentView;
    }

    // 监听返回键
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed and closes the dialog like the back icon; any other key returns false
        // and gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }

        return false;
    }



    @Override
    public void removeListener() {
        super.removeListener();
        // Mirrors initListener so the views no longer hold this dialog as a listener.
        ivBack.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowRePassword.setOnClickListener(null);
        ivDelRePassword.setOnClickListener(null);
        tvGetCode.setOnClickListener(null);
        tvUserAgreement.setOnClickListener(null);
        tvPrivacyPolicy.setOnClickListener(null);
        btnRegister.setOnClickListener(null);
        etPassword.removeTextChangedListener(passwordWatcher);
        etRePassword.removeTextChangedListener(rePasswordWatcher);
    }

    /**
     * Second step of the chain, reached only after the limit check succeeds; it sends the typed
     * code with the account, and only a success goes on to doRegister.
     */
    public void doValidVerifyCode(){//校验验证码真实性
        //  组装并发送http请求
        String vCode = etCode.getText().toString().trim();
        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();

        // As in the other steps, an account that is neither phone nor email sends the code with no
        // address set.
        if (CheckUtil.isPhoneNumberValid(account)) {
            // 手机注册
            request.setPhone(account);
        } else if (CheckUtil.checkEmailValid(account)) {
            request.setBindEmail(account);
        }
        request.setKeyCode("");
        request.setCode(vCode);
        mNetWorkHelper.startTask(ApiRep.validVerCode(ValidCodeType.NORMAL, request), new NetWorkHelper.OnResultListener<DataResponse<ValidVerifyCode>>() {
            @Override
            public void onFail(XJNetworkException e) {
              // A failed check ends the chain here, and the register request is never sent.
              toast(e.getMessage());
                hideSystemUI();
            }

            @Override
            public void onSuc(DataResponse<ValidVerifyCode> response) {
                doRegister();
            }
        });
    }
    /**
     * First step of the chain. It checks the agreement box, the code and the passwords locally
     * before asking the server about registration limits.
     */
    public void doCheckRegisterLimit(){//校验注册限制
        //  组装并发送http请求
        CheckRegisterLimitRequest request = new CheckRegisterLimitRequest();
        String strResult = "";


        // The agreement checkbox is the first gate; nothing else is checked while it is unticked.
        if (!cbSelectAgreement.isChecked()) {
            toast("请勾选《用户协议和隐私协议》即可进入游戏");
            return;
        }

        // 检查验证码
        String vCode = etCode.getText().toString().trim();


        // Phone accounts get the full CheckUtil code check, email accounts only an emptiness
        // check, and any other account skips the code check entirely, leaving strResult empty.
        if (CheckUtil.isPhoneNumberValid(account)) {
            // 手机注册
            strResult = CheckUtil.checkCodeVaild(vCode);

            request.setBindMobileNo(account);
            request.setTypeId(LoginType.PHONE.getLoginType());
        } else if (CheckUtil.checkEmailValid(account)) {

            if (TextUtils.isEmpty(vCode)){
                strResult = "请输入验证码";
            }

            request.setBindEmail(account);
            request.setTypeId(LoginType.EMAIL.getLoginType());
        }

        if (!TextUtils.isEmpty(strResult)) {
            toast(strResult);
            return;

        }

        // 检查密码
        String password = etPassword.getText().toString().trim();
        String rePassword = etRePassword.getText().toString().trim();
        // Both fields are validated separately, so a bad repeat password is reported even when the
        // first field is fine.
        String passResult = CheckUtil.checkPasswdVaild(password);
        String rePassResult = CheckUtil.checkPasswdVaild(rePassword);

        if (!TextUtils.isEmpty(passResult)) {
            toast(passResult);
            return;
        }
        if (!TextUtils.isEmpty(rePassResult)) {
            toast(rePassResult);
            return;
        }
        // 检查两次密码是否一致
        if (!password.equals(rePassword)) {
            toast("两次密码输入不一致");
            return;
        }

        //  组装并发送http请求
        request.setLoginPwd(password);
        request.setLoginName(account);
        request.setYwPwd(password);
        request.setAreaCode(areaCode);
        // Success moves on to doValidVerifyCode; failure shows the server message and ends the
        // chain.
        mNetWorkHelper.startTask(ApiRep.checkRegisterLimit(request), new NetWorkHelper.OnResultListener<DataResponse<CheckRegisterLimitResponse>>() {
            @Override
            public void onFail(XJNetworkException e) {
                toast(e.getMessage());
                hideSystemUI();
            }

            @Override
            public void onSuc(DataResponse<CheckRegisterLimitResponse> response) {
                doValidVerifyCode();
            }
        });

    }

}
