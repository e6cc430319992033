/*
 * Forwards game events to the GBCommonSDK data-link service when the server config turns it on.
 * onAppCreate must run before onInit, because onInit passes the stored Application to
 * GBCommonSDK.onCreate before starting init with an Activity. A successful init reports the
 * game-active event. Login, register and pay-revenue each check isOpenState again, report through
 * IDataLinkService and log the boolean result. setGameActivity forwards without any state check,
 * and the remaining event callbacks are empty.
 */
package com.calvira.sdk.function.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class DouYinHelper extends ITracking {
    private static final String TAG = "DouYin";
    /**
     * Set by onAppCreate and null until then; onInit hands it to GBCommonSDK.onCreate.
     */
    private Application mApplication;

    @Override
    public void onAppCreate(Application application) {
        mApplication = application;
    }

    @Override
    public boolean isOpenState() {
        // Reporting is on only for the exact string "100". A null status or any other value reads
        // as off, and so does a config not loaded yet (activity callbacks arrive before auth).
        return XJDeviceConfig.sGlobalConfig != null && "100".equals(XJDeviceConfig.sGlobalConfig.douYinDataLinkStatus);
    }

    @Override
    public void onInit(Context context) {
        if (!isOpenState()) {
            return;
        }
        GBCommonSDK.onCreate(mApplication);
        InitConfig initConfig = new InitConfig.Builder()
                .packageChannel("douyin")
                .build();
        // The cast requires callers to pass an Activity; any other Context type throws
        // ClassCastException here.
        GBCommonSDK.init((Activity) context, new InitCallback() {
            @Override
            public void onSuccess() {
                //初始化成功回调
                LogNewUtil.getInstall().log("DouYin初始化成功");
                // Activation is reported only from the success callback, so when init fails no
                // game-active event is sent and onFailed only logs the code and message.
                boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onGameActive();
                LogNewUtil.getInstall().log("DouYin激活事件上报是否成功:"+isSuccess);
            }

            @Override
            public void onFailed(int code, String message) {
                LogNewUtil.getInstall().log("DouYin初始化失败: " + code + ", " + message);
            }
        }, initConfig);

    }

    @Override
    public void setGameActivity(Activity activity) {
        GBCommonSDK.setGameActivity(activity);
    }

    @Override
    public void onLogin(Context context, String type, UserInfo userInfo) {
        if (!isOpenState()) {
            return;
        }
        // The login time is sent in whole seconds. For example, 1700000000123 ms divided by 1000L
        // becomes 1700000000.
        boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onAccountLogin(userInfo
                .getLoginName(), System.currentTimeMillis() / 1000L);
        LogNewUtil.getInstall().log("DouYin账号登录事件上报是否成功:" + isSuccess);
    }

    /**
     * Logout is not reported to this service.
     */
    @Override
    public void onLogout() {
    }

    @Override
    public void onRegister(Context context, String type, UserInfo userInfo) {
        if (!isOpenState()) {
            return;
        }
        boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onAccountRegister(userInfo.getLoginName());
        LogNewUtil.getInstall().log("DouYin账号注册事件上报是否成功：" + isSuccess);
    }

    @Override
    public void onStartPayOrder(Context context, BuildOrderRequest buildOrderRequest) {
    }

    @Override
    public void onPayRevenue(Context context, BuildOrderRequest buildOrderRequest) {
        if (!isOpenState()) {
            return;
        }
        // The arguments go in this order: login name, role id, order number, amount, the fixed
        // literal "商品 id" in the product-id slot, product name, and extra.
        boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onPay(buildOrderRequest.getLoginName(),
                buildOrderRequest.getGamersRoleId(), buildOrderRequest.getCompanyOrderNo(),
                buildOrderRequest.getAmount(), "商品 id", buildOrderRequest.getProductName(), buildOrderRequest.getExtra());
        LogNewUtil.getInstall().log("DouYin用户付费事件上报事件上报是否成功：" + isSuccess);
    }

    @Override
    public void onPayOrder(Context context, BuildOrderRequest buildOrderRequest) {
    }

    @Override
    public void onActivate(Context context, ActivationNumRequest activationNumRequest) {
    }

    @Override
    public void onPayCount(Context context, BuildOrderRequest buildOrderRequest) {
    }

    @Override
    public void onPayUserCount(Context context, BuildOrderRequest buildOrderRequest) {
    }

    @Override
    public void onAdRevenuePaid(String source, XJAdType adType, String mediationAdsId, String mediationAdsAdSource, Double revenue, String adsInfo) {
    }

    @Override
    public void onGameRole(Context context, UserGameRoleRequest userGameRoleRequest) {
    }
}
