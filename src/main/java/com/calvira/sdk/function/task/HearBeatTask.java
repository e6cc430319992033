/*
 * Sends a periodic login heartbeat to the server while a user is logged in and the app is in the
 * foreground. doTask returns early unless the global config exists, IS_RUN_FOREGROUND is set, a
 * user is present, loginHeartStatus is "100" and loginHeartStatusStep is at least 1. Both
 * callbacks are empty, so the request result is never acted on.
 */
package com.calvira.sdk.function.task;

import android.content.Context;

import com.calvira.sdk.base.heartbeat.IBaseHeartbeatTask;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class HearBeatTask extends IBaseHeartbeatTask {


    @Override
    protected void doTask(Context context) {
        Config config = XJDeviceConfig.sGlobalConfig;
        UserInfo userInfo = UserManager.getUserInfo();
        if (config == null){
            return;
        }
        if (!XJDeviceConfig.IS_RUN_FOREGROUND){
            return;
        }
        if (userInfo == null){
            return;
        }
        if (!"100".equals(config.loginHeartStatus)){
            return;
        }
        // A step of 0 or below turns the heartbeat off entirely, whatever the status says.
        if (config.loginHeartStatusStep < 1){
            return;
        }
        LogNewUtil.getInstall(false).d("开始心跳上报，上报周期为："+config.loginHeartStatusStep * 60 + "S");
        NetWorkHelper networkHelper = NetWorkHelper.getGlobalInstance();
        networkHelper.startTask(ApiRep.reportTimeHeart(), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onSuc(DataResponse<Object> templateBaseResponse) {

            }

            @Override
            public void onFail(XJNetworkException apiException) {

            }
        });

    }

    @Override
    protected int getInterValTime() {
        Config config = XJDeviceConfig.sGlobalConfig;
        if (config == null){
            return 1;
        }
        // This is the step times 60, the same value the log above labels in seconds. With no
        // config yet, a value of 1 is used instead.
        return config.loginHeartStatusStep * 60;
    }
}
