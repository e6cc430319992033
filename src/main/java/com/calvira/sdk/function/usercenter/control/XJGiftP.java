/*
 * Gift pack presenter that loads the gift list and the user's own gifts for a role, claims a gift,
 * and loads the server and role list. getGift and getMyGift send the same request, with login name
 * and role id, and differ only in endpoint and view callback. receiveGift builds its request from
 * role details plus the chosen gift's id, code and game name. Every call goes through startTask,
 * passes the data to one view callback on success, and shows the exception's message on failure.
 */
package com.calvira.sdk.function.usercenter.control;

import android.content.Context;

import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.http.request.GetServerGameRoleInfoRequest;
import com.calvira.sdk.function.http.request.ReceiveGiftRequest;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;

import java.util.List;

public class XJGiftP extends BasePresenter<XJGiftP.PresenterView> {

    /**
     * 获取礼包列表
     *
     * @param context
     */
    public void getGift(Context context,String gamersRoleId) {
        // The role-info request type is reused here to carry the login name and role id for the
        // gift list.
        GetServerGameRoleInfoRequest request = new GetServerGameRoleInfoRequest();
        request.setLoginName(UserManager.getUserInfo().getLoginName());
        request.setGamersRoleId(gamersRoleId);
        mNetWorkHelper.startTask(ApiRep.giftList(request), new NetWorkHelper.OnResultListener<DataResponse<List<GiftDataResponse>>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<List<GiftDataResponse>> response) {
                mView.onGiftInfo(response.data);
            }
        });
    }

    /**
     * 获取我的礼包列表
     *
     * @param context
     */
    public void getMyGift(Context context,String gamersRoleId) {
        // This builds the same request as getGift; only the endpoint and the view callback differ.
        GetServerGameRoleInfoRequest request = new GetServerGameRoleInfoRequest();
        request.setLoginName(UserManager.getUserInfo().getLoginName());
        request.setGamersRoleId(gamersRoleId);
        mNetWorkHelper.startTask(ApiRep.myGiftList(request), new NetWorkHelper.OnResultListener<DataResponse<List<GiftDataResponse>>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<List<GiftDataResponse>> response) {
                mView.onMyGiftInfo(response.data);
            }
        });
    }

    /**
     * 领取礼包
     *
     * @param context
     * @param info
     * @param giftData
     */
    public void receiveGift(Context context, GetServerGameRoleInfoDataListResponse info,GiftDataResponse giftData) {
        ReceiveGiftRequest request = new ReceiveGiftRequest();
        // The role id, server number, server name and role come from info, and the gift id, code
        // and game name come from giftData. The server number is sent as serverId. Both arguments
        // are dereferenced, so they must be non-null.
        request.setGamersRoleId(info.getGamersRoleId());
        request.setServerId(info.getServerNum());
        request.setGameName(giftData.getGameName());
        request.setServerName(info.getServerName());
        request.setGiftId(giftData.getId());
        request.setGamersRole(info.getGamersRole());
        request.setGiftCode(giftData.getGiftCode());
        mNetWorkHelper.startTask(ApiRep.receiveGift(request), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<Object> responseDTO) {
                // The response body is ignored; the view only gets a signal that the claim
                // succeeded.
                mView.onReceiveGift();
            }
        });
    }


    /**
     * This sends the same request to the same endpoint as XJActCodeP.getServerGameRoleInfo, with
     * only the login name set.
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
                mView.onGetServerGameRoleInfo(response.data);
            }
        });
    }


    /**
     * Nothing is held here that needs releasing when the view is destroyed.
     */
    @Override
    public void onDestroy() {

    }

    public interface PresenterView extends BaseView {


        /**
         * 获取礼包信息
         *
         * @param info
         */
        void onGiftInfo(List<GiftDataResponse> info);

        /**
         * 获取我的礼包信息
         *
         * @param info
         */
        void onMyGiftInfo(List<GiftDataResponse> info);

        /**
         * 领取礼包
         */
        void onReceiveGift();
        /**
         * Receives the server and role data as returned; errors from this call and the other three
         * arrive through showMsg.
         */
        void onGetServerGameRoleInfo(GetServerGameRoleInfoDataResponse data);
    }
}
