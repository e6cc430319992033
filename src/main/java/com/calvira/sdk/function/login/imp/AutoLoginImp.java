/*
 * Logs in again without user input, using either the given user or the last user stored in the
 * local cache. signIn picks the user, sets the current login type from its type id and calls
 * startLogin, which runs the network login and relays its results. Two server error codes get
 * special handling: 20005 opens an activation-code dialog whose result restarts the same login,
 * and 20004 wraps the user and message in a RemoteLoginUserInfo before reporting. This entry
 * always reports itself as available.
 */
package com.calvira.sdk.function.login.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.dialog.beforelogin.GameActivationCodeDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.RemoteLoginUserInfo;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginResultType;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.login.UserNetworkStarter;
import com.calvira.sdk.function.login.XJBaseLoginImp;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class AutoLoginImp extends XJBaseLoginImp {
    /**
     * Shared by every startLogin call, including retries started from the activation-code dialog.
     */
    private UserNetworkStarter starter = new UserNetworkStarter();

    public AutoLoginImp(LoginType loginType) {
        super(loginType);
    }

    @Override
    public void init(Context context, Config mConfigInfo) {

    }

    @Override
    public boolean isEnableStart() {
        return true;
    }

    @Override
    public boolean signIn(final Activity activity, UserInfo userInfo) {
        this.mActivity = activity;
        final UserInfo finalUserInfo;
        if (userInfo != null){
            finalUserInfo = userInfo;
        } else {
            //如果没有指定账号直接本地最后一次登录用户
            finalUserInfo = LocalCacheHelper.getInstance().getLastUser(activity, true);
        }
        // With no user given and none cached, nothing is started: a log line and a tracking event
        // are written and false is returned.
        if (finalUserInfo == null) {
            LogNewUtil.getInstall().log("本地没有登录记录，无法自动登录");
            //自动登录无登录记录
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "本地没有登录记录，无法自动登录", "signIn", "");
            return false;
        } else {
            // The stored type id must be a decimal integer; a non-numeric value makes parseInt
            // throw out of signIn before any login starts.
            mCurrentLoginType = LoginType.getLoginTypeForType(Integer.parseInt(finalUserInfo.getTypeId()));
            startLogin(activity, finalUserInfo);
            return true;
        }
    }

    private void startLogin(final Activity activity, final UserInfo finalUserInfo) {
        starter.startLogin(activity, finalUserInfo, new ActionCallBack() {
            @Override
            public void onActionResult(String type, Object object) {
                //错误码20005时弹出激活码对话框，激活后重新登录
                if (type.equals(LoginResultType.LOGIN_RESULT_TYPE_FAIL.getResultType() + "")) {
                    if (object instanceof XJNetworkException) {
                        if (((XJNetworkException) object).getErrorCode()==20005){
                            gameActivationCode(activity,finalUserInfo);
                        }
                    }
                }
                // When no callback is set the result is dropped, though a 20005 failure has still
                // opened the dialog above.
                if (getCallBack() != null) {
                    // The 20004 check ignores the result type, so any result carrying that error
                    // code is reported as a RemoteLoginUserInfo and the plain object is not sent.
                    if (object instanceof XJNetworkException){
                        XJNetworkException value  = (XJNetworkException)object;
                        if (value.getErrorCode()==20004) {
                            //如果异地登录显示账户异地登录
                            RemoteLoginUserInfo remoteLoginUserInfo = new RemoteLoginUserInfo();
                            remoteLoginUserInfo.userInfo = finalUserInfo;
                            remoteLoginUserInfo.message = ((XJNetworkException)object).getMessage();
                            getCallBack().onActionResult(type, remoteLoginUserInfo);
                            return;
                        }
                    }
                    getCallBack().onActionResult(type, object);
                }
            }
        });

    }

    private void gameActivationCode(final Activity activity, final UserInfo userInfo) {
        BaseAnimationDialog baseAnimationDialog = GameActivationCodeDialog.getNewDialog(userInfo.getLoginName(), "2");
        baseAnimationDialog.addActionCallBack(
                new ActionCallBack() {
                    @Override
                    public void onActionResult(String type, Object object) {
                        // Whatever type the dialog reports, the login is retried with the same
                        // user and activity.
                        startLogin(activity,userInfo);
                    }
                }
        );
        // The dialog is attached to the activity manager's current activity, not to the one passed
        // to signIn.
        baseAnimationDialog.customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
