/*
 * Sends a game role report for the logged-in user, and stops early when the request belongs to
 * someone else. Two identity checks run first: one against UserManager.isCurrentUser, then a
 * direct comparison of the login names. A request that passes has a game name and bind mobile
 * number filled in. It is then cached as JSON in XJDeviceConfig.USER_ROLE_INFO, logged as a
 * tracking event and posted through the global NetWorkHelper. The server's reply is not read back
 * into any state; a failure is only logged.
 */
package com.calvira.sdk.function.role;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.afterlogin.ExitGameErrorDialog;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class RoleInfoManager {
        public void submitRoleInfo(Context context, UserGameRoleRequest submitUserGameRoleRequest){
                // If the request's login name does not belong to the current user, nothing is
                // sent, and the exit dialog is shown only when a game activity is registered.
                if(!UserManager.isCurrentUser(submitUserGameRoleRequest.getLoginName())){
                        if(XJActivityManager.getInstance().getGameActivity()!=null){
                                ExitGameErrorDialog.showCurrentDialog(XJActivityManager.getInstance().getGameActivity());
                        }
                        return;
                }
                //角色提交前判断存在的用户名和当前的用户名是否相同
                if(!TextUtils.isEmpty(submitUserGameRoleRequest.getLoginName())&&!TextUtils.isEmpty(UserManager.getUserInfo().getLoginName())&&!submitUserGameRoleRequest.getLoginName().equals(UserManager.getUserInfo().getLoginName())){
                        //角色提交失败，当前用户和我们的不一致
                        LogNewUtil.getInstall().e("---------游戏提交的用户和当前登录的用户信息不一致，当前用户ID："+UserManager.getUserInfo().getUserNo()+"游戏提交的用户ID："+submitUserGameRoleRequest.getUserNo());
                        // A mismatch is both written to the log and reported as an API tracking
                        // event with the two user numbers, then the method returns before any
                        // network call.
                        IBuryingPointNew.Builder.build().onRoleBurying(IBuryingPointNew.ActionType.
                                        ACTION_TYPE_API,"cp的当前用户和我们的不一致时","submitRoleInfo","---------游戏提交的用户和当前登录的用户信息不一致，当前用户ID："+UserManager.getUserInfo().getUserNo()+"游戏提交的用户ID："+submitUserGameRoleRequest.getUserNo());
                        return;
                }
                // An empty game name from the caller is replaced with the configured one, so the
                // cached JSON and the request always carry a name.
                if(TextUtils.isEmpty(submitUserGameRoleRequest.getGameName())) {
                        submitUserGameRoleRequest.setGameName(XJDeviceConfig.GAME_NAME);
                }
                //角色上报追踪
                UserActionHelper.onSubmitRoleInfo(submitUserGameRoleRequest);

                // The bind mobile number must be set before the JSON snapshot below, or the cached
                // copy would lack it.
                if(UserManager.getUserInfo()!=null) {
                        submitUserGameRoleRequest.setBindMobileNo(UserManager.getUserInfo().getNewBindMobileNo());
                }
                // The global field holds the last submitted role; each later successful-path call
                // overwrites it, whatever the server later replies.
                XJDeviceConfig.USER_ROLE_INFO = new Gson().toJson(submitUserGameRoleRequest);

                IBuryingPointNew.Builder.build().onRoleBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ,"角色提交接口","submitRoleInfo","request = "+submitUserGameRoleRequest.toString());

                // The call is asynchronous, so this method returns before the server answers.
                NetWorkHelper.getGlobalInstance()
                        .startTask(ApiRep.submitUserGameRole(submitUserGameRoleRequest),
                                new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
                                        // A successful reply is ignored; the body is not parsed or
                                        // stored.
                                        @Override
                                        public void onSuc(DataResponse<Object> response) {
                                        }
                                        @Override
                                        public void onFail(XJNetworkException throwable) {
                                                LogNewUtil.getInstall().e("角色提交失败："+throwable.getMessage());
                                        }
                                });
        }
}
