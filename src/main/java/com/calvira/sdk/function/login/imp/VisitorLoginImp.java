/*
 * Signs a device in as a visitor. If a cached visitor user exists, that user is marked as a
 * NORMAL-type visitor and logged in again. Otherwise a new account with a generated name and a
 * numeric password is registered. Both paths hand the work to UserNetworkStarter along with
 * mCallback, which receives the result. The path is enabled only when visitorLoginStatus is the
 * string "100".
 */
package com.calvira.sdk.function.login.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.UserNetworkStarter;
import com.calvira.sdk.function.login.XJBaseLoginImp;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.DataTransformUtil;
import com.calvira.sdk.util.common.DateUtil;

import java.security.SecureRandom;
import java.util.Date;

public class VisitorLoginImp extends XJBaseLoginImp {

    /**
     * One shared SecureRandom supplies the password digits for every instance.
     */
    private static final SecureRandom PWD_RANDOM = new SecureRandom();

    private UserNetworkStarter starter = new UserNetworkStarter();

    public VisitorLoginImp(LoginType targetLoginType) {
        super(targetLoginType);
    }

    @Override
    public boolean isEnableStart() {
        Config config = XJDeviceConfig.sGlobalConfig;
        if (config == null) {
            return false;
        }
        // The constant sits on the left of equals, so a null visitorLoginStatus gives false and
        // throws nothing.
        return ("100".equals(config.visitorLoginStatus));
    }

    @Override
    public boolean signIn(Activity act, UserInfo loginInfo) {
        this.mActivity = act;
        // 创建游客账户
        UserInfo lastUser = LocalCacheHelper.getInstance().getVisitorUser();
        // With no cached visitor, for example on the first visitor login on this device, a new
        // account is registered instead of logged in.
        if (lastUser == null) {
            starter.startRegister(mNetWorkHelper, act, createRandomUser(), mCallback);
        } else {
            // The cached user is re-tagged as NORMAL type and as a visitor ("100") before it is
            // sent to startLogin.
            lastUser.setTypeId(LoginType.NORMAL.getLoginType() + "");
            lastUser.setVisitor("100");
            starter.startLogin(act, lastUser, mCallback);
        }
        return false;
    }

    private RegisterRequest createRandomUser() {
        String loginName = "";
        String beforeName = "";
        Date date = new Date();
        // The pattern gives 14 characters, and substring(7) keeps the last seven: the final digit
        // of the day plus hour, minute and second.
        beforeName = DateUtil.getFormatDateTime(date, "yyyyMMddHHmmss");
        loginName += DataTransformUtil.getRandomCharacter();
        loginName += DataTransformUtil.getRandomCharacter();
        loginName += DataTransformUtil.getRandomCharacter();
        // Three random characters are upper-cased and joined to the seven time characters. For
        // example, characters a, b, c with a time tail of 5123045 give ABC5123045.
        loginName = loginName.toUpperCase() + beforeName.substring(7);
        String pwdValue = createRandomPwd();
        RegisterRequest request = new RegisterRequest();
        request.setMessage("visitor login");
        request.setTypeId(LoginType.NORMAL.getLoginType());
        request.setBindMobileNo("");
        // The same generated value is sent as both the login password and the YwPwd field.
        request.setLoginPwd(pwdValue);
        request.setYwPwd(pwdValue);
        request.setVisitor("100");
        request.setLoginName(loginName);
        request.setTypeId(LoginType.NORMAL.getLoginType());
        return request;
    }

    /**
     * Builds a 13-digit numeric password with no leading zero.
     */
    private String createRandomPwd() {
        StringBuilder builder = new StringBuilder(13);
        // The first digit is 1 + nextInt(9), which is in 1..9. If nextInt returns 0, the password
        // starts with 1.
        builder.append(1 + PWD_RANDOM.nextInt(9));
        // The loop adds the twelve remaining digits, each in 0..9, for 13 in total.
        for (int i = 1; i < 13; i++) {
            builder.append(PWD_RANDOM.nextInt(10));
        }
        return builder.toString();
    }

    @Override
    public void signOut() {

    }

    @Override
    public void registerOrBinding(Activity act, UserInfo loginInfo) {

    }

    @Override
    public void unbind() {

    }

    @Override
    public void init(Context context, Config config) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }
}
