/*
 * Drives a one-click login through an AliQuickLoginImp and turns its outcome into SDK login
 * results. getLoginImp builds that quick-login object from global config values and keeps it in
 * quickLogin. addOnLoginCallBack then registers a listener on it that maps cancel, failure, load
 * and view-click events to result codes on the stored callback. A successful quick login either
 * exchanges a code for user data or builds a UserInfo with a generated name, password and the
 * access token. The entry is offered only when the one-click login status equals 100.
 */
package com.calvira.sdk.function.login.imp;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.XJBaseThirdPartLoginImp;
import com.calvira.sdk.function.login.ali.AliQuickLoginImp;
import com.calvira.sdk.function.login.ali.IQuickLogin;
import com.calvira.sdk.function.login.ali.XJQuickLoginCallBack;
import com.calvira.sdk.function.login.view.OtherLoginType;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.DataTransformUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AliLoginImp extends XJBaseThirdPartLoginImp {
    public AliLoginImp(LoginType loginType) {
        super(loginType);
    }


    /**
     * Set only by getLoginImp; until then addOnLoginCallBack registers no listener and
     * onCallBackResult forwards nothing, so getLoginImp must have run first for events to reach
     * the callback.
     */
    IQuickLogin quickLogin;

    @Override
    public void addOnLoginCallBack(final ActionCallBack mCallback) {
        super.addOnLoginCallBack(mCallback);
        if (quickLogin != null) {
            // The listener reads the callback through getCallBack() when each event fires, so an
            // event is dropped if no callback is set at that moment.
            quickLogin.init(new XJQuickLoginCallBack() {
                @Override
                public void onCancel() {
                    if (getCallBack() != null) {
                        getCallBack().onActionResult(LoginResultType.LOGIN_RESULT_TYPE_CANCEL.getResultType() + "", "");
                    }
                }

                @Override
                public void onFailure(XJBaseException e) {
                    if (getCallBack() != null) {
                        getCallBack().onActionResult(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "", e);
                    }
                }

                @Override
                public void onSuccess(XJUserInfo mInfo) {
                    LogNewUtil.getInstall().d("获取到三方登录信息");
                    // When the token is empty but a code is present, the code is exchanged through
                    // doGetUserInfoForCode; in every other case, including both being empty, the
                    // info goes straight to doChannelLoginSuc.
                    if (TextUtils.isEmpty(mInfo.token) && !TextUtils.isEmpty(mInfo.code)) {
                        doGetUserInfoForCode(mInfo);
                    } else {
                        doChannelLoginSuc(mInfo);
                    }
                }

                @Override
                public void onBindSuc(XJUserInfo mInfo) {

                }

                @Override
                public void onLoadResult(boolean success) {
                    if (getCallBack() != null) {
                        getCallBack().onActionResult(LoginResultType.LOGIN_RESULT_TYPE_LOAD.getResultType() + "", success);
                    }
                }

                @Override
                public void onClickViewType(OtherLoginType mViewType) {
                    if (getCallBack() != null) {
                        getCallBack().onActionResult(LoginResultType.LOGIN_RESULT_ONE_LOGIN.getResultType() + "", mViewType);
                    }
                }
            });
        }
    }

    @Override
    protected void doChannelLoginSuc(final XJUserInfo mUserInfo) {
        LogNewUtil.getInstall().d( "开始doChannelLoginSuc aliLoginImp 登录");
        final UserInfo userInfo = new UserInfo(mUserInfo);
        userInfo.setTypeId(mCurrentLoginType.getLoginType() + "");
        String format = DateUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        // Three random characters in upper case followed by the last seven characters of the
        // yyyyMMddHHmmss stamp (the second day digit plus HHmmss), so three characters plus seven
        // digits give a ten-character name.
        String name = (DataTransformUtil.getRandomCharacter() + "" + DataTransformUtil.getRandomCharacter() + "" + DataTransformUtil.getRandomCharacter()).toUpperCase() +
                format.substring(7);
        // The password is the current time in milliseconds as a decimal string.
        String zonePwd = String.valueOf(System.currentTimeMillis());
        //历史用户列表
        LocalCacheHelper.getInstance().getAllHistoryUserListForType(LoginType.ALI);
        //重新起名字
        userInfo.showName = "登录中";
        userInfo.setLoginName(name);
        userInfo.setLoginPwd(zonePwd);
        // Only the access token is sent, packed as JSON under accessToken; if put fails the trace
        // is printed and an empty JSON object is stored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessToken", mUserInfo.getXJToken());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        userInfo.oneClickLoginParams = jsonObject.toString();
        userInfo.setAreaCode("86");
        // Resolves to the UserInfo overload of doChannelLoginSuc from the base class, not to this
        // method, so there is no recursion.
        doChannelLoginSuc(userInfo);
    }

    @Override
    protected IThirdLogin getLoginImp(Context context, Config mConfigInfo) {
        Map<String, String> toList = new HashMap<>();
        toList.put("secret_info", XJDeviceConfig.sGlobalConfig.appKeySecret);
        toList.put("agreementStatusUrl", XJDeviceConfig.sGlobalConfig.agreementStatusUrl);
        // The two pieces join into the single key agreementStatusPrivacyPolicyUrl.
        toList.put("agreementStatusPrivacyPoli" +
                "cyUrl", XJDeviceConfig.sGlobalConfig.agreementStatusPrivacyPolicyUrl);
        quickLogin = new AliQuickLoginImp(context, toList);
        return quickLogin;

    }

    @Override
    public boolean isEnableStart() {
        if (XJDeviceConfig.sGlobalConfig == null) return false;
        return XJDeviceConfig.sGlobalConfig.oneClickLoginStatus == 100;
    }

    @Override
    public void onCallBackResult(boolean isClose) {
        super.onCallBackResult(isClose);
        // Passes the same close flag on to the quick-login object when one exists.
        if (quickLogin != null) quickLogin.onCallBackResult(isClose);
    }
}
