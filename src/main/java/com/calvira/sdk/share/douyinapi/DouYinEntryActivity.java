/*
 * Receives the Douyin share result. onCreate hands the launching intent to the Douyin open API,
 * which calls back onResp with the response. onResp logs it, reports success, cancel or error to
 * the static listener kept by CalviRaShareDYImp, and then finishes the activity.
 */
package com.calvira.sdk.share.douyinapi;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.share.CalviRaShareDYImp;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * 抖音分享结果回调activity（CalviRaShareDYImp.callerLocalEntry）
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    private static String TAG = "DouYinEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this as the handler, so the parsed result arrives in onResp.
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogNewUtil.getInstall().i(TAG, "抖音onResp errorCode=" + resp.errorCode + " errorMsg=" + resp.errorMsg);
        // The answer goes to the listener of the last share started.
        XJOnShareListener listener = CalviRaShareDYImp.listener;
        if (listener != null) {
            if (resp.isSuccess()) {
                listener.onShareSuc();
            } else if (resp.isCancel()) {
                listener.onShareCancel();
            } else {
                listener.onShareError(new XJBaseException(resp.errorCode, resp.errorMsg));
            }
        }
        // Finishes even when no listener is set, so the activity doesn't linger after the answer.
        finish();
    }
}
