/*
 * Shows a form where the user types a new password twice, checks both entries locally, and sends a
 * password-update request for the account given when the dialog was created. getNewDialog stores
 * account, area code and account type in the arguments, and onCreateView reads them back through
 * initBundle before initView injects the widgets. Clicks go through onClick. The submit button
 * runs the no-argument doUpdatePassword, which validates the input and builds the request, then
 * passes it to the overload that sends it through mNetWorkHelper. On success the dialog reports
 * code "100" to mCallBack, flags the cached user as having changed the password, and closes. On
 * failure it shows the error and stays open, and every step also logs a tracking event under TAG.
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
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.http.response.update.UpdatePwdResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;

public class UpdatePasswordDialog extends BaseAnimationDialog implements View.OnClickListener {
    private static final String PARAM_ACCOUNT = "account";
    private static final String PARAM_AREA_CODE = "areaCode";
    private static final String PARAM_ACCOUNT_TYPE = "accountType";

    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("tv_version")
    private TextView tvVersion;
    @Inject("imageView6")
    private ImageView tvLogo;
    @Inject("et_password")
    private EditText etPassword;
    @Inject("iv_del_password")
    private ImageView ivDelPassword;
    @Inject("iv_show_password")
    private ImageView ivShowPassword;
    @Inject("et_re_password")
    private EditText etRePassword;
    @Inject("iv_del_re_password")
    private ImageView ivDelRePassword;
    @Inject("iv_show_re_password")
    private ImageView ivShowRePassword;
    @Inject("btn_update_password")
    private Button btnUpdatePassword;
    private String account;
    private String areaCode;
    private boolean showPasswordStatus = false;
    private boolean showRePasswordStatus = false;
    /**
     * initBundle replaces this default whenever arguments exist, so a missing key leaves it null.
     * With null or any value other than "1" or "2", the request carries neither a phone nor an
     * email.
     */
    private String accountType = "1";//1:手机 2:邮箱

    private String TAG = "UpdatePasswordDialog";

    /**
     * The back arrow and the hardware back key both end here, so closing this way never sends a
     * request.
     */
    private void doBack() {
        super.customDismiss();

        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "点击返回按钮", "doBack", "");
    }

    private void doUpdatePassword(UpdatePwdRequest request) {
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "更新密码接口", "doUpdatePassword", "");
        // The result arrives asynchronously. Only the success path dismisses the dialog, so after
        // a failure the typed passwords stay in the fields for a retry.
        mNetWorkHelper.startTask(ApiRep.updatePwdByName(request), new NetWorkHelper.OnResultListener<DataResponse<UpdatePwdResponse>>() {
            @Override
            public void onFail(XJNetworkException e) {
                toast(e.getMessage());
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "更新密码接口失败", "doUpdatePassword", e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<UpdatePwdResponse> response) {
                // The callback gets a new UserInfo that holds only the login name, not the cached
                // user object.
                UserInfo userInfo = new UserInfo();
                userInfo.setLoginName(account);
                if (mCallBack != null) {
                    mCallBack.onActionResult("100", userInfo);
                }

                // Sets the flag on the user cached in UserManager, so later reads of hasChangePwd
                // return true without another request.
                if (UserManager.getUserInfo()!=null){
                    UserManager.getUserInfo().hasChangePwd=true;
                }

                ToastUtil.showToast("修改密码成功！", XJActivityManager.getInstance().getActivity());
                customDismiss();

                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "更新密码接口成功", "doUpdatePassword", "");
            }
        });
    }

    /**
     * The values travel in the arguments Bundle because initBundle reads them back in
     * onCreateView. An instance built directly with the constructor has a null account.
     */
    public static UpdatePasswordDialog getNewDialog(String account, String areaCode, String accountType) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ACCOUNT, account);
        bundle.putString(PARAM_AREA_CODE, areaCode);
        bundle.putString(PARAM_ACCOUNT_TYPE,accountType);
        UpdatePasswordDialog updatePasswordDialog = new UpdatePasswordDialog();
        updatePasswordDialog.setArguments(bundle);
        return updatePasswordDialog;
    }

    /**
     * Without arguments, account and areaCode stay null and accountType keeps "1".
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        account = bundle.getString(PARAM_ACCOUNT);
        areaCode = bundle.getString(PARAM_AREA_CODE);
        accountType = bundle.getString(PARAM_ACCOUNT_TYPE);
    }

    private void initView() {
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);
        tvVersion.setText(XJGame.getSDKVersion());
        CheckUtil.inputFilterSpace(etPassword, etRePassword);

        ViewUtil.setFocusable(etPassword,etRePassword);
        etPassword.requestFocus();

        // Each field gets its own watcher, bound to the delete icon beside that field.
        etPassword.addTextChangedListener(new CloseableTextWatcher(ivDelPassword));
        etRePassword.addTextChangedListener(new CloseableTextWatcher(ivDelRePassword));

        tvLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(
                XJActivityManager.getInstance().getActivity(),
                "lq_icon_logo"));

    }

    /**
     * removeListener detaches exactly these six views, so a new clickable view must be added to
     * both methods.
     */
    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);

        ivDelPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);

        ivDelRePassword.setOnClickListener(this);
        ivShowRePassword.setOnClickListener(this);

        btnUpdatePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Matches the clicked view by comparing ids with the injected widgets. A view added to
        // initListener but missing here is silently ignored.
        if (viewId == ivBack.getId()) {
            doBack();
        } else if (viewId == ivDelPassword.getId()) {
            ViewUtil.clearInput(etPassword);
        } else if (viewId == ivShowPassword.getId()) {//显示隐藏密码
            // Each field keeps its own toggle flag, so the two fields show or hide independently.
            // The first tap sets the flag to true.
            showPasswordStatus = !showPasswordStatus;
            ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), etPassword, showPasswordStatus, ivShowPassword);
        } else if (viewId == ivDelRePassword.getId()) {
            ViewUtil.clearInput(etRePassword);
        } else if (viewId == ivShowRePassword.getId()) {
            showRePasswordStatus = !showRePasswordStatus;
            ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), etRePassword, showRePasswordStatus, ivShowRePassword);
        } else if (viewId == btnUpdatePassword.getId()) {
            doUpdatePassword();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
                .getLayoutView("dialog_update_password");

        initBundle();
        initView();

        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示更新密码弹窗", "onCreateView", "");

        return contentView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return false;
    }

    @Override
    public void removeListener() {
        ivBack.setOnClickListener(null);

        ivDelPassword.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);

        ivDelRePassword.setOnClickListener(null);
        ivShowRePassword.setOnClickListener(null);

        btnUpdatePassword.setOnClickListener(null);
    }

    /**
     * Both entries are trimmed, then each is checked by checkPasswdVaild, where a non-empty
     * message means the entry is invalid. The first failing check shows its message and returns.
     * For example, "abc123 " and "abc123" trim to the same value and pass, while a mismatch is
     * reported only after both entries pass on their own.
     */
    private void doUpdatePassword() {
        String inputPassword = etPassword.getText().toString().trim();//密码
        String inputRePassword = etRePassword.getText().toString().trim();//确认密码
        //获取验证结果
        String passwordMsg = CheckUtil.checkPasswdVaild(inputPassword);
        String repeatPasswordMsg = CheckUtil.checkPasswdVaild(inputRePassword);

        if (!TextUtils.isEmpty(passwordMsg)) {
            ToastUtil.showToast(passwordMsg, XJActivityManager.getInstance().getActivity());
            return;

        }

        if (!TextUtils.isEmpty(repeatPasswordMsg)) {
            ToastUtil.showToast(repeatPasswordMsg, XJActivityManager.getInstance().getActivity());
            return;

        }

        if (!inputPassword.equals(inputRePassword)) {
            ToastUtil.showToast("两次密码输入不一致", XJActivityManager.getInstance().getActivity());
            return;
        }
        
        // The userNo is added only when a user is cached. Otherwise the request identifies the
        // account only through the phone or email set below.
        UserInfo userInfo = UserManager.getUserInfo();

        UpdatePwdRequest request = new UpdatePwdRequest();
        if (userInfo != null) {
            request.setUserNo(userInfo.getUserNo());
        }
        if ("1".equals(accountType)) {
            request.setPhone(account);
        } else if ("2".equals(accountType)) {
            request.setBindEmail(account);
        }
        request.setLoginPwd(inputPassword);
        request.setNewLoginPwd(inputPassword);

        doUpdatePassword(request);
    }

}
