/*
 * Sends the type of the platform a share went through to the share-callback endpoint via the
 * static uploadShareResult, logging the response code on success.
 */
package com.calvira.sdk.function.task;

import android.content.Context;

import com.calvira.sdk.base.heartbeat.IBaseHeartbeatTask;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.XJShareRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class UploadShareResultTask extends IBaseHeartbeatTask {


    private static UploadShareResultTask mInstance = new UploadShareResultTask();



    /**
     * This uses a fresh NetWorkHelper rather than the global instance, and failures are silently
     * dropped. The caller must pass a non-null platform, since getType is called on it directly.
     */
    public static void uploadShareResult(final XJSharePlatform shareType){
        LogNewUtil.getInstall().log("上报分享结果：");
        XJShareRequest xjShareRequest = new XJShareRequest();
        xjShareRequest.shareType = shareType.getType();
        new NetWorkHelper().startTask(ApiRep.callbackShareCfg(xjShareRequest), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onSuc(DataResponse<Object> object) {
                // Only object.code is logged; nothing else in the response is read.
                LogNewUtil.getInstall().log("注册成功开始上报分享码结果：" + object.code);
            }

            @Override
            public void onFail(XJNetworkException apiException) {

            }
        });
    }


    @Override
    protected void doTask(Context context) {

    }

    @Override
    protected int getInterValTime() {
        return 60;
    }
}
