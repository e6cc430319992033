/*
 * Implements a login path that is offered only when the global config's accountInvestigationStatus
 * is 100. signIn opens TestNormalUserLoginActivity for a result, and onActivityResult reports
 * success to mCallback with the last user read from LocalCacheHelper. signIn must run before a
 * result arrives, because it stores the activity later used for that cache read. The other
 * lifecycle and account hooks do nothing here.
 */
package com.calvira.sdk.function.login.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.beforelogin.TestNormalUserLoginActivity;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.XJBaseLoginImp;
import com.calvira.sdk.util.cache.LocalCacheHelper;

public class TestAccountLoginImp extends XJBaseLoginImp {

    /**
     * Request code that ties the startActivityForResult call in signIn to the check in
     * onActivityResult.
     */
    private final int LOGIN_REQUEST = 2000002;

    public TestAccountLoginImp(LoginType targetLoginType) {
        super(targetLoginType);
    }

    @Override
    public void addOnLoginCallBack(ActionCallBack listener) {
        super.addOnLoginCallBack(listener);
    }

    @Override
    public boolean isEnableStart() {
        Config config = XJDeviceConfig.sGlobalConfig;
        if (config == null) {
            return false;
        }
        // A missing global config also disables this path, so it is never offered before the
        // config loads.
        return (config.accountInvestigationStatus == 100);
    }

    @Override
    public boolean signIn(Activity act, UserInfo loginInfo) {
        this.mActivity = act;
        act.startActivityForResult(TestNormalUserLoginActivity.getNewDialog(act, loginInfo), LOGIN_REQUEST);
        // Returns false right after launching the activity; the login outcome reaches mCallback
        // only later, in onActivityResult.
        return false;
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
        // A callback is sent only when three things hold: the request code matches, a callback is
        // registered and the result is RESULT_OK. A cancelled or mismatched result sends no
        // callback at all.
        if (requestCode == LOGIN_REQUEST && mCallback != null && resultCode == Activity.RESULT_OK) {
            // The success code is passed as the string form of the enum's int, together with the
            // last cached user read through the activity saved in signIn.
            mCallback.onActionResult(LoginResultType.LOGIN_RESULT_TYPE_SUC.getResultType() + "", LocalCacheHelper.getInstance().getLastUser(mActivity, false));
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
