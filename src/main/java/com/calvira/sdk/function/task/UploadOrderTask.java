/*
 * Retries payment-status checks for orders cached locally, deleting each cached order once the
 * server settles it. Each run loads the pending BuildOrderRequest list from LocalCacheHelper and
 * sends one asynchronous status query per order. Success records the payment and removes the
 * order, code 102 removes it as invalid, and code 101 keeps it for the next run. startTask lets
 * callers run the same pass immediately, outside the heartbeat schedule.
 */
package com.calvira.sdk.function.task;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.base.heartbeat.IBaseHeartbeatTask;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.point.IBuryingPoint;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.OrderNoRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.List;

/**
 * 每隔60S 补单一次
 */
public class UploadOrderTask extends IBaseHeartbeatTask {


    private final static String TAG = "UploadOrderTask";



    @Override
    protected void doTask(final Context context) {


        // A null list ends the run; an empty one simply sends no queries.
        final List<BuildOrderRequest> arrayList = LocalCacheHelper.getInstance().getPerOrderList(context);

        if (arrayList == null) {
            return;
        }

        // Requests are fired without waiting, so callbacks for different orders may arrive in any
        // order and after the loop has ended.
        for (final BuildOrderRequest request : arrayList) {

            LogNewUtil.getInstall(false).i(TAG, "开始补单：当前订单号为：" + request.getCompanyOrderNo());

            OrderNoRequest orderNoRequest = new OrderNoRequest();
            orderNoRequest.companyOrderNo = request.getCompanyOrderNo();

            // The login name is attached only when the cached order has one; otherwise the query
            // carries just the order number.
            if (!TextUtils.isEmpty(request.getLoginName())) {
                orderNoRequest.setLoginName(request.getLoginName());
            }

            NetWorkHelper networkHelper = NetWorkHelper.getGlobalInstance();
            networkHelper.startTask(ApiRep.getOrderPayStatusV2(orderNoRequest), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
                @Override
                public void onSuc(DataResponse<Object> templateBaseResponse) {

                    //支付成功本地删除订单
                    UserActionHelper.onPay(request.getCompanyOrderNo(),request,context);
                    LocalCacheHelper.getInstance().deletePerOrderNoFromList(context, request);
                    IBuryingPoint.Builder.build().onPointPay("check_result", request,"用户支付成功");
                    LogNewUtil.getInstall(false).e("订单查询结果:用户支付成功");
                }

                @Override
                public void onFail(XJNetworkException apiException) {
                    // Failures without error code 20002 leave the order cached for a later retry,
                    // as do any app codes other than 101 and 102.
                    if (apiException.getErrorCode() == 20002){
                        switch (apiException.getAppNetworkCode()){
                            case 101://订单还无结果，留待下次补单
                                IBuryingPoint.Builder.build().onPointPay("check_result", request,"订单还无结果");
                                LogNewUtil.getInstall(false).e("订单查询结果:订单还无结果");
                                return;
                            case 102:
                                // Code 102 breaks out of the switch to reach the invalid-order
                                // removal below; every other case returns first.
                                break;
                            default:
                                return;
                        }
                        //订单无效
                        LocalCacheHelper.getInstance().deletePerOrderNoFromList(context, request);
                        IBuryingPoint.Builder.build().onPointPay("check_result", request,"订单无效");
                        LogNewUtil.getInstall(false).e("订单查询结果:订单无效");

                    }
                }
            });
        }
    }

    public void startTask(Context context){
        doTask(context);
    }

    @Override
    protected int getInterValTime() {
        return 60;
    }
}
