/*
 * Shows an account registration dialog. The account field is filled from the fragment argument and
 * locked, so the user only enters a password. onCreateView inflates the layout, reads the argument
 * and injects the views, and initListener wires the clicks. Pressing register validates both
 * fields, then sends the user to an agreement activity if the checkbox is unticked. When that
 * activity returns OK, the box is ticked and registration resumes. doRegisterStart either inserts
 * an activation code step or calls doRegister directly; doRegister sends a RegisterRequest, closes
 * the dialog on success and forwards every result to mCallBack.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.UserNetworkStarter;
import com.calvira.sdk.function.point.IBuryingPoint;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;

/**
 * 账号注册弹窗
 */
public class NormalRegisterDialog extends BaseAnimationDialog implements View.OnClickListener {
    /**
     * 返回
     */
    @Inject("iv_back")
    private ImageView ivBack;
    /**
     * logo
     */
    @Inject("imageView6")
    private ImageView ivLogo;
    /**
     * 标题
     */
    @Inject("tv_panel_title")
    private TextView tvPanelTitle;
    /**
     * 账号输入框
     */
    @Inject("et_account")
    private EditText etAccount;
    /**
     * 账号布局
     */
    @Inject("ll_account")
    private LinearLayout llAccount;
    /**
     * 清除账号
     */
    @Inject("iv_del_account")
    private ImageView ivDelAccount;
    /**
     * 输入密码
     */
    @Inject("et_password")
    private EditText etPassword;
    /**
     * 清除密码
     */
    @Inject("iv_del_password")
    private ImageView ivDelPassword;
    /**
     * 是否显示密码
     */
    @Inject("iv_show_password")
    private ImageView ivShowPassword;
    /**
     * 同意协议勾选框
     */
    @Inject("cb_select_agreement")
    private CheckBox cbSelectAgreement;
    /**
     * 用户协议
     */
    @Inject("tv_user_agreement")
    private TextView tvUserAgreement;
    /**
     * 隐私政策
     */
    @Inject("tv_privacy_policy")
    private TextView tvPrivacyPolicy;
    /**
     * 账号注册
     */
    @Inject("btn_register")
    private Button btnRegister;
    /**
     * 版本号
     */
    @Inject("tv_version")
    private TextView tvVersion;

    /**
     * 用户网络启动器
     */
    private UserNetworkStarter starter = new UserNetworkStarter();

    /**
     * 账号名称
     */
    private String account;
    /**
     * Flipped by doShowPassword on each tap of the eye icon and passed to ViewUtil; false means
     * the password starts masked.
     */
    private boolean isShowPassword = false; //默认不显示密码
    /**
     * Held as fields so removeListener can detach the same watcher instances that initListener
     * attached.
     */
    private CloseableTextWatcher accountWatcher;
    private CloseableTextWatcher passwordWatcher;

    /**
     * 激活码
     */
    private void doActiactivationCode() {
        // The trimmed account text and the literal "1" go to the activation code dialog, and
        // registration only continues from that dialog's callback.
        BaseAnimationDialog dialog = GameActivationCodeDialog.getNewDialog(etAccount.getText().toString().trim(),
                "1");
        dialog.addActionCallBack(new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object o) {
                // On this path the button is disabled before the request, and doRegister's
                // callback turns it back on; the direct path from doRegisterStart does not disable
                // it.
                btnRegister.setEnabled(false);
                doRegister();
            }
        });
        // Shown on the fragment manager of the activity held by XJActivityManager, not on this
        // fragment's child manager.
        dialog.customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
    }

    /**
     * 返回
     */
    private void doBack() {
        // The dialog is dismissed before the close event is logged; both the back icon and the
        // back key come through here.
        customDismiss();
        //    关闭账号注册埋点
        IBuryingPointNew.Builder
                .build()
                .onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭账号注册弹窗",
                        "doBack", "");
    }

    /**
     * 账号注册
     */
    private void doRegister() {
        // This local shadows the account field, so the value sent is whatever the locked field
        // holds now, trimmed.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        RegisterRequest request = new RegisterRequest();
        request.setLoginName(account);
        request.setLoginPwd(password);
        // The same password is given to both password setters of the request.
        request.setYwPwd(password);
        // The visitor value "101" and the NORMAL login type are fixed for every request built by
        // this dialog.
        request.setVisitor("101");
        request.setTypeId(LoginType.NORMAL.getLoginType());
        starter.startRegister(mNetWorkHelper, XJActivityManager.getInstance().getActivity(), request,
                new ActionCallBack() {
                    @Override
                    public void onActionResult(String flag, Object o) {
                        // Success is detected by comparing the flag with the success result type's
                        // code turned into a string, and only that case closes the dialog.
                        if (flag.equals(LoginResultType.LOGIN_RESULT_TYPE_SUC.getResultType() + "")) {
                            customDismiss();
                        }
                        // Re-enabled on every outcome, so after a failure the user can press
                        // register again.
                        btnRegister.setEnabled(true);
                        // mCallBack receives every result, success or not, after the dialog has
                        // been closed or left open.
                        if (null != mCallBack) {
                            mCallBack.onActionResult(flag, o);
                        }
                    }
                });
    }

    /**
     * 开始注册
     */
    private void doRegisterStart() {
        // The config value "100" adds the activation code step; any other value, including null,
        // goes straight to doRegister.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.gameActivationCodeStatus)) {
            doActiactivationCode();
        } else {
            doRegister();
        }
    }

    /**
     * 显示隐藏密码输入
     */
    private void doShowPassword() {
        isShowPassword = !isShowPassword;
        ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), etPassword, isShowPassword,
                ivShowPassword);
    }

    /**
     * 获取弹窗对象
     */
    public static NormalRegisterDialog getNewDialog(String account) {
        Bundle args = new Bundle();
        // Stored under the key "string", which initBundle reads back.
        args.putString("string", account);
        NormalRegisterDialog dialog = new NormalRegisterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 对传入的参数进行解析
     */
    private void initBundle() {
        Bundle args = getArguments();
        // With no arguments, account stays null and initView shows an empty account field.
        if (null == args) {
            return;
        }
        account = args.getString("string");
    }

    private void initView() {
        // Fills every @Inject field from contentView, so it must run before any of those views is
        // used; onCreateView sets contentView first.
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);

        //标题
        tvPanelTitle.setText("账号注册");
        //账号输入
        etAccount.setText(TextUtils.isEmpty(account) ? "" : account);
        //账号输入框过滤空格
        CheckUtil.inputFilterSpace(etAccount);
        //密码框过滤空格
        CheckUtil.inputFilterSpace(etPassword);

        // Focus is set up first, and then the password box takes the cursor because the account is
        // not meant to be typed.
        ViewUtil.setFocusable(etAccount, etPassword);
        //默认光标放在密码输入框
        etPassword.requestFocus();

        //账号设置不可编辑
        etAccount.setCursorVisible(false);
        // The account field cannot take focus, so a tap only shows the toast and the prefilled
        // value is what gets validated and sent.
        etAccount.setFocusable(false);
        etAccount.setFocusableInTouchMode(false);
        etAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toast("不可编辑");
            }
        });

        //激活码
        if ("100".equals(XJDeviceConfig.sGlobalConfig.gameActivationCodeStatus)) {
            //注册按钮
            btnRegister.setText("下一步");
        }
        tvVersion.setText(XJGame.getSDKVersion());
        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));
    }

    /**
     * 隐私政策
     */
    private void openPrivacyPolicy() {
        PrivacyPolicyDialog dialog = PrivacyPolicyDialog.getNewDialog(0);
        dialog.customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
    }

    /**
     * 用户协议
     */
    private void openUserAgreement() {
        UserAgreementDialog dialog = UserAgreementDialog.getNewDialog(0);
        dialog.customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        ivDelAccount.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Each watcher is given the clear icon for its own field.
        accountWatcher = new CloseableTextWatcher(ivDelAccount);
        passwordWatcher = new CloseableTextWatcher(ivDelPassword);
        etAccount.addTextChangedListener(accountWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000002 matches the request code used in onClick; a cancelled result or any other code
        // leaves the box unticked and starts nothing.
        if (requestCode == 1000002 && resultCode == Activity.RESULT_OK) {
            //自动勾选协议的内容
            cbSelectAgreement.setChecked(true);
            // Both fields were already validated in onClick before the activity was launched, so
            // the flow resumes directly at doRegisterStart.
            doRegisterStart();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ivBack.getId()) {
            doBack();
        } else if (id == ivDelAccount.getId()) {
            //    点击清除账号输入埋点
            IBuryingPointNew.Builder
                    .build()
                    .onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "点击清除账号输入",
                            "ivDelAccount", "");
            // Clearing the account also clears the password, while the password icon clears only
            // the password.
            ViewUtil.clearInput(etAccount);
            ViewUtil.clearInput(etPassword);
        } else if (id == ivDelPassword.getId()) {
            //    点击清除密码输入埋点
            IBuryingPointNew.Builder
                    .build()
                    .onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "点击清除密码输入",
                            "ivDelPassword", "");
            ViewUtil.clearInput(etPassword);
        } else if (id == ivShowPassword.getId()) {
            doShowPassword();
        } else if (id == btnRegister.getId()) {
            //    点击注册按钮埋点
            IBuryingPointNew.Builder
                    .build()
                    .onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "点击注册按钮",
                            "btnRegister", "");
            //校验
            String account = CheckUtil.checkNomalAccountVaild(etAccount.getText().toString().trim());
            // The check returns an error message; an empty result means the value is valid, and a
            // non-empty one is shown as a toast and stops the click.
            if (!TextUtils.isEmpty(account)) {
                toast(account);
                return;
            }
            String password = CheckUtil.checkPasswdVaild(etPassword.getText().toString().trim());
            if (!TextUtils.isEmpty(password)) {
                toast(password);
                return;
            }
            //未勾选协议时先弹出协议确认页
            if (!cbSelectAgreement.isChecked()) {
                // The agreement activity's button is labelled with the given text, and its result
                // comes back through onActivityResult with this request code.
                Intent intent = SecondPrivacyAgreementActivity
                        .getNewIntent(XJActivityManager.getInstance().getActivity(), "同意并注册");
                startActivityForResult(intent, 1000002);
                return;
            }
            doRegisterStart();
        } else if (v.getId() == tvUserAgreement.getId()) {
            //用户协议
            openUserAgreement();
        } else if (v.getId() == tvPrivacyPolicy.getId()) {
            //隐私政策
            openPrivacyPolicy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView must be set before initView, because injection looks up the views inside it.
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView(
                "dialog_register_normal");
        //初始化参数数据
        initBundle();
        //    注册页面埋点
        IBuryingPoint.Builder.build().onPointRegisterPage();
        initView();
        iniCallback();

        //    显示账号注册弹窗埋点
        IBuryingPointNew.Builder
                .build()
                .onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示账号注册弹窗",
                        "onCreateView", "");
        return contentView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is consumed, closing through doBack; other keys return false so
        // default handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return false;
    }

    @Override
    public void removeListener() {
        // Undoes exactly what initListener attached, including the two text watchers.
        super.removeListener();
        ivDelAccount.setOnClickListener(null);
        ivBack.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        tvUserAgreement.setOnClickListener(null);
        tvPrivacyPolicy.setOnClickListener(null);
        btnRegister.setOnClickListener(null);
        etAccount.removeTextChangedListener(accountWatcher);
        etPassword.removeTextChangedListener(passwordWatcher);
    }

    private void iniCallback() {

    }
}
