/*
 * Lets a user sign in or register with an account name and password by handing the work to SDK
 * screens. signIn starts a login activity for a result and returns false at once; the outcome
 * comes back through onActivityResult, which reports success with the last cached user.
 * registerOrBinding instead shows a register dialog and hands it the stored callback, so that
 * dialog reports its own result. The entry is offered only when the global config's no-phone login
 * status is "100".
 */
package com.calvira.sdk.function.login.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.dialog.beforelogin.NormalRegisterDialog;
import com.calvira.sdk.dialog.beforelogin.NormalUserLoginActivity;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.XJBaseLoginImp;
import com.calvira.sdk.util.cache.LocalCacheHelper;

public class AccountLoginImp extends XJBaseLoginImp {
    /**
     * Request code given to startActivityForResult; onActivityResult ignores every other code, so
     * both places must use this value.
     */
    private final int LOGIN_REQUEST=1000001;

    public AccountLoginImp(LoginType loginType) {
        super(loginType);
    }

    @Override
    public void addOnLoginCallBack(final ActionCallBack mCallback) {
        super.addOnLoginCallBack(mCallback);
    }


    @Override
    public void init(Context context, Config mConfigInfo) {
    }

    @Override
    public boolean isEnableStart() {
        // Without a loaded global config the entry is reported as unavailable instead of reading a
        // field from null.
        if (XJDeviceConfig.sGlobalConfig==null)return false;
        return "100".equals(XJDeviceConfig.sGlobalConfig.noPhoneLoginStatus);
    }

    @Override
    public boolean signIn(Activity activity, UserInfo mUserInfo) {
        this.mActivity=activity;
        Intent intent = NormalUserLoginActivity.getNewDialog(activity,mUserInfo);
        activity.startActivityForResult(intent, LOGIN_REQUEST);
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
        BaseAnimationDialog baseAnimationDialog = NormalRegisterDialog.getNewDialog(userInfo.getLoginName());
        baseAnimationDialog.customShow(activity.getFragmentManager());
        baseAnimationDialog.addActionCallBack(mCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==LOGIN_REQUEST){
            if(mCallback!=null&&resultCode==Activity.RESULT_OK){
                // A result other than RESULT_OK sends nothing; on success the user is read from
                // the local cache using the activity saved in signIn.
                mCallback.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_SUC.getResultType() + "", LocalCacheHelper.getInstance().getLastUser(mActivity, false));
            }
        }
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
