/*
 * Abstract base for login screens that drives phone-number and SMS-code login, an account-history
 * dropdown, an area-code dropdown, and the other login buttons, passing each sign-in to
 * UserLoginProxy. Results come back through doLoginResult, which reports success, failure or
 * cancel to the XJLoginManager callback and decides whether to reopen the home screen through the
 * subclass's showHomeActivity. The subclass must bind the protected views before calling the init
 * methods. initAccountHistoryList must run before initPhoneLoginCallback, which uses
 * mOptionsAdapter, and initAreaCodeList must run before it too, because the area-code response
 * fills dictAreaList and posts through areaListView. The field areaCode is written by the history
 * prefill, by a history tap and by an area tap, and doGetCode reads it with smsCodeStatus, which
 * initSMSCodeStatus sets.
 */
package com.calvira.sdk.function.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.adapter.OptionsAdapter;
import com.calvira.sdk.adapter.OptionsAreaAdapter;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.beforelogin.PrivacyPolicyDialog;
import com.calvira.sdk.dialog.beforelogin.SecondPrivacyAgreementActivity;
import com.calvira.sdk.dialog.beforelogin.UserAgreementDialog;
import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.entity.RemoteLoginUserInfo;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.entity.XJMobileAreaCode;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.entity.type.ValidCodeType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.login.view.OtherLoginType;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.DataTransformUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.widget.TimeTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description : <br/>
 * 登录页基类 <br/>
 */

public abstract class BaseLoginActivity extends BaseXJActivity {
    private String TAG = getClass().getSimpleName();
    /**
     * 用户信息列表
     */

    private List<UserInfo> mUserInfos;

    /**
     * Adapter over mUserInfos, created in initAccountHistoryList and then used by the delete
     * callback and both popup show methods, so those must not run before it exists.
     */
    private OptionsAdapter mOptionsAdapter;

    /**
     * 输入账号下拉框
     */
    private ListView accountList;

    /**
     * 输入账号下拉View
     */
    private View listContentView;


    /**
     * 输入账号下拉框
     */
    private PopupWindow ppw;

    /**
     * 免密登录的View
     */
    private View loginPhoneView;

    /***
     * 输入手机号的View
     */
    protected View inputPhoneView;

    /**
     * 账户输入框
     */
    protected EditText etAccount;

    /**
     * 验证码输入框
     */
    protected EditText etCode;

    /***
     * 账号输入框删除按钮
     */
    protected ImageView ivDelAccount;

    /**
     * 发送验证码按钮
     */
    protected TimeTextView tvSendCode;

    /**
     * 切换区号
     */
    protected TextView tvAreaCode;
    //保存区号
    protected String areaCode = "86";

    //区号列表
    private List<DictArea> dictAreaList;
    /**
     * The area dropdown's adapter, list and content view are created by initAreaCodeList. The
     * popup itself is created lazily on first show.
     */
    private OptionsAreaAdapter optionsAreaAdapter;
    private ListView areaListView;
    private PopupWindow areaPopUpWindow;
    private View areaListContentView;

    //点击按钮时间
    private long clickTime = 0;

    //获取当前区号信息
    private XJMobileAreaCode mCurrentAreaCode;

    //验证码状态
    private String smsCodeStatus;

    /**
     * 登录结果类型
     */
    public OtherLoginType loginResultType;

    protected abstract boolean hasAgreeAgreement();

    /***
     * 显示登录首页
     */
    protected abstract void showHomeActivity(boolean isRequestOutCallback);

    /***
     * 点击了登录方式
     */
    protected void onClickOtherLoginType(OtherLoginType resultType, boolean isAgree) {
        // Stored before dispatch so the chosen option stays readable after this method returns,
        // even when it only opens the agreement screen.
        loginResultType = resultType;
        switch (resultType) {
            case TYPE_OTHER_LOGIN__CUSTOM:
                showHomeActivity(false);
                toContactCustomer();
                break;
            case TYPE_OTHER_LOGIN_TAPTAP:
                if (isAgree) {
                    showHomeActivity(false);
                    IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "一键登录其他按钮,taptap登录", "onClickOtherLoginType", "loginResultType = "+ resultType);
                    doTapTapLogin();
                } else {
                    // Without agreement, no login starts. The second agreement screen is opened
                    // instead, and its answer returns through onActivityResult with request code
                    // 1000002.
                    startActivityForResult(SecondPrivacyAgreementActivity.getNewIntent(this, "同意并登录"), 1000002);
                }
                break;
            case TYPE_OTHER_LOGIN__WECHAT:
                if (isAgree) {
                    showHomeActivity(false);
                    IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "一键登录其他按钮,微信登录", "onClickOtherLoginType", "loginResultType = "+ resultType);
                    doWeiXinLogin();
                } else {
                    startActivityForResult(SecondPrivacyAgreementActivity.getNewIntent(this, "同意并登录"), 1000002);
                }
                break;
            case TYPE_OTHER_LOGIN_ACCOUNT:
                showHomeActivity(false);
                // Account login starts with no user info, so the proxy decides what to show,
                // unlike a history tap, which passes the stored user.
                UserLoginProxy.getInstance().signIn(LoginType.NORMAL, this, null);
                break;
            case TYPE_OTHER_LOGIN_DOUYIN:
                if (isAgree) {
                    showHomeActivity(false);
                    UserLoginProxy.getInstance().signIn(LoginType.DOUYIN, this, null);
                } else {
                    startActivityForResult(SecondPrivacyAgreementActivity.getNewIntent(this, "同意并登录"), 1000002);
                }
                break;
            case TYPE_OTHER_LOGIN_TEST_ACCOUNT:
                showHomeActivity(false);
                UserLoginProxy.getInstance().signIn(LoginType.TEST_ACCOUNT, this, null);
                break;
            case TYPE_OTHER_LOGIN_OVERSEA:
                showHomeActivity(false);
                toOverSeaLogin();
                break;
            default:
        }
    }

    /***
     * 初始化账号历史列表
     */
    protected void initAccountHistoryList() {
        // Layout and widget are looked up by resource name through ReflectResource rather than
        // generated R ids.
        listContentView = ReflectResource.getInstance(this).getLayoutView("pop_options");

        accountList = (ListView) ReflectResource.getInstance(this).getWidgetView(listContentView, "list");

        mUserInfos = new ArrayList<>();
        // Only history entries saved for SMS-code login are offered, copied into a fresh list that
        // the adapter then owns.
        List<UserInfo> userInfos = LocalCacheHelper.getInstance().getAllHistoryUserListForType(LoginType.VALID_CODE);
        if (userInfos != null && !userInfos.isEmpty()) {
            for (int i = 0; i < userInfos.size(); i++) {
                mUserInfos.add(userInfos.get(i));
            }
        }

        //自动填充手机
        UserInfo userInfo = null;
        if (mUserInfos != null && !mUserInfos.isEmpty()) {
            // The first cached entry is used to prefill the phone field and the area code.
            userInfo = mUserInfos.get(0);
        }
        if (!CheckUtil.checkUserInfo(userInfo)) {
            if (!CheckUtil.checkNull(userInfo.getInputMobileNo())) {
                etAccount.setText(userInfo.getInputMobileNo());
                accountSelection();
                // A blank stored area code falls back to "86", so tvAreaCode never shows a bare
                // "+".
                areaCode = CheckUtil.checkNull(userInfo.getAreaCode()) ? "86" : userInfo.getAreaCode();
                tvAreaCode.setText("+" + areaCode);
            }
        }

        mOptionsAdapter = new OptionsAdapter(this, mUserInfos, true);
        accountList.setAdapter(mOptionsAdapter);
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo userInfo = mOptionsAdapter.getItem(position);

                etAccount.setText(userInfo.getInputMobileNo());
                areaCode = userInfo.getAreaCode();
                areaCode = TextUtils.isEmpty(areaCode) ? "86" : areaCode;
                //光标移到最后
                accountSelection();
                tvAreaCode.setText("+" + areaCode);
                closePopupWindow();
                // Tapping a history entry fills the fields and at once starts an AUTO sign-in with
                // that stored user. If that fails, doLoginFail reopens the home screen.
                UserLoginProxy.getInstance().signIn(LoginType.AUTO, BaseLoginActivity.this, userInfo);
            }
        });
    }

    /***
     * 初始化区号
     */
    protected void initAreaCodeList() {
        areaListContentView = ReflectResource.getInstance(this).getLayoutView("pop_area_options");
        areaListView = (ListView) ReflectResource.getInstance(this).getWidgetView(areaListContentView, "area_list");

        dictAreaList = new ArrayList<>();
        optionsAreaAdapter = new OptionsAreaAdapter(this, dictAreaList);
        areaListView.setAdapter(optionsAreaAdapter);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictArea dictArea = optionsAreaAdapter.getItem(position);

                // The picked code replaces areaCode and is sent with the next doGetCode request.
                areaCode = dictArea.getAreaCode();
                tvAreaCode.setText("+" + areaCode);
                closeAreaPopupWindow();
            }
        });
    }

    /***
     * 初始化历史账号回调 提供一个删除
     */
    protected void initPhoneLoginCallback() {
        mOptionsAdapter.setDeleteCallback(new OptionsAdapter.DeleteCallback() {
            @Override
            public void delete(UserInfo userInfo) {
                String etAccountStr = String.valueOf(etAccount.getText());
                if (userInfo != null) {
                    String inputMobileNo = userInfo.getInputMobileNo();
                    // The input is cleared only when the deleted entry is the number currently
                    // typed. The dropdown is closed only if that leaves the adapter with no
                    // entries.
                    if (etAccountStr != null && etAccountStr.equals(inputMobileNo)) {
                        etAccount.setText("");
                        if (mOptionsAdapter.getCount() == 0) {
                            closePopupWindow();
                        }
                    }
                }
            }
        });

        //获取区号
        BaseRequest baseRequest = new BaseRequest();
        // Fetches the area-code dictionary once. A null or empty response leaves the current list
        // as it is, and a failure is ignored, so the dropdown may stay empty.
        mNetWorkHelper.startTask(ApiRep.getAreaCode(baseRequest), new NetWorkHelper.OnResultListener<DataResponse<List<DictArea>>>() {
            @Override
            public void onSuc(DataResponse<List<DictArea>> data) {
                List<DictArea> dictAreas = data.data;
                if (dictAreas != null && dictAreas.size() > 0) {
                    dictAreaList.clear();
                    dictAreaList.addAll(dictAreas);
                    // The notify is posted through the list view so the adapter changes on that
                    // view's UI thread, whatever thread delivers the response.
                    areaListView.post(new Runnable() {
                        @Override
                        public void run() {
                            optionsAreaAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFail(XJNetworkException e) {

            }
        });
    }

    /***
     * 账号变成选中状态
     */
    private void accountSelection() {
        // Puts the cursor after the last character, focuses the field and shows the clear button,
        // which suits a prefilled number.
        etAccount.setSelection(etAccount.getText().length());
        etAccount.requestFocus();
        ivDelAccount.setVisibility(View.VISIBLE);
    }

    /**
     * 跳转客服
     */
    protected void toContactCustomer() {
        Intent intent = new Intent(this, CustomServiceActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转海外登录页
     */
    protected void toOverSeaLogin() {
        String uuid = DateUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        // The login name is three random characters, upper-cased, followed by uuid.substring(7).
        // From the 14-digit "yyyyMMddHHmmss" stamp that keeps the last 7 digits: the day's second
        // digit, then hour, minute and second. For example, 14:30:15 on a day ending in 5 gives
        // "5143015".
        String result = "" + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter();
        result = result.toUpperCase() + uuid.substring(7);

        UserInfo info = new UserInfo();
        info.setLoginName(result);
        // The generated name goes to registerOrBinding, not signIn, so a new NORMAL account is
        // registered or bound under it.
        UserLoginProxy.getInstance().registerOrBinding(LoginType.NORMAL, this, info);
    }

    /**
     * 关闭历史账户列表
     */
    private void closePopupWindow() {
        if (ppw != null) {
            ppw.dismiss();
        }
    }

    /**
     * 关闭区号列表
     */
    private void closeAreaPopupWindow() {
        if (areaPopUpWindow != null) {
            areaPopUpWindow.dismiss();
        }
    }

    /**
     * 显示历史账户列表
     */
    protected void showPopupWindow() {
        // Built once and reused. Its width is fixed from inputPhoneView at the first show: the
        // field's width plus 5dp, with a height of 160dp.
        if (ppw == null) {
            ppw = new PopupWindow(listContentView, inputPhoneView.getWidth() + ScreenUtil.dip2px(this, 5),
                    ScreenUtil.dip2px(this, 160), true);
            ppw.setOutsideTouchable(true);
            // A background drawable is set so that, with outside touchable, a touch outside the
            // popup dismisses it.
            ppw.setBackgroundDrawable(ReflectResource.getInstance(this).getDrawable("yl_bg_transparent"));
            ppw.setFocusable(true);
        }
        // Drops the list 5dp below the phone input row, then refreshes the adapter so deletions
        // made since the last show appear.
        ppw.showAsDropDown(inputPhoneView, 0, ScreenUtil.dip2px(this, 5));
        mOptionsAdapter.notifyDataSetChanged();
    }

    /**
     * 显示区号列表
     */
    protected void showAreaPopUpWindow() {
        if (areaPopUpWindow == null) {
            // The width is three times the area-code label's width at first show, and the popup is
            // reused afterwards.
            areaPopUpWindow = new PopupWindow(areaListContentView, tvAreaCode.getWidth()*3,
                    ScreenUtil.dip2px(this, 160), true);
            areaPopUpWindow.setOutsideTouchable(true);
            areaPopUpWindow.setBackgroundDrawable(ReflectResource.getInstance(this).getDrawable("yl_bg_transparent"));
            areaPopUpWindow.setFocusable(true);
        }
        areaPopUpWindow.showAsDropDown(tvAreaCode, 0, 0);
        mOptionsAdapter.notifyDataSetChanged();
    }

    /***
     * 设置窗口透明度
     */
    protected void setWindowAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Alpha applies to the whole activity window, from 0 for transparent to 1 for opaque.
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    /***
     * 显示用户协议
     */
    protected void openUserAgreement() {
        UserAgreementDialog.getNewDialog(0).customShow(getFragmentManager());
    }

    /***
     * 打开隐私协议
     */
    protected void openPrivacyPolicy() {
        PrivacyPolicyDialog.getNewDialog(0).customShow(getFragmentManager());
    }

    /***
     * 是否加载快速登录
     */
    abstract void onLoadQuickLoginResult(boolean hasShowQuickLogin);

    /***
     * 处理登录失败
     */
    protected void doLoginFail(String resultType, Object result) {
        // A RemoteLoginUserInfo result shows its message, refills the phone field only when the
        // returned number passes the phone check, and always clears the code input.
        if (result instanceof RemoteLoginUserInfo) {
            RemoteLoginUserInfo remoteLoginUserInfo = (RemoteLoginUserInfo) result;
            if (remoteLoginUserInfo != null && remoteLoginUserInfo.userInfo != null) {
                ToastUtil.showToast(remoteLoginUserInfo.message, this);
                //当前手机号已经注册填充手机号信息
                if (CheckUtil.isPhoneNumberValid(remoteLoginUserInfo.userInfo.getInputMobileNo())) {
                    etAccount.setText(remoteLoginUserInfo.userInfo.getInputMobileNo());
                }
            }
            etCode.setText("");

            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "BaseLogin登录结果回调cp失败,异地登录", "doLoginFail", "");
        } else if (result instanceof XJNetworkException && ((XJNetworkException) result).getAppNetworkCode() == 1001886) {
            // 延时1000毫秒后再提示未成年限制
            UserLoginProxy.getInstance().onCallBackResult(true);
            // Handler() binds to the calling thread's looper, and the cast to XJBaseException
            // works because this branch only runs for an XJNetworkException.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.showImmaturityTipsDialog(BaseLoginActivity.this, ((XJBaseException) result).getMessage());
                    IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "BaseLogin登录结果回调cp失败，未成年限制", "doLoginFail","msg = "+((XJBaseException) result).getMessage());
                }
            }, 1000);
        } else if (result instanceof XJBaseException) {
            // Any other XJBaseException only shows a toast. A network exception carrying the
            // special code never gets here because the branch above tests it first.
            ToastUtil.showToast(((XJBaseException) result).getMessage(), this);
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "BaseLogin登录结果回调cp失败", "doLoginFail", "msg = "+((XJBaseException) result).getMessage());
        }

        LogNewUtil.getInstall().d("回调 cp onLoginFail this = " + this+ " ,XJLoginManager.getInstance().lastLoginType = "+ XJLoginManager.getInstance().lastLoginType);
        // The CP failure callback fires for every failure, whichever branch ran above, including
        // results of unknown type.
        XJLoginManager.getInstance().getCallBack().onLoginFail();
        // Only AUTO and ALI failures bring the home screen back. Other login types leave the
        // current screen as it is.
        if (XJLoginManager.getInstance().lastLoginType == LoginType.AUTO || XJLoginManager.getInstance().lastLoginType == LoginType.ALI ) {
            showHomeActivity(true);
        }
    }

    /**
     * 免密登录
     */
    protected void doAliLogin() {
        UserLoginProxy.getInstance().signIn(LoginType.ALI, this, null);
    }


    /**
     * TapTap登录
     */
    protected void doTapTapLogin() {
        UserLoginProxy.getInstance().signIn(LoginType.TAPTAP, this, null);
    }

    /**
     * 微信登录
     */
    protected void doWeiXinLogin() {
        UserLoginProxy.getInstance().signIn(LoginType.WEIXIN, this, null);
    }

    /**
     * 获取验证码
     */
    protected void doGetCode(String phone) {
        final String etAccountStr = phone;
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest();
        // An invalid number ends the method with a toast, so no request is sent and the countdown
        // does not start.
        if (CheckUtil.isPhoneNumberValid(etAccountStr)) {
            verifyCodeRequest.setPhone(etAccountStr);
        } else {
            ToastUtil.showToast("输入正确的手机号", this);
            return;
        }

        verifyCodeRequest.setTypeId(LoginType.VALID_CODE.getLoginType());
        // This is "100" or "101" after initSMSCodeStatus, and it picks how the code is delivered.
        verifyCodeRequest.setSmsCodeStatus(smsCodeStatus);
        // "86" unless an area was picked from the area list or prefilled from history.
        verifyCodeRequest.setAreaCode(areaCode);
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "获取登录首页验证码接口","doGetCode", "");
        mNetWorkHelper.startTask(ApiRep.getValidCode(ValidCodeType.LOGIN_REG, verifyCodeRequest), new NetWorkHelper.OnResultListener<DataResponse<VerifyCode>>() {
            @Override
            public void onSuc(DataResponse<VerifyCode> data) {
                // The resend countdown starts only after the server accepts the request, so a
                // failed request leaves the button usable.
                tvSendCode.starRun();
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "获取登录首页验证码接口成功", "doGetCode", "");
            }

            @Override
            public void onFail(XJNetworkException e) {
                ToastUtil.showToast(e.getMessage(), BaseLoginActivity.this);
                IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "获取登录首页验证码接口失败", "doGetCode", e.getMessage());
            }
        });
    }

    /**
     * 登录结果回调
     */
    protected void doLoginResult(String loginResultType, Object result) {
        // Result types arrive as strings, so each LoginResultType value is turned into a string
        // before comparing. An unmatched type falls through and does nothing.
        if (loginResultType.equals(LoginResultType.LOGIN_RESULT_TYPE_SUC.getResultType() + "")) {
            UserInfo userInfo = (UserInfo) result;
            LogNewUtil.getInstall().d("回调 cp onLoginSuccess");
            if (userInfo != null) {
                // A user whose IsGoCertification is "100" gets no success callback here, yet the
                // screens below still close.
                if (!"100".equals(userInfo.getIsGoCertification())) {
                    XJLoginManager.getInstance().getCallBack().onLoginSuccess(UserManager.getUserInfoToCP(userInfo));
                    IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "登录结果回调cp成功", "doLoginResult", " UserManager.getUserInfoToCP(info) = "+ UserManager.getUserInfoToCP(userInfo));
                }
            }
            UserLoginProxy.getInstance().onCallBackResult(true);
            // A successful login closes every activity that XJActivityManager tracks, this one
            // included.
            XJActivityManager.getInstance().closeAllActivity();
        } else if (loginResultType.equals(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "")) {
            doLoginFail(loginResultType, result);
        } else if (loginResultType.equals(LoginResultType.LOGIN_RESULT_TYPE_CANCEL.getResultType() + "")) {
            LogNewUtil.getInstall().d("回调 cp onLoginCancel");
            XJLoginManager.getInstance().getCallBack().onLoginCancel();
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "登录结果回调cp取消", "doLoginResult", "");
            // Records the cancel on XJLoginManager, then reopens the home screen with
            // isRequestOutCallback true.
            XJLoginManager.getInstance().lastIsCancelLogin = true;
            UserLoginProxy.getInstance().onCallBackResult(true);
            showHomeActivity(true);
        }  else if (loginResultType.equals(LoginResultType.LOGIN_RESULT_ONE_LOGIN.getResultType() + "")) {
            LogNewUtil.getInstall().d("回调 cp onLoginCancel");
            if (result instanceof OtherLoginType) {
                // This re-enters the other-login dispatch with isAgree true, so the second
                // agreement screen is skipped.
                onClickOtherLoginType((OtherLoginType) result, true);
            }
        } else if (loginResultType.equals(LoginResultType.LOGIN_RESULT_TYPE_LOAD.getResultType() + "")) {
            LogNewUtil.getInstall().d("回调 cp LOGIN_RESULT_TYPE_LOAD");
            if (result instanceof Boolean) {
                // Only a Boolean payload reaches the subclass. Any other payload is ignored.
                onLoadQuickLoginResult((Boolean) result);
            }
        }
    }

    /***
     * 初始化验证码登录按钮
     */
    protected void initSMSCodeStatus() {
        // Only a global config value of "100" selects normal SMS codes. Any other value, null
        // included, switches to voice verification with status "101".
        if ("100".equals(XJDeviceConfig.sGlobalConfig.smsCodeStatus)) {
            tvSendCode.setText("获取");
            smsCodeStatus = "100";
        } else {
            tvSendCode.setText("语音验证");
            smsCodeStatus = "101";
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are stopped and the helper cleared before super.onDestroy, so later
        // uses in this class must check it for null.
        if (mNetWorkHelper != null) {
            mNetWorkHelper.stopAllTask();
            mNetWorkHelper = null;
        }
        closeALlDialog();
        super.onDestroy();
    }

    /***
     * 实例化方法
     */
    public static Intent getNewIntent(Activity activity) {
        return new Intent(activity, BaseLoginActivity.class);
    }

    /**
     * 点击次数
     */
    private int mClickRootCount = 0;

    private long mLastClickRootTime = 0;

}
