/*
 * Wraps a platform-specific IThirdLogin, which subclasses create in getLoginImp, and turns its
 * results into an SDK login. init must run before addOnLoginCallBack, because the third-party
 * callback is only attached when mLoginImp already exists. On success, a result carrying a token,
 * or carrying no code, goes straight to the login starter. A result with only a code first asks
 * the server for the third-party id. Cancel and failure are passed to the base class's callback as
 * result codes, and the lifecycle and account methods just forward to mLoginImp when it is set.
 */
package com.calvira.sdk.function.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.login.third.GetThirdUserInfoRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.DataTransformUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.security.SecureRandom;
import java.util.Date;

public abstract class XJBaseThirdPartLoginImp extends XJBaseLoginImp {

    /**
     * Stays null when init was skipped or not yet called, and then every forwarding method below
     * does nothing.
     */
    private IThirdLogin mLoginImp;
    private UserNetworkStarter starter = new UserNetworkStarter();

    public XJBaseThirdPartLoginImp(LoginType loginType) {
        super(loginType);
    }

    @Override
    public void addOnLoginCallBack(ActionCallBack callBack) {
        // Registers the base callback first, so getCallBack() returns it when the third-party
        // listener later reports a result.
        super.addOnLoginCallBack(callBack);
        if (mLoginImp != null) {
            mLoginImp.init(new XJThirdPartLoginCallback() {
                @Override
                public void onSuccess(XJUserInfo userInfo) {
                    IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "第三方回调成功"
                            , "onSuccess", "token = " + (TextUtils.isEmpty(userInfo.token) ? "" : "***")
                                    + " , code = " + (TextUtils.isEmpty(userInfo.code) ? "" : "***"));
                    LogNewUtil.getInstall().d("获取到三方登录信息：" + (TextUtils.isEmpty(userInfo.token) ? "" : "***"));
                    // Without a token but with an authorization code, the third-party id must be fetched first
                    if(!TextUtils.isEmpty(userInfo.token) || TextUtils.isEmpty(userInfo.code)){
                        doChannelLoginSuc(userInfo);
                    }else {
                        doGetUserInfoForCode(userInfo);
                    }
                }

                @Override
                public void onBindSuc(XJUserInfo userInfo) {
                }

                @Override
                public void onCancel() {
                    IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "第三方回调取消"
                            , "onCancel", "");
                    if (getCallBack() != null) {
                        // The cancel result type is sent as a decimal string with an empty
                        // message.
                        getCallBack().onActionResult(LoginResultType.LOGIN_RESULT_TYPE_CANCEL.getResultType() + "", "");
                    }
                }

                @Override
                public void onFailure(XJBaseException e) {
                    IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "第三方回调失败"
                            , "onFailure", "e = " + e);
                    if (getCallBack() != null) {
                        getCallBack().onActionResult(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "", e);
                    }
                }
            });
        }
    }


    @Override
    public void init(Context context,Config config) {
        // When the login type is not enabled, no third-party implementation is created.
        if (!isEnableStart()) {
            return;
        }
        mLoginImp = getLoginImp(context, config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mLoginImp != null) {
            mLoginImp.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoginImp != null) {
            mLoginImp.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (mLoginImp != null) {
            mLoginImp.onResume();
        }
    }

    @Override
    public void onStop() {
        if (mLoginImp != null) {
            mLoginImp.onStop();
        }
    }

    @Override
    public void registerOrBinding(Activity mActivity, UserInfo userInfo) {
        this.mActivity = mActivity;
        if (mLoginImp != null) {
            mLoginImp.registerOrBinding();
        }
    }

    @Override
    public boolean signIn(Activity mActivity, UserInfo userInfo) {
        this.mActivity = mActivity;
        if (mLoginImp != null) {
            // Returns false when init never created an implementation, so callers can tell that
            // sign-in did not start.
            return mLoginImp.signIn(mActivity);
        } else {
            return false;
        }
    }

    @Override
    public void signOut() {
        if (mLoginImp != null) {
            mLoginImp.signOut();
        }
    }

    @Override
    public void unbind() {
        if (mLoginImp != null) {
            mLoginImp.unbind();
        }
    }

    protected void doChannelLoginSuc(XJUserInfo userInfo) {
        LogNewUtil.getInstall().d("开始doChannelLoginSuc 登录");
        LogNewUtil.getInstall(false).d("token:" + (TextUtils.isEmpty(userInfo.token) ? "" : "***")
                + "    code:" + (TextUtils.isEmpty(userInfo.code) ? "" : "***"));
        UserInfo info = new UserInfo(userInfo);
        // Tags the converted user with this instance's login type as a decimal string, so the
        // server call knows which channel it came from.
        info.setTypeId(mCurrentLoginType.getLoginType() + "");
        doChannelLoginSuc(info);
    }

    protected void doChannelLoginSuc(UserInfo info) {
        // Uses the activity currently tracked by XJActivityManager rather than the one stored in
        // signIn, and hands over mCallback so the starter reports the final result.
        starter.startLogin(XJActivityManager.getInstance().getActivity(), this, info, mCallback);
    }

    protected abstract IThirdLogin getLoginImp(Context context, Config config);

    protected void doGetUserInfoForCode(XJUserInfo userInfo) {
        LogNewUtil.getInstall().d("开始doGetUserInfoForCode 登录");
        final UserInfo info = new UserInfo(userInfo);
        info.setTypeId(mCurrentLoginType.getLoginType() + "");
        String date = DateUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        // Builds a login name from three calls to getRandomCharacter, upper-cased, followed by
        // part of the current time.
        String loginName = "" + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter();
        // The 14-character timestamp cut at index 7 keeps its last seven characters: the second
        // digit of the day, then hour, minute and second. The name is therefore ten characters
        // long.
        loginName = loginName.toUpperCase() + date.substring(7);
        // The password is a random non-negative number, as decimal digits.
        String loginPwd = String.valueOf(new SecureRandom().nextLong() & Long.MAX_VALUE);
        LocalCacheHelper.getInstance().getAllHistoryUserListForType(mCurrentLoginType);
        // A placeholder display name is set before the real account data arrives from the server.
        info.showName = "登录中";
        info.setLoginName(loginName);
        info.setLoginPwd(loginPwd);

        GetThirdUserInfoRequest request = new GetThirdUserInfoRequest();
        request.setCode(userInfo.code);
        request.setTypeId(mCurrentLoginType.getLoginType() + "");
        LogNewUtil.getInstall().log("微信授权成功，根据code 获取微信三方id");
        // Without a network helper, the request cannot be sent, so a failure with an empty message
        // is reported and the login stops.
        if (mNetWorkHelper == null) {
            if (getCallBack() != null) {
                getCallBack().onActionResult(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "", "");
            }
            return;
        }
        mNetWorkHelper.startTask(ApiRep.getThirdUserInfo(request), new NetWorkHelper.OnResultListener<DataResponse<UserInfo>>() {

            @Override
            public void onFail(XJNetworkException e) {
                // A network failure ends the flow here; the channel login is not attempted.
                if (getCallBack() != null) {
                    getCallBack().onActionResult(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "", e);
                }
                LogNewUtil.getInstall().log("微信三方id 获取失败：" + e.getMessage());

            }

            @Override
            public void onSuc(DataResponse<UserInfo> response) {
                UserInfo userInfo = response.data;
                // When the server returns no data, the login still proceeds, only without a
                // third-party number on the user.
                if (userInfo != null) {
                    info.setThirdpartyNo(userInfo.getThirdpartyNo());
                }
                doChannelLoginSuc(info);
                LogNewUtil.getInstall().log("微信三方id 获取成功=>登录到服务端接口");
            }
        });
    }
}
