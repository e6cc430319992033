/*
 * Runs the same phone-or-email verification flow as a user-center dialog, with no prefilled
 * account and no event logging. initView chooses SMS or voice mode from the global device config,
 * which sets both the code button text and the smsCodeStatus sent with each code request, and it
 * loads a channel logo. doGetCode requests a code and starts the countdown on success. doNext
 * checks the input and submits the check directly. On success it hands account, area code and
 * account type to the ButtonOnClickListener and leaves the dialog open.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.entity.type.ValidCodeType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;

public class ValidAccountUserCenterDialog extends BaseAnimationDialog implements
        View.OnClickListener {
    /**
     * Must be set before a check succeeds, because the success callback calls it without a null
     * check.
     */
    private ButtonOnClickListener buttonOnClickListener;
    @Inject("et_account")
    protected EditText etAccount;
    @Inject("tv_get_code")
    protected TimeTextView tvGetCode;
    @Inject("et_code")
    protected EditText etCode;
    @Inject("iv_del_account")
    protected ImageView ivDelAccount;
    @Inject("btn_next")
    protected Button btnNext;
    @Inject("iv_back")
    protected ImageView ivBack;

    @Inject("tv_version")
    protected TextView tvVersion;
    /**
     * getNewDialog and initBundle never set this, so the prefill in initView takes effect only if
     * it was assigned beforehand. doGetCode and doNext overwrite it with the trimmed input.
     */
    protected String account;
    private String areaCode = "86";
    private String currentAccount = "1";
    /**
     * Either "100" or "101", as chosen in initView, and copied into every code request.
     */
    protected String smsCodeStatus;
    protected int smsTypeId = 1;

    @Inject("imageView6")
    protected ImageView ivLogo;

    public ValidAccountUserCenterDialog() {
    }

    /**
     * Attaches an empty Bundle, so initBundle finds non-null arguments and resets smsTypeId.
     */
    public static ValidAccountUserCenterDialog getNewDialog() {
        Bundle args = new Bundle();
        ValidAccountUserCenterDialog fragment = new ValidAccountUserCenterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void initBundle() {
        if (getArguments() == null) return;
        smsTypeId = 1;
    }

    /**
     * Injection must come first because every following line uses injected views, including ivLogo
     * for the channel logo. Any config smsCodeStatus other than "100", null included, selects
     * voice mode and sends "101".
     */
    protected void initView() {
        ReflectResource mResource = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity());
        mResource.injectSuper(contentView, this);
        ViewUtil.setFocusable(etAccount, etCode);//处理EditText获得焦点和光标的显示等
        etAccount.requestFocus();//请求编辑框获得焦点
        CheckUtil.inputFilterSpace(etAccount, etCode);//过滤空格
        etAccount.addTextChangedListener(new CloseableTextWatcher(ivDelAccount));//添加监听，当输入框有字符删除图标的控制

        ViewUtil.configVerifyCodeBtn(XJActivityManager.getInstance().getActivity(), tvGetCode);
        // "100"：短信验证码，其他：语音验证
        if ("100".equals(XJDeviceConfig.sGlobalConfig.smsCodeStatus)) {
            tvGetCode.setText("获取验证码");
            smsCodeStatus = "100";
        } else {
            tvGetCode.setText("语音验证");
            smsCodeStatus = "101";
        }
        if (!TextUtils.isEmpty(account)) {//如果账号有信息即账号存在，设置账号的内容
            etAccount.setText(account);
        }
        //隐藏系统状态栏和底部导航栏
        hideSystemUI();
        tvVersion.setText(XJGame.getSDKVersion());//设置sdk版本号
        //设置渠道logo
        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(
                XJActivityManager.getInstance().getActivity()).getLayoutView(
                "dialog_valid_phone");
        initBundle();  //初始化传过来的Bundle
        initView();  //初始化View
        return contentView;
    }

    protected void doBack() {
        customDismiss();//隐藏该弹框
    }

    /**
     * 获取验证码实现按钮
     * 如果  手机号，那么点击获取验证码时，手机号填入VerifyCodeRequest获取验证码
     * 如果  邮箱，那么点击获取验证码时，邮箱填入VerifyCodeRequest获取验证码
     * 获取成功后TimeTextView 开始倒计时
     */
    protected void doGetCode() {
        String account = etAccount.getText().toString().trim();//获取输入框取得的手机号或者邮箱号
        if (TextUtils.isEmpty(account)) {//如获取的手机号或者邮箱号为空不处理
            toast("用户名不能为空");
            return;
        }
        this.account = account;
        VerifyCodeRequest request = new VerifyCodeRequest();//获取的验证码的请求体,并初始化
        //根据获取到的手机号或者邮箱号码发送不同的请求
        // "1"：手机号，"2":邮箱号码
        if (CheckUtil.isPhoneNumberValid(account)) {//获取验证码时提交的手机信息
            currentAccount = "1";
            request.setPhone(account);//如果是手机号那么，getPhone填入该手机号，bindEmail为空
            request.setBindEmail("");

        } else if (CheckUtil.checkEmailValid(account)) {//获取验证码时提交的邮箱信息
            currentAccount = "2";
            request.setPhone("");//bindEmail填入该邮箱号，Phone为空
            request.setBindEmail(account);
        } else {//处理手机号或者邮箱号非法时
            toast("用户名错误");
            return;
        }
        //获取验证码请求体，并提交手机验证码或者邮箱验证码
        request.setSmsCodeStatus(smsCodeStatus);//短信验证码状态
        request.setTypeId(smsTypeId);
        request.setAreaCode(areaCode);

        mNetWorkHelper.startTask(ApiRep.getValidCode(ValidCodeType.NORMAL, request),
                new NetWorkHelper.OnResultListener<DataResponse<VerifyCode>>() {
                    @Override
                    public void onFail(XJNetworkException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuc(DataResponse<VerifyCode> result) {
                        hideSystemUI();
                        tvGetCode.starRun();
                    }
                });

    }


    /**
     * 点击下一步按钮
     * 如果  手机号，那么点击时：校验短信验证码格式后提交服务器校验
     * 如果  邮箱，那么点击时：校验验证码非空后提交服务器校验
     */
    protected void doNext() {
        account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {//如果手机号码或者邮箱号码为空，那么不作处理
            ToastUtil.showToast("请输入用户名", XJActivityManager.getInstance().getActivity());
            return;
        }

        String code = etCode.getText().toString().trim();//获取输入的验证信息
        String msg = "";

        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();//验证码请求体
        if (CheckUtil.isPhoneNumberValid(account)) {//如果获取到的是手机号码，那么填入手机号并校验短信验证码
            currentAccount = "1";
            request.setPhone(account);
            msg = CheckUtil.checkCodeVaild(code);
        } else {//否则按邮箱号码处理
            currentAccount = "2";
            request.setBindEmail(account);
            if (TextUtils.isEmpty(code)) {
                msg = "请输入验证码";
            }
        }

        if (!TextUtils.isEmpty(msg)) {//弹出提示内容
            toast(msg);
            return;
        }
        //keyCode初始化为:“”
        request.setKeyCode("");
        request.setCode(code);
        mNetWorkHelper.startTask(ApiRep.validVerCode(ValidCodeType.NORMAL, request),
                new NetWorkHelper.OnResultListener<DataResponse<ValidVerifyCode>>() {
                    @Override
                    public void onFail(XJNetworkException e) {
                        // On this failure path the system bars are hidden again before the message
                        // shows, unlike doGetCode's failure path.
                        hideSystemUI();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuc(DataResponse<ValidVerifyCode> result) {
                        hideSystemUI();
                        btnNext.setEnabled(true);
                        // The dialog stays open after success, so closing it is left to the
                        // listener. The listener gets the area code as its second argument and "1"
                        // or "2" as the account type.
                        ValidAccountUserCenterDialog.this.buttonOnClickListener.onClick(account, areaCode, currentAccount);
                    }
                });
    }

    /**
     * 设置按钮监听器
     */
    public void setButtonOnClickListener(ButtonOnClickListener listener) {
        this.buttonOnClickListener = listener;
    }

    /**
     * 按钮监听器
     */
    public interface ButtonOnClickListener {
        // accountType 1：手机号码，2：邮箱号码
        void onClick(String account, String code, String accountType);
    }

    @Override
    public void onClick(View v) {
        // Handles back, clear, get-code and next only; there is no customer-service action in this
        // dialog.
        int id = v.getId();
        // 返回
        if (id == ivBack.getId()) {
            doBack();
        }
        // 清空输入框
        else if (id == ivDelAccount.getId()) {
            ViewUtil.clearInput(etAccount);
        }
        // 获取验证码
        else if (id == tvGetCode.getId()) {
            doGetCode();
        }
        // 下一步
        else if (id == btnNext.getId()) {
            doNext();
        }
    }

    @Override
    public void initListener() {
        // Registers the four views routed in onClick; removeListener clears the same four by
        // passing null.
        super.initListener();
        ViewUtil.checkViewAndSetEvent(ivBack, this);
        ViewUtil.checkViewAndSetEvent(ivDelAccount, this);
        ViewUtil.checkViewAndSetEvent(tvGetCode, this);
        ViewUtil.checkViewAndSetEvent(btnNext, this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        ViewUtil.checkViewAndSetEvent(ivBack, null);
        ViewUtil.checkViewAndSetEvent(ivDelAccount, null);
        ViewUtil.checkViewAndSetEvent(tvGetCode, null);
        ViewUtil.checkViewAndSetEvent(btnNext, null);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key closes the dialog through doBack and is consumed; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return false;
    }
}
