/*
 * Signs in with a token published by a local content provider for this system id, when the global
 * config's auto-login status is "100". signIn queries the provider, reads token, login name and
 * bound phone number from the cursor's extras rather than its rows, and, if a token is present,
 * hands a UserInfo of type BtBox to UserNetworkStarter with the stored callback. It returns true
 * only when that login was started.
 */
package com.calvira.sdk.function.login.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.UserNetworkStarter;
import com.calvira.sdk.function.login.XJBaseLoginImp;
import com.calvira.sdk.util.common.StringUtils;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class BtBoxLoginImp extends XJBaseLoginImp {
    private UserNetworkStarter starter = new UserNetworkStarter();
    public BtBoxLoginImp(LoginType loginType) {
        super(loginType);
    }

    @Override
    public void init(Context context, Config mConfigInfo) {

    }

    @Override
    public boolean isEnableStart() {
        return "100".equals(XJDeviceConfig.sGlobalConfig.btBoxAutoLoginStatus);
    }

    @Override
    public boolean signIn(Activity activity, UserInfo userInfo) {
        try {
            Cursor cursor = mActivity.getContentResolver().query(Uri.parse("content://btbox_develop/userinfo_"+ XJDeviceConfig.SYSTEM_ID), null, null, null, null);
            if (cursor != null) {
                Bundle extras = cursor.getExtras();
                // The cursor is closed right after taking its extras, since only the Bundle is
                // used afterwards.
                cursor.close();
                if (extras != null){
                    String token = extras.getString("token");
                    String loginName = extras.getString("loginName");
                    String bindMobileNo = extras.getString("bindMobileNo");
                    LogNewUtil.getInstall(false).d("loginName ="+loginName+",bindMobileNo ="+bindMobileNo);
                    // When StringUtils.isNull reports the token empty, no login starts and false
                    // is returned; login name and phone number are not checked.
                    if (!StringUtils.isNull(token)){
                        UserInfo info = new UserInfo();
                        info.setToken(token);
                        info.setLoginName(loginName);
                        info.setNewBindMobileNo(bindMobileNo);
                        info.setTypeId(LoginType.BtBox.getLoginType()+"");
                        starter.startLogin(activity,info,mCallback);
                        return true;
                    }
                }
            }
        }catch (Exception ex){
          ex.printStackTrace();
        }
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
