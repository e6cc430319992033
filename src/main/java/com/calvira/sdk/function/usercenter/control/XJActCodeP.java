/*
 * Presenter for redeeming an activation code and for loading the user's server and role list. Each
 * method builds a request from the current user's login data, sends it through startTask, and
 * passes either the server's msg or its data to the view. On failure, every call shows the
 * exception's message.
 */
package com.calvira.sdk.function.usercenter.control;

import android.content.Context;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.http.request.ConfirmActCodeRequest;
import com.calvira.sdk.function.http.request.GetServerGameRoleInfoRequest;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataResponse;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;

public class XJActCodeP extends BasePresenter<XJActCodeP.PresenterView> {


    /**
     * Nothing is held here that needs releasing when the view is destroyed.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 使用激活码
     *
     * @param context
     * @param serverId
     * @param gamersRoleId
     * @param actCode
     */
    public void confirmActCode(Context context, String serverId, String gamersRoleId, String actCode) {
        ConfirmActCodeRequest request = new ConfirmActCodeRequest();
        request.setLoginName(UserManager.getUserInfo().getLoginName());
        request.setUserNo(UserManager.getUserInfo().getUserNo());
        // The status interface URL and type come from the global config sGlobalConfig. The request
        // itself goes to the actCodeStatusUrl from that same config, which is passed to
        // ApiRep.confirmActCode.
        request.setActCodeStatusInterfaceUrl(XJDeviceConfig.sGlobalConfig.actCodeStatusInterfaceUrl);
        request.setActCodeStatusInterfaceType(XJDeviceConfig.sGlobalConfig.actCodeStatusInterfaceType);
        request.setServerNum(serverId);
        request.setGamersRoleId(gamersRoleId);
        request.setActCode(actCode);
        mNetWorkHelper.startTask(ApiRep.confirmActCode(XJDeviceConfig.sGlobalConfig.actCodeStatusUrl, request), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<Object> response) {
                // The server's own msg text is passed on as the hint, so what the user sees
                // depends on the server.
                mView.onConfirmActCode(response.msg);
            }
        });
    }

    /**
     * 获取服务器、角色信息列表
     *
     * @param context
     */
    public void getServerGameRoleInfo(Context context) {
        GetServerGameRoleInfoRequest request = new GetServerGameRoleInfoRequest();
        request.setLoginName(UserManager.getUserInfo().getLoginName());
        mNetWorkHelper.startTask(ApiRep.getServerGameRoleInfo(request), new NetWorkHelper.OnResultListener<DataResponse<GetServerGameRoleInfoDataResponse>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<GetServerGameRoleInfoDataResponse> response) {
                // The data object is passed to the view as it comes, with no checks.
                mView.onGetServerGameRoleInfo(response.data);
            }
        });
    }

    /**
     * Both callbacks are used only on success; failures arrive through showMsg from BaseView.
     */
    public interface PresenterView extends BaseView {

        void onConfirmActCode(String hint);

        void onGetServerGameRoleInfo(GetServerGameRoleInfoDataResponse data);
    }
}
