/*
 * Shows a full-screen login overlay that the user cannot dismiss by outside touch, runs a slide
 * animation, then sends the login request for the given UserInfo. Results go through an optional
 * ActionCallBack. onCreate builds the layout and starts the slide, and the slide's end listener
 * calls startLogin. startLogin copies UserInfo fields into a UserInfoRequest and runs it on the
 * shared NetWorkHelper. Success, failure, a switch-account tap and a back press each report a
 * LoginResultType code as a string and dismiss the dialog. The helper is set to null on cancel and
 * on detach, so an animation that ends afterwards sends no request.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.R;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.login.XJLoginManager;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.login.UserInfoRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.Date;

/**
 * Description :登录过程中切换账号的提示框
 */
public class LoginLoadingDialog extends BaseFullScreenDialog implements View.OnClickListener {
    /**
     * Owns every network task started here; cancelLogin and onDetachedFromWindow set it to null,
     * and startLogin treats null as "login abandoned".
     */
    protected NetWorkHelper mNetWorkHelper = new NetWorkHelper();
    private String TAG = LoginLoadingDialog.class.getSimpleName();
    private UserInfo mUserInfo;
    private ActionCallBack mActionCallBack;
    private View contentView;
    @Inject("ll_root")
    private FrameLayout llRoot;
    @Inject("tv_login_name")
    private TextView tvLoginName;
    @Inject("tv_switch_account")
    private TextView tvSwitchAccount;
    @Inject("iv_loading")
    private ImageView ivLoading;
    @Inject("ll_move")
    private LinearLayout llMove;
    private Animation myAlphaAnimation;
    private String loginName;
    private UserInfoRequest loginRequest;
    private ObjectAnimator mMoveAnim;
    @Inject("imageView5")
    private ImageView ivLogo;

    /**
     * Private so that a callback can only be supplied through showDialog; the display name is
     * resolved here, before onCreate reads it in initView.
     */
    private LoginLoadingDialog(Context context, UserInfo userInfo, ActionCallBack actionCallBack) {
        super(context);
        mUserInfo = userInfo;
        mActionCallBack = actionCallBack;
        initLoginName();
    }

    /**
     * With this constructor mActionCallBack is null, so the login outcome is not reported to
     * anyone and only the dismiss happens.
     */
    public LoginLoadingDialog(Context context, UserInfo userInfo) {
        this(context, userInfo, null);
    }


    /**
     * Reports the cancel result before tearing down. Nulling the helper before cancelling
     * mMoveAnim matters, because ObjectAnimator.cancel() also calls onAnimationEnd, which calls
     * startLogin, and that call must find the helper null and return.
     */
    private void cancelLogin() {
        if (mActionCallBack != null) {
            mActionCallBack.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_CANCEL.getResultType() + "", "");
        }
        mNetWorkHelper.stopAllTask();
        mNetWorkHelper = null;
        if (myAlphaAnimation != null) {
            myAlphaAnimation.cancel();
        }
        if (mMoveAnim != null) {
            mMoveAnim.cancel();
        }
        dismiss();
    }

    private void initLoadingAnim() {
        myAlphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.xj_loading);
        //LinearInterpolator为匀速效果，Accelerateinterpolator为加速效果、DecelerateInterpolator为减速效果
        myAlphaAnimation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(myAlphaAnimation);
    }

    private void initLoginName() {
        loginName = UserManager.getShowAccountByUserInfo(mUserInfo);
    }

    /**
     * Builds the dialog and shows it at once; show() triggers onCreate, which starts the animation
     * and, through it, the request.
     */
    public static LoginLoadingDialog showDialog(Context context, UserInfo userInfo, ActionCallBack actionCallBack) {
        LoginLoadingDialog loginLoadingDialog = new LoginLoadingDialog(context, userInfo, actionCallBack);
        loginLoadingDialog.show();
        return loginLoadingDialog;
    }

    private void startLogin() {
        LogNewUtil.getInstall().d(TAG, "startLogin");
        // Guards against the animation ending after a cancel or detach has already released the
        // helper.
        if (mNetWorkHelper == null) {
            return;
        }
        loginRequest = new UserInfoRequest();
        // The password is copied only when CheckUtil.checkUserInfo returns false; otherwise the
        // request keeps no password, and passwd below is whatever the request holds.
        if (!CheckUtil.checkUserInfo(mUserInfo)) {
            LogNewUtil.getInstall().d(TAG, "check is user");
            loginRequest.setLoginPwd(mUserInfo.getLoginPwd());
        }
        // Chooses the login id in priority order: a valid mobile number, then a valid bound email,
        // then the login name. For example, an invalid mobile with a valid email sends the email.
        if (!TextUtils.isEmpty(mUserInfo.getInputMobileNo()) && CheckUtil.isPhoneNumberValid(mUserInfo.getInputMobileNo())) {
            loginRequest.setLoginId(mUserInfo.getInputMobileNo());
        } else if (!TextUtils.isEmpty(mUserInfo.getInputBindEmail()) && CheckUtil.checkEmailValid(mUserInfo.getInputBindEmail())) {
            loginRequest.setLoginId(mUserInfo.getInputBindEmail());
        } else {
            loginRequest.setLoginId(mUserInfo.getLoginName());
        }
        loginRequest.verificationCode = mUserInfo.getVerifyCode();
        loginRequest.setVisitor(mUserInfo.getVisitor());
        loginRequest.setTypeId(mUserInfo.getTypeId());
        loginRequest.setUserNo(mUserInfo.getUserNo());
        loginRequest.setAccessToken(mUserInfo.accessToken);
        // When no token is stored, the user number is sent in its place.
        loginRequest.setToken(TextUtils.isEmpty(mUserInfo.getToken()) ? mUserInfo.getUserNo() : mUserInfo.getToken());
        loginRequest.setThirdpartyNo(mUserInfo.getThirdpartyNo());
        loginRequest.setCode(mUserInfo.getCode());
        loginRequest.setInputMobileNo(mUserInfo.getInputMobileNo());
        loginRequest.setPhone(mUserInfo.getInputMobileNo());
        loginRequest.setInputBindEmail(mUserInfo.getInputBindEmail());
        loginRequest.setThirdpartyRemark(mUserInfo.getNickname());
        loginRequest.setAreaCode(mUserInfo.getAreaCode());
        loginRequest.isValidRemoteCodeSuc = mUserInfo.isValidRemoteCodeSuc();
        loginRequest.oneClickLoginParams = mUserInfo.oneClickLoginParams;
        // Captured before the async call so the success handler can put the password back onto the
        // returned UserInfo, since the server response is used as the stored account.
        final String passwd = loginRequest.getLoginPwd();
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "LoginLoadingDialog调用登录接口", "startLogin", "");
        mNetWorkHelper.startTask(ApiRep.login(loginRequest), new NetWorkHelper.OnResultListener<DataResponse<UserInfo>>() {
            @Override
            public void onSuc(DataResponse<UserInfo> result) {
                // The response object is enriched with the local login time and with the
                // third-party, type, mobile and email fields from the request, then passed
                // unchanged to the callback.
                final UserInfo userInfo = result.data;
                userInfo.setLoginPwd(passwd);
                userInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
                userInfo.setThirdpartyNo(loginRequest.getThirdpartyNo());
                userInfo.setTypeId(loginRequest.getTypeId());
                userInfo.setInputMobileNo(loginRequest.getInputMobileNo());
                userInfo.setInputBindEmail(loginRequest.getInputBindEmail());
                if (mActionCallBack != null) {
                    mActionCallBack.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_SUC.getResultType() + "", result.data);
                }
                dismiss();
            }

            @Override
            public void onFail(XJNetworkException e) {
                if (mActionCallBack != null) {
                    mActionCallBack.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "", e);
                }
                dismiss();
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "LoginLoadingDialog调用登录接口失败", "startLogin", e.getMessage());
            }
        });
    }

    private void switchAccount() {
        dismiss();
    }

    /**
     * Moves llMove down by 100dp over 1500ms, then repeats once in reverse back to 0. The run
     * therefore lasts about 3000ms before onAnimationEnd starts the login.
     */
    private void translateAnimationView() {
        mMoveAnim = ObjectAnimator.ofFloat(llMove, "translationY", 0f, ScreenUtil.dip2px(mContext, 100f));
        mMoveAnim.setDuration(1500).setRepeatCount(1);
        mMoveAnim.setRepeatMode(ValueAnimator.REVERSE);
        mMoveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogNewUtil.getInstall().log("动画结束开始登录请求");
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "登录飘窗-动画结束开始请求", "translateAnimationView", "loginType = " + XJLoginManager.getInstance().lastLoginType);
                startLogin();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                LogNewUtil.getInstall().log("登录下拉动画开始");
                super.onAnimationStart(animation);
            }
        });
        mMoveAnim.start();
    }

    /**
     * Must run after setContentView in onCreate, because it injects fields from contentView and
     * then uses tvSwitchAccount, llRoot and ivLoading directly.
     */
    public void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
        tvSwitchAccount.setOnClickListener(this);
        // llRoot gets this listener, but onClick acts only on tvSwitchAccount, so taps on the root
        // are consumed without any effect.
        llRoot.setOnClickListener(this);
        // Strips line breaks so a multi-line account name fits the single label; an empty or null
        // name shows the fixed loading text instead.
        final String loginName1 = !TextUtils.isEmpty(loginName) ? loginName.replaceAll("(\r\n|\r|\n|\n\r)", "") : "登录中";
        tvLoginName.setText(loginName1);
        tvSwitchAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSwitchAccount.getPaint().setAntiAlias(true);
        tvSwitchAccount.setTextColor(ChannelResourceManager.getInstance().getProtocolLinkAccentId(mContext));
        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(mContext, "lq_icon_logo"));
        initLoadingAnim();
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示登录飘窗", "initView", "loginName = " + loginName1 + " , loginType = " + XJLoginManager.getInstance().lastLoginType);
    }

    @Override
    public void onClick(View v) {
        // Switching account just cancels the pending login; the cancel result tells the caller to
        // offer another account.
        if (v.getId() == tvSwitchAccount.getId()) {
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "切换账号", "tvSwitchAccount", "");
            cancelLogin();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "登录飘窗-开始创建", "onCreate", "loginType = " + XJLoginManager.getInstance().lastLoginType);
        // The layout and llMove are looked up by hand here because translateAnimationView runs
        // before initView performs the reflective injection.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("floatview_switch_accout");
        llRoot = (FrameLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_root");
        llMove = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_move");
        setContentView(contentView);
        // Back is not routed through the normal cancel path; onKeyDown handles it instead so the
        // cancel result is reported.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        translateAnimationView();
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        // Covers dismissal by any route: the request is stopped and the helper nulled first, so
        // the onAnimationEnd fired by mMoveAnim.cancel() finds no helper and sends nothing.
        super.onDetachedFromWindow();
        if (mNetWorkHelper != null) {
            mNetWorkHelper.stopAllTask();
            mNetWorkHelper = null;
        }
        if (myAlphaAnimation != null) {
            myAlphaAnimation.cancel();
        }
        if (mMoveAnim != null) {
            mMoveAnim.cancel();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back-press event cancels; auto-repeat events from a held key fall
                // through to the default handling.
                if (event.getRepeatCount() == 0) {
                    cancelLogin();
                    return false;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
