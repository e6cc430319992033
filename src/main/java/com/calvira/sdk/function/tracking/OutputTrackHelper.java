/*
 * Turns login, logout, register, order-start and payment events into JSON strings and hands them
 * to the host's auth callback through onTrackEvents, then records a matching IBuryingPointNew
 * entry. Each reporting method returns early when no auth callback is registered. Otherwise it
 * starts from getDefaultJson and adds its own event fields. A JSONException is rethrown as
 * RuntimeException. The other callbacks are empty, and isOpenState plays no part in whether
 * anything is sent.
 */
package com.calvira.sdk.function.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OutputTrackHelper extends ITracking {
    /**
     * Every payload starts with oaid, imei and idfa from XJDeviceConfig; org.json drops a key
     * whose value is null. userNo is added only when UserManager returns a user, so it is absent
     * before login.
     */
    private JSONObject getDefaultJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oaid", XJDeviceConfig.OAID);
        jsonObject.put("imei", XJDeviceConfig.IMEI);
        jsonObject.put("idfa", XJDeviceConfig.IDFA);
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            jsonObject.put("userNo", userInfo.getUserNo());
        }
        return jsonObject;
    }

    @Override
    public void onAppCreate(Application application) {

    }

    @Override
    public boolean isOpenState() {
        // Always false and never read in this class, so reporting here depends only on whether an
        // auth callback exists.
        return false;
    }

    @Override
    public void onInit(Context context) {

    }

    @Override
    public void setGameActivity(Activity activity) {

    }

    @Override
    public void onLogin(Context context, String type, UserInfo userInfo) {
        // With no auth callback nothing is built, sent or recorded, and the burying entry is
        // skipped too.
        if (CallBackManager.getInstance().getAuthCallBack() == null) return;
        String paramsJsonString;
        try {
            JSONObject jsonObject = getDefaultJson();
            // Login stores the type under "type", while register stores the same argument under
            // "register_type".
            jsonObject.put("type", type);
            paramsJsonString = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("ta_login", paramsJsonString);
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "数数登录成功回调", "ta_login", "");
    }

    @Override
    public void onLogout() {
        if (CallBackManager.getInstance().getAuthCallBack() == null) return;
        String paramsJsonString;
        try {
            JSONObject jsonObject = getDefaultJson();
            paramsJsonString = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The payload has only the default fields, with userNo taken from whatever UserManager
        // still returns at this moment.
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("ta_logout", paramsJsonString);
        // Logout is recorded through onLoginBurying, the same way as login and register.
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "数数登出回调", "ta_logout", "");
    }

    @Override
    public void onRegister(Context context, String type, UserInfo userInfo) {
        if (CallBackManager.getInstance().getAuthCallBack() == null) return;
        String paramsJsonString;
        try {
            JSONObject jsonObject = getDefaultJson();
            jsonObject.put("register_type", type);
            paramsJsonString = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("ta_register", paramsJsonString);
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "数数注册回调", "ta_register", "");
    }

    @Override
    public void onStartPayOrder(Context context, BuildOrderRequest buildOrderRequest) {
        if (CallBackManager.getInstance().getAuthCallBack() == null) return;
        String paramsJsonString;
        try {
            JSONObject jsonObject = getDefaultJson();
            // buildOrderRequest must be non-null, or the getters below throw NullPointerException.
            // The currency is fixed to CNY, and the amount goes in exactly as getAmount returns
            // it.
            jsonObject.put("currency_type", "CNY");
            jsonObject.put("payment_type", buildOrderRequest.getPayType());
            jsonObject.put("order_id", buildOrderRequest.getCompanyOrderNo());
            jsonObject.put("pay_amount", buildOrderRequest.getAmount());
            jsonObject.put("payment_name", buildOrderRequest.getProductName());
            paramsJsonString = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // This is sent under the event name init_order before the order is paid, and ta_payment
        // follows in onPayRevenue.
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("init_order", paramsJsonString);
        IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "数数预订单回调", "init_order", "");

    }

    @Override
    public void onPayRevenue(Context context, BuildOrderRequest buildOrderRequest) {
        if (CallBackManager.getInstance().getAuthCallBack() == null) return;
        String paramsJsonString;
        try {
            JSONObject jsonObject = getDefaultJson();
            jsonObject.put("currency_type", "CNY");
            jsonObject.put("payment_type", buildOrderRequest.getPayType());
            jsonObject.put("order_id", buildOrderRequest.getCompanyOrderNo());
            // payment_num is always 1. Apart from it, the payload matches the init_order fields.
            jsonObject.put("payment_num", 1);
            jsonObject.put("pay_amount", buildOrderRequest.getAmount());
            jsonObject.put("payment_name", buildOrderRequest.getProductName());
            paramsJsonString = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Sent as ta_payment and recorded with onPayBurying, like init_order.
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("ta_payment", paramsJsonString);
        IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "数数支付订单成功回调", "ta_payment", "");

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
