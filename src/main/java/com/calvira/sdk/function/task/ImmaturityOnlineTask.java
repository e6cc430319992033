/*
 * Reports online time for users whose getWhetherAdult is "101", throttled by the task itself
 * rather than by the scheduler. getInterValTime returns 1, and doTask compares the seconds elapsed
 * since mLastUploadTime against onlinetimeLimitStatusStep minutes, so the request only goes out
 * once per step. A failure carrying codes 20002 and 1001886 shows the server's message in a tips
 * dialog on the current activity.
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
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class ImmaturityOnlineTask extends IBaseHeartbeatTask {

    /**
     * This holds the wall-clock millis of the last send. Starting at 0 makes the first eligible
     * run send at once, because the elapsed time is huge.
     */
    private long mLastUploadTime = 0;

    @Override
    protected void doTask(Context context) {
        Config config = XJDeviceConfig.sGlobalConfig;
        UserInfo userInfo = UserManager.getUserInfo();
        if (config == null){
            return;
        }
        if (userInfo == null){
            return;
        }
        if (!"101".equals(userInfo.getWhetherAdult())){
            return;
        }
        if (!"100".equals(config.onlinetimeLimitStatus)){
            return;
        }
        if (config.onlinetimeLimitStatusStep < 1){
            return;
        }
        // For example, a step of 5 needs 300 s: a run 240 s after the last send returns, and one
        // at 300 s sends.
        long time = (System.currentTimeMillis() - mLastUploadTime)/1000;
        if (time < config.onlinetimeLimitStatusStep * 60){
            return;
        }
        // The time is stamped before the request, so a failed send still waits a full step before
        // the next try.
        mLastUploadTime = System.currentTimeMillis();
        LogNewUtil.getInstall(false).d("开始心跳上报，上报周期为："+config.onlinetimeLimitStatusStep * 60 + "S");
        NetWorkHelper networkHelper = NetWorkHelper.getGlobalInstance();
        networkHelper.startTask(ApiRep.reportOnlineTime(), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onSuc(DataResponse<Object> templateBaseResponse) {

            }

            @Override
            public void onFail(XJNetworkException apiException) {
                if (apiException.getErrorCode() != 20002){
                    return;
                }
                if (apiException.getAppNetworkCode() == 1001886){
                    ViewUtil.showImmaturityTipsDialog(XJActivityManager.getInstance().getActivity(),apiException.getMessage());
                }
            }
        });

    }

    @Override
    protected int getInterValTime() {
        Config config = XJDeviceConfig.sGlobalConfig;
        return 1;
    }
}
