/*
 * Holds the logged-in UserInfo and the VisitorUserInfo in static fields for the whole process.
 * hasLogin is true once setUserInfo has stored a non-null user, and logout clears both objects.
 * The last login user type is kept in AppSharedPreferences under "last_login_user_type". The
 * remaining helpers pick an account string by a fallback order and build a reduced copy of the
 * user whose WeChat fields are serialized into extra.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.entity.WxInfo;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;

public class UserManager {

    private static UserInfo mUserInfo;
    private static VisitorUserInfo mVisitorUserInfo;

    private UserManager() {

    }


    public static boolean containLoginUserType(Context context) {
        return AppSharedPreferences.getInstance(context)
                .contains("last_login_user_type");
    }

    /**
     * Fallback order: the entered mobile number, then the bound email, then the login name. A user
     * with no mobile but an email gets the email. The order depends on CheckUtil.checkNull
     * treating the value as absent.
     */
    public static String getAccountByUserInfo(UserInfo currentUser) {
        String account;
        if (!CheckUtil.checkNull(currentUser.getInputMobileNo())) {
            account = currentUser.getInputMobileNo();
        } else if (!CheckUtil.checkNull(currentUser.getInputBindEmail())) {
            account = currentUser.getInputBindEmail();
        } else {
            account = currentUser.getLoginName();
        }
        return account;
    }

    /**
     * Returns 1 when nothing has been saved; containLoginUserType tells that default apart from a
     * stored 1.
     */
    public static int getLastLoginUserType(Context context) {
        return AppSharedPreferences.getInstance(context)
                .loadIntKey("last_login_user_type", 1);
    }

    /**
     * Same idea as getAccountByUserInfo, but it tries showName first and then the newly bound
     * mobile, before the entered mobile, the email and the login name.
     */
    public static String getShowAccountByUserInfo(UserInfo currentUser) {
        String account;
        if (!CheckUtil.checkNull(currentUser.showName)) {
            account = currentUser.showName;
        } else if (!CheckUtil.checkNull(currentUser.getNewBindMobileNo())) {
            account = currentUser.getNewBindMobileNo();
        } else if (!CheckUtil.checkNull(currentUser.getInputMobileNo())) {
            account = currentUser.getInputMobileNo();
        } else if (!CheckUtil.checkNull(currentUser.getInputBindEmail())) {
            account = currentUser.getInputBindEmail();
        } else {
            account = currentUser.getLoginName();
        }
        return account;
    }

    public static UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * A null argument yields an empty UserInfo rather than null. The login type of the copy is
     * taken from the source's typeId.
     */
    public static UserInfo getUserInfoToCP(UserInfo userInfoInit) {
        UserInfo userInfo = new UserInfo();

        if (userInfoInit != null) {
            userInfo.setUserNo(userInfoInit.getUserNo());
            userInfo.setLoginName(userInfoInit.getLoginName());
            userInfo.setToken(userInfoInit.getToken());
            userInfo.setLoginType(userInfoInit.getTypeId());
            userInfo.setIsRegister(userInfoInit.getIsRegister());
            userInfo.setAge(userInfoInit.getAge());
            WxInfo wxInfo = getWxInfo(userInfoInit);
            // extra always holds the JSON of a WxInfo, even when its fields are empty.
            userInfo.setExtra(new Gson().toJson(wxInfo));

        }

        return userInfo;
    }

    public static VisitorUserInfo getVisitorUserInfo() {
        return mVisitorUserInfo;
    }

    private static WxInfo getWxInfo(UserInfo userInfoInit) {
        WxInfo wxInfo = new WxInfo();
        wxInfo.setSex(userInfoInit.getSex());
        wxInfo.setCity(userInfoInit.getCity());
        wxInfo.setCountry(userInfoInit.getCountry());
        wxInfo.setProvince(userInfoInit.getProvince());
        wxInfo.setHeadImg(userInfoInit.getHeadImg());
        wxInfo.setNickName(userInfoInit.getWxNickName());
        wxInfo.setOpenId(userInfoInit.getOpenId());
        wxInfo.setSessionKey(userInfoInit.getSessionKey());
        wxInfo.setUnionId(userInfoInit.getUnionId());

        return wxInfo;
    }

    public static boolean hasLogin() {
        return mUserInfo != null;
    }

    /**
     * Treats an empty name, or a current user without a login name, as a match. It must be called
     * only while logged in, because getUserInfo() is dereferenced without a null check.
     */
    public static boolean isCurrentUser(String loginName) {
        if (TextUtils.isEmpty(loginName)) {
            return true;
        }
        if (TextUtils.isEmpty(getUserInfo().getLoginName())) {
            return true;
        } else if (loginName.equals(getUserInfo().getLoginName())) {
            return true;
        } else {
            return false;
        }
    }

    public static void loginDialog(Context context) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        context.startActivity(LoginHomeActivity.getNewIntent((Activity) context, 0));
    }

    public static void logout() {
        mUserInfo = null;
        mVisitorUserInfo = null;
    }


    public static void saveLastLoginUserType(Context context, int userType) {
        AppSharedPreferences.getInstance(context).saveIntKey("last_login_user_type",
                userType);
    }

    public static void setUserInfo(UserInfo userInfo) {
        UserManager.mUserInfo = userInfo;
    }

    public static void setVisitorUserInfo(VisitorUserInfo visitorUserInfo) {
        mVisitorUserInfo = visitorUserInfo;
    }
}
