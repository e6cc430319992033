/*
 * First step of email sign-up. The user types an email, which is trimmed, checked and sent to the
 * user-check API as an EMAIL-type UserInfoRequest. The result goes to the IStepListener set
 * through addStepListener. Error 20002 with app code 101 starts registration. On success, a cached
 * entry for the address leads to auto-login and anything else leads to a normal login. Views are
 * injected by their @Inject names in onCreateView; click listeners are attached when the base
 * fade-in ends and removed on dismiss. Back, from the key or the back icon, dismisses the dialog.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.login.ILoginUI;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.login.UserInfoRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * 在未登陆前弹出的页面
 *
 */

public class EmailRegisterInputDialog extends BaseAnimationDialog implements View.OnClickListener, ILoginUI {


    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("imageView6")
    private ImageView ivLogo;
    @Inject("tv_version")
    private TextView tvVersion;
    @Inject("et_email")
    private EditText etEmail;
    @Inject("btn_next")
    private Button btnNext;
    /**
     * Must be set before the user taps next, because checkUser calls it without a null check.
     */
    private IStepListener stepListener;
    private String email;

    private void checkUser(final UserInfoRequest infoRequest) {
        mNetWorkHelper.startTask(ApiRep.checkUserInfo(infoRequest),
                new NetWorkHelper.OnResultListener<DataResponse<UserInfo>>() {
                    @Override
                    public void onFail(XJNetworkException e) {
                        // Only error 20002 is examined further. App code 101 means no account
                        // exists, so a UserInfo holding just the login name goes to registration.
                        // Code 102 shows the server message, and any other app code shows nothing.
                        // Every other error code shows a generic network toast.
                        if (e.getErrorCode() == 20002) {
                            if (e.getAppNetworkCode() == 101) {
                                //不存在，进入注册
                                UserInfo userInfo = new UserInfo();
                                userInfo.setLoginName(infoRequest.getLoginId());
                                stepListener.onStartRegister(EmailRegisterInputDialog.this, userInfo);
                            } else if (e.getAppNetworkCode() == 102) {
                                ToastUtil.showToast(e.getMessage(), mActivity);
                            }


                        } else {
                            ToastUtil.showToast("网络似乎有问题", mActivity);
                        }
                        LogNewUtil.getInstall().e(e.getMessage());
                    }

                    @Override
                    public void onSuc(DataResponse<UserInfo> response) {
                        // The cache is looked up through getUserInfoForPhone with the email as the
                        // key. A hit goes to auto-login; otherwise a new UserInfo carrying the
                        // email as both login name and input mobile number, plus the type id, goes
                        // to the login step.
                        UserInfo cacheInfo = LocalCacheHelper
                                .getInstance().getUserInfoForPhone(infoRequest.getLoginId());
                        if (cacheInfo != null) {
                            stepListener.onAutoLogin(EmailRegisterInputDialog.this, cacheInfo);
                        } else {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setLoginName(infoRequest.getLoginId());
                            userInfo.setInputMobileNo(infoRequest.getLoginId());
                            userInfo.setTypeId(infoRequest.getTypeId());
                            stepListener.onStartLogin(EmailRegisterInputDialog.this, userInfo);
                        }

                    }

                });
    }

    private void doBack() {
        customDismiss();
    }

    public static EmailRegisterInputDialog getNewDialog() {
        return new EmailRegisterInputDialog();
    }

    private void initCallBack() {
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);
    }

    private void initData() {

    }

    private void initView() {
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);
        // Has to follow inject, which is what fills tvVersion and ivLogo.
        tvVersion.setText(XJGame.getSDKVersion());
        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));
    }

    public void addStepListener(IStepListener listener) {
        this.stepListener = listener;
    }

    /**
     * The base calls this when the fade-in ends, so back and next respond only after the
     * animation.
     */
    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Ids are read from the injected views, because the layout is loaded by name and has no
        // fixed id constants here.
        if (vId == ivBack.getId()) {
            doBack();
        } else if (vId == btnNext.getId()) {
            // The trimmed input is kept in email; an empty or malformed address stops with a toast
            // before any request is sent.
            email = etEmail.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                ToastUtil.showToast("请输入邮箱", XJActivityManager.getInstance().getActivity());
                return;
            }
            if (!CheckUtil.checkEmailValid(email)) {
                ToastUtil.showToast("邮箱有误", XJActivityManager.getInstance().getActivity());
                return;
            }

            UserInfoRequest infoRequest = new UserInfoRequest();
            infoRequest.setLoginId(email);
            // The type id is the numeric EMAIL login type converted to a string.
            infoRequest.setTypeId(LoginType.EMAIL.getLoginType() + "");
            checkUser(infoRequest);

        }
    }

    @Override
    public void onCloseUI() {
        customDismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
                .getLayoutView("dialog_email_register_input");
        initView();
        initData();
        initCallBack();
        return contentView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Unlike the base, which only swallows back, this override also dismisses the dialog
        // through doBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * customDismiss calls this, and the injected views are used without checks, so the view must
     * already have been created.
     */
    @Override
    public void removeListener() {
        super.removeListener();
        ivBack.setOnClickListener(null);
        btnNext.setOnClickListener(null);
    }

    /**
     * Receives the next step after the email check; each method gets this dialog as ILoginUI so
     * that step can close it through onCloseUI.
     */
    public interface IStepListener {
        void onStartRegister(ILoginUI ui, UserInfo userInfo);

        void onAutoLogin(ILoginUI ui, UserInfo userInfo);

        void onStartLogin(ILoginUI ui, UserInfo userInfo);
    }
}
