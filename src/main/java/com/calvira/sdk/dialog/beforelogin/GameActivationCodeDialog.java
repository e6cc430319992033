/*
 * Asks for an activation code for the account in loginName, with wording chosen by fromType.
 * getNewDialog packs the login name and type into arguments; onCreateView reads them, injects the
 * views and adds a watcher that enables confirm only while text is present. Confirm sends the code
 * with check type 101. On success it reports code 100 and the response to the ActionCallBack and
 * dismisses; on failure it toasts the server message. Showing, closing, the request and its
 * response are each reported through IBuryingPointNew.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.SimpleTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;

/**
 * 账户激活码输入弹窗
 *
 */

public class GameActivationCodeDialog extends BaseAnimationDialog implements View.OnClickListener {


    @Inject("iv_back")
    private ImageView ivBack;
    @Inject("tv_describe")
    private TextView tvDescribe;
    @Inject("et_code")
    private EditText etCode;
    @Inject("btn_confirm")
    private Button btnConfirm;

    /**
     * Both values come from the arguments set by getNewDialog; fromType is compared with
     * REGISTER_CODE and UPDATE_CODE to choose the text in initView.
     */
    private String fromType, loginName;
    public static final String REGISTER_CODE = "1";
    public static final String UPDATE_CODE = "2";

    public interface OnCallback {
        void success();
    }


    /**
     * true enables the button with the channel's button drawable; false disables it and sets the
     * gray border shape.
     */
    private void banConfirmButton(boolean isCanClick) {
        if (isCanClick) {
            btnConfirm.setEnabled(true);
            btnConfirm.setBackground(ChannelResourceManager.getInstance().getChannelButtonDrawable(XJActivityManager.getInstance().getActivity()));
        } else {
            btnConfirm.setEnabled(false);
            btnConfirm.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
                    .getDrawable("border_shape_txv_solid_gray"));
        }
    }

    private void doBack() {
        customDismiss();
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭激活码激活弹窗", "doBack", "");
    }

    private void doConfirm() {
        // The text is sent untrimmed; only an empty field is stopped, with a toast.
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toast("请输入激活码");
            return;
        }
        GameActivationCodeRequest request = new GameActivationCodeRequest();
        request.setCheckType("101");
        request.setActivationCode(code);
        request.setLoginName(loginName);

        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "确认激活接口", "doConfirm", "loginName = " + loginName);

        mNetWorkHelper.startTask(ApiRep.gameActivationCode(request), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onFail(XJNetworkException e) {
                toast(e.getMessage());
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "确认激活接口失败", "doConfirm", e.getMessage());

            }

            @Override
            public void onSuc(DataResponse<Object> response) {
                // mCallBack is optional; when it is set, it gets result code 100 and the raw
                // response before the dialog fades out.
                if (mCallBack != null) {
                    mCallBack.onActionResult("100", response);
                }
                customDismiss();
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "确认激活接口成功", "doConfirm", "");
            }
        });
    }


    /**
     * Arguments are kept when the fragment is re-created, so loginName and fromType are passed
     * under the keys name and type instead of being set as fields.
     */
    public static GameActivationCodeDialog getNewDialog(String loginName, String fromType) {
        Bundle bundle = new Bundle();
        bundle.putString("name", loginName);
        bundle.putString("type", fromType);
        GameActivationCodeDialog dialog = new GameActivationCodeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        // With no arguments both fields stay null, so no description is set and the request
        // carries a null login name.
        if (bundle == null) {
            return;
        }
        loginName = bundle.getString("name");
        fromType = bundle.getString("type");
    }

    private void initCallBack() {

    }

    private void initView() {
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);

        // The button starts disabled. The watcher enables it once the field holds at least one
        // character: typing one letter enables it, and deleting that letter disables it again.
        btnConfirm.setEnabled(false);
        ViewUtil.setFocusable(etCode);
        etCode.requestFocus();
        etCode.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    banConfirmButton(true);
                } else {
                    banConfirmButton(false);
                }
            }
        });

        // REGISTER_CODE sets the description and also relabels the button. UPDATE_CODE changes
        // only the description. Any other value keeps the layout's text.
        if (REGISTER_CODE.equals(fromType)) {
            tvDescribe.setText("激活码仅可使用一次,用后即废!");
            btnConfirm.setText("注册");
        } else if (UPDATE_CODE.equals(fromType)) {
            tvDescribe.setText("激活有效期限已过,需使用新激活码激活!");
        }

        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示激活码激活弹窗", "initView", "fromType = " + fromType);
    }

    /**
     * The base calls this when the fade-in ends, so back and confirm respond only after the
     * animation.
     */
    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == ivBack.getId()) {
            doBack();
        } else if (vId == btnConfirm.getId()) {
            doConfirm();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
                .getLayoutView("dialog_game_activation_code");
        initBundle();
        initView();
        initCallBack();
        return contentView;
    }

    /**
     * customDismiss calls this before the fade-out, so clicks during the fade are ignored.
     */
    @Override
    public void removeListener() {
        super.removeListener();
        ivBack.setOnClickListener(null);
        btnConfirm.setOnClickListener(null);
    }
}
