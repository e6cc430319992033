/*
 * Offers phone-number registration when the global config's phone login status is "100". signIn
 * returns false without doing anything; registerOrBinding saves the activity, shows RegisterDialog
 * for the user's login name and area code on that activity's fragment manager, and hands the
 * dialog the stored callback.
 */
package com.calvira.sdk.function.login.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.dialog.beforelogin.RegisterDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.XJBaseLoginImp;

public class PhoneLoginImp extends XJBaseLoginImp {


    public PhoneLoginImp(LoginType loginType) {
        super(loginType);
    }

    @Override
    public void init(Context context, Config mConfigInfo) {

    }

    @Override
    public boolean isEnableStart() {
        if (XJDeviceConfig.sGlobalConfig==null)return false;
        return "100".equals(XJDeviceConfig.sGlobalConfig.phoneLoginStatus);
    }

    @Override
    public boolean signIn(Activity activity, UserInfo userInfo) {
        return false;
    }

    @Override
    public void signOut() {

    }

    @Override
    public void unbind() {

    }

    @Override
    public void registerOrBinding(Activity activity, UserInfo userInfo) {
        this.mActivity=activity;
        // Unlike EmailLoginImp, the area code comes from the user, so whatever the user holds,
        // null included, is passed on unchanged.
        BaseAnimationDialog baseAnimationDialog = RegisterDialog.getNewDialog(userInfo.getLoginName(), userInfo.getAreaCode());
        baseAnimationDialog.customShow(mActivity.getFragmentManager());
        // The dialog receives the callback value held now; replacing mCallback later does not
        // reach a dialog already open.
        baseAnimationDialog.addActionCallBack(mCallback);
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

    @Override
    public void onDestroy() {
       super.onDestroy();
    }
}
