/*
 * Runs a forgotten-password step: the user enters a phone number or email, asks for a verification
 * code, then submits it for a server check. onCreateView loads the layout and reads the optional
 * UserInfo to prefill the account. It then injects the views, and onClick routes clicks to
 * doGetCode, doNext or the customer-service screen. doGetCode sends the code request and starts
 * the countdown on success. doNext checks the input locally and hands it to doValidVerifyCode,
 * whose success passes account, area code and account type to the registered ButtonOnClickListener
 * and then dismisses the dialog.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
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
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;

public class ValidAccountDialog extends BaseAnimationDialog implements
        View.OnClickListener {
    /**
     * Receives the result of a successful code check. It must be set through
     * setButtonOnClickListener before that check succeeds, because the success callback calls it
     * without a null check.
     */
    private ButtonOnClickListener buttonOnClickListener;// 按钮监听器
    @Inject("et_account")
    protected EditText etAccount;//输入账户
    @Inject("tv_get_code")
    protected TimeTextView tvGetCode;//获取验证码按钮
    @Inject("et_code")
    protected EditText etCode;//输入验证码
    @Inject("iv_del_account")
    protected ImageView ivDelAccount;//清空图片
    @Inject("btn_next")
    protected Button btnNext;//下一步按钮
    @Inject("iv_back")
    protected ImageView ivBack;//返回按钮
    private UserInfo mCurrentUserInfo;//当前用户信息
    @Inject("iv_customer")
    private ImageView tvContactCustomer;// 联系在线客服图片
    @Inject("tv_version")
    protected TextView tvVersion;//sdk版本号
    /**
     * Prefilled from the UserInfo login name, then overwritten with the trimmed input by doGetCode
     * and doNext; the success callback reads whatever it holds at that moment.
     */
    protected String account;//账户
    /**
     * Sent unchanged with every code request and passed as the second argument to the listener;
     * nothing in this class reassigns it.
     */
    private String areaCode = "86";//地区码
    /**
     * Account type handed to the listener, "1" for phone or "2" for email, as set by whichever of
     * doGetCode or doNext ran last.
     */
    private String currentAccount = "1";//当前账户
    private String TAG = "ValidAccountDialog";
    /**
     * Copied into each code request; this class never assigns it, so it stays null unless
     * something outside this class sets it.
     */
    protected String smsCodeStatus;
    protected int smsTypeId = 1;

    public ValidAccountDialog() {
    }

    /**
     * 获取ValidAccountDialog实例
     */
    public static ValidAccountDialog getNewDialog(UserInfo entity) {
        Bundle args = new Bundle();
        if (entity != null) {
            args.putSerializable("entity", entity);
        }
        ValidAccountDialog fragment = new ValidAccountDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 初始化传过来的bundle
     */
    private void initBundle() {
        Bundle args = getArguments();
        if (args == null) return;
        mCurrentUserInfo = (UserInfo) args
                .getSerializable("entity");
        if (mCurrentUserInfo != null)
            account = mCurrentUserInfo.getLoginName();

        smsTypeId = 1;

    }

    protected void initView() {
        ReflectResource mResource = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity());//获取反射读取的接口资源
        mResource.injectSuper(contentView, this);//注入相关的View对象

        /**
         * EditText 处理获得焦点和获得焦点时光标的处理
         */
        ViewUtil.setFocusable(etAccount, etCode);//处理EditText获得焦点和光标的显示等
        etAccount.requestFocus();//请求编辑框获得焦点
        CheckUtil.inputFilterSpace(etAccount, etCode);//过滤空格
        etAccount.addTextChangedListener(new CloseableTextWatcher(ivDelAccount));//添加监听，当输入框有字符删除图标的控制
        tvGetCode.setText("获取");//设置获取验证码的按钮区域
        if (!TextUtils.isEmpty(account)) {//如果账号有信息即账号存在，设置账号的内容
            etAccount.setText(account);
            etAccount.setSelection(account.length());
        }
        //隐藏系统状态栏和底部导航栏
        hideSystemUI();
        tvVersion.setText(XJGame.getSDKVersion());//设置sdk版本号
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(
                XJActivityManager.getInstance().getActivity()).getLayoutView(
                "dialog_valid_phone");
        initBundle();  //初始化传过来的Bundle
        initView();  //初始化View
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示忘记密码,获取验证码弹窗", "onCreateView", "");
        return contentView;
    }

    /**
     * Shared by the back icon and the hardware back key, so both close the dialog and log the same
     * close event.
     */
    protected void doBack() {
        customDismiss();//隐藏该弹框
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭忘记密码,获取验证码弹窗", "doBack", "");
    }

    /**
     * 获取验证码实现按钮
     * 如果  手机号，那么点击获取验证码时，手机号填入VerifyCodeRequest获取验证码
     * 如果  邮箱，那么点击获取验证码时，邮箱填入VerifyCodeRequest获取验证码
     * 获取成功后TimeTextView 开始倒计时
     */
    protected void doGetCode() {
        // This local copy shadows the field so the callback sees a fixed value; the field is also
        // updated below for doNext and the listener.
        final String account = etAccount.getText().toString().trim();//获取输入框取得的手机号或者邮箱号

        if (TextUtils.isEmpty(account)) {//如获取的手机号或者邮箱号为空不处理
            toast("用户名不能为空");
            return;
        }

        VerifyCodeRequest request = new VerifyCodeRequest();//获取的验证码的请求体
        this.account = account;//记录输入的账号
        // "1"：手机号，"2":邮箱号码
        if (CheckUtil.isPhoneNumberValid(account)) {//忘记密码，获取验证码时提交的手机信息
            currentAccount = "1";

            request.setPhone(account);//如果是手机号那么，getPhone填入该手机号，bindEmail为空
            request.setBindEmail("");

        } else if (CheckUtil.checkEmailValid(account)) {//忘记密码，获取验证码时提交的邮箱信息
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

        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "忘记密码，获取验证码接口", "doGetCode", "account = " + account);

        mNetWorkHelper.startTask(ApiRep.getValidCode(ValidCodeType.NORMAL, request),
                new NetWorkHelper.OnResultListener<DataResponse<VerifyCode>>() {
                    @Override
                    public void onFail(XJNetworkException e) {
                        // Failure shows the message and is logged; the countdown does not start.
                        toast(e.getMessage());
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "忘记密码，获取验证码接口失败", "doGetCode", e.getMessage());
                    }

                    @Override
                    public void onSuc(DataResponse<VerifyCode> result) {
                        // Hides the system bars again, as initView does, and then starts the
                        // countdown on the code button.
                        hideSystemUI();
                        tvGetCode.starRun();
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "忘记密码，获取验证码接口成功", "doGetCode", "");
                    }
                });
    }


    /**
     * 点击下一步按钮
     * 如果  手机号，那么点击时：校验短信验证码格式后提交服务器校验
     * 如果  邮箱，那么点击时：校验验证码非空后提交服务器校验
     */
    protected void doNext() {
        account = etAccount.getText().toString().trim();//获取输入的手机号码或者邮箱号码

        if (TextUtils.isEmpty(account)) {//如果手机号码或者邮箱号码为空，那么不作处理
            ToastUtil.showToast("请输入用户名", XJActivityManager.getInstance().getActivity());
            return;
        }

        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();//验证码请求体
        String msg = "";
        String code = etCode.getText().toString().trim();//获取输入的验证信息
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
        //向服务器提交请求
        doValidVerifyCode(request);
    }

    /**
     * 提交校验验证码
     */
    private void doValidVerifyCode(ValidVerifyCodeRequest request) {
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "忘记密码-校验验证码接口", "doValidVerifyCode", "");
        mNetWorkHelper.startTask(ApiRep.validVerCode(ValidCodeType.NORMAL, request),
                new NetWorkHelper.OnResultListener<DataResponse<ValidVerifyCode>>() {
                    @Override
                    public void onFail(XJNetworkException e) {
                        toast(e.getMessage());
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "忘记密码，校验验证码接口失败", "doValidVerifyCode", e.getMessage());
                    }

                    @Override
                    public void onSuc(DataResponse<ValidVerifyCode> result) {
                        hideSystemUI();
                        btnNext.setEnabled(true);
                        ValidAccountDialog.this.buttonOnClickListener.onClick(account, areaCode, currentAccount);
                        customDismiss();
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "忘记密码，校验验证码接口成功", "doValidVerifyCode", "");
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
        // Compares the clicked id against each injected view's id, so all five views must have
        // been found by injection.
        int id = v.getId();
        // 返回
        if (id == ivBack.getId()) {
            doBack();
        }
        // 清空输入框
        else if (id == ivDelAccount.getId()) {
            IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "删除账号", "ivDelAccount", "etAccount = " + etAccount.getText().toString());
            ViewUtil.clearInput(etAccount);
        }
        // 获取验证码
        else if (id == tvGetCode.getId()) {
            doGetCode();
        }
        // 下一步
        else if (id == btnNext.getId()) {
            doNext();
        } else if (id == tvContactCustomer.getId()) {
            doContactCustomer();
        }
    }

    /**
     * 跳转客服
     */
    private void doContactCustomer() {
            // Starts the customer-service activity from the activity held by XJActivityManager;
            // this dialog is not dismissed.
            XJActivityManager.getInstance().getActivity().startActivity(new Intent(XJActivityManager.getInstance().getActivity(), CustomServiceActivity.class));
    }

    @Override
    public void initListener() {
        // Runs the base setup first, then registers this dialog as click listener on the five
        // clickable views; removeListener undoes each registration by passing null.
        super.initListener();
        ViewUtil.checkViewAndSetEvent(ivBack, this);
        ViewUtil.checkViewAndSetEvent(ivDelAccount, this);
        ViewUtil.checkViewAndSetEvent(tvGetCode, this);
        ViewUtil.checkViewAndSetEvent(btnNext, this);
        ViewUtil.checkViewAndSetEvent(tvContactCustomer, this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        ViewUtil.checkViewAndSetEvent(ivBack, null);
        ViewUtil.checkViewAndSetEvent(ivDelAccount, null);
        ViewUtil.checkViewAndSetEvent(tvGetCode, null);
        ViewUtil.checkViewAndSetEvent(btnNext, null);
        ViewUtil.checkViewAndSetEvent(tvContactCustomer, null);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so doBack handles it instead of the default
        // handling; every other key falls through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return false;
    }
}
