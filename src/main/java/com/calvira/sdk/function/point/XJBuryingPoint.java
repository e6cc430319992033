/*
 * Implements the name-based tracking contract by forwarding to XJTracking.setEvent, naming each
 * event "point_" + name. Every public method checks isOpen first, which requires the global
 * config's trackingcloudBuryingPointStatus to equal the string "100". Login and register set the
 * account id on XJTracking before sending. Pay events attach a map holding role_id and an "extend"
 * JSON string built by getExtend or getOrderExtend.
 */
package com.calvira.sdk.function.point;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, so outside this package it is reached only through IBuryingPoint.Builder.
 */
class XJBuryingPoint implements IBuryingPoint {

    private final String TAG =  XJBuryingPoint.class.getSimpleName();

    /**
     * 安装
     */
    @Override
    public void onPointInstall() {
        if (!isOpen()) {
            return;
        }
        onBurying(EVENT_NAME_INSTALL);
    }

    /**
     * 登陆
     */
    @Override
    public void onPointLogin(String accountId) {
        if (!isOpen()) {
            return;
        }
        // The account id is set before the event is sent.
        XJTracking.setAccountID(accountId);
        onBurying(EVENT_NAME_LOGIN);
    }

    /**
     * 支付
     *
     * @param payType
     */
    @Override
    public void onPointPay(String payType, BuildOrderRequest orderInfo) {
        if (!isOpen()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // A null order still sends the event, with an empty map.
        if (null != orderInfo) {
            map.put("role_id", orderInfo.getGamersRoleId());
            map.put("extend", getOrderExtend(orderInfo));
        }
        // The pay type becomes part of the name: "card" gives the event "point_pay_card".
        onBurying(EVENT_NAME_PAY, payType, map);
    }

    @Override
    public void onPointPay(String payType, BuildOrderRequest orderInfo, String result) {
        if (!isOpen()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        StringBuffer buffer = new StringBuffer();
        buffer.append("订单：");
        // With a null order the map has only extend, and the info text reads "订单：  结果为：<result>".
        if (null != orderInfo) {
            map.put("role_id", orderInfo.getGamersRoleId());
            buffer.append(orderInfo.getCompanyOrderNo());
        }
        buffer.append("  结果为：").append(result);
        map.put("extend", getExtend(buffer.toString()));
        onBurying(EVENT_NAME_PAY, payType, map);
    }

    /**
     * 选择角色
     */
    @Override
    public void onPointRole(String roldId) {
        if (!isOpen()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", roldId);
        onBurying(EVENT_NAME_ROLE, map);
    }

    /**
     * 体力
     */
    @Override
    public void onPointPower() {
        if (!isOpen()) {
            return;
        }
        onBurying("power");
    }

    /**
     * 注册页点击注册
     */
    @Override
    public void onPointRegisterPage() {
        if (!isOpen()) {
            return;
        }
        // Sent as "point_register_page".
        onBurying(EVENT_NAME_REG + "_" + "page");
    }

    /**
     * 提交注册结果
     */
    @Override
    public void onPointRegister(String accountId) {
        if (!isOpen()) {
            return;
        }
        XJTracking.setAccountID(accountId);
        onBurying(EVENT_NAME_REG);
    }

    /**
     * 自定义事件埋点
     *
     * @param eventName
     * @param params
     */
    @Override
    public void onBurying(String eventName, Map<String, Object> params) {
        // Checks isOpen again, so direct callers of this overload are also gated.
        if (isOpen()) {
            XJTracking.setEvent(PREFIX_EVENT_NAME + eventName, params);
        }
    }


    /**
     * 自定义事件埋点
     *
     * @param eventName
     * @param params
     */
    @Override
    public void onBurying(String eventName, String params, Map<String, Object> map) {
        if (!isOpen()) {
            return;
        }
        XJTracking.setEvent(PREFIX_EVENT_NAME + eventName + "_" + params, map);
    }

    /**
     * 自定义事件埋点
     *
     * @param eventName
     */
    @Override
    public void onBurying(String eventName) {
        if (isOpen()) {
            // Only this overload writes a log line before sending.
            LogNewUtil.getInstall().log(TAG + " "
                    + PREFIX_EVENT_NAME + " " + eventName);
            XJTracking.setEvent(PREFIX_EVENT_NAME + eventName);
        }
    }

    @Override
    public boolean isOpen() {
        // Compares text, not a number, and uses a different status field than
        // HCAnalysisImp.isOpen. sGlobalConfig must already be set, because it is dereferenced
        // without a null check.
        boolean isOpen = "100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudBuryingPointStatus);
        return isOpen;
    }

    /**
     * Wraps the given info text with the game name, pid and SDK version fields into a JSON string.
     */
    private String getExtend(String jsonArray) {
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("gameName", XJDeviceConfig.GAME_NAME);
            resJson.put("pid", XJDeviceConfig.PID);
            resJson.put("info", jsonArray);
            resJson.put("sdkVersion", "2.3.4.9");
            resJson.put("sdkVersionNumber",
                    XJDeviceConfig.sdkVersionNumber);
        } catch (JSONException je) {
            // Rethrown as unchecked, so a JSON failure propagates out of onPointPay instead of
            // being ignored.
            throw new RuntimeException(je);
        }
        return resJson.toString();
    }

    /**
     * Serialises the order's identifying, amount, server, login and role fields with the game and
     * SDK fields. orderInfo must be non-null; the only caller checks it first.
     */
    private String getOrderExtend(BuildOrderRequest orderInfo) {
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("companyOrderNo", orderInfo.getCompanyOrderNo());
            resJson.put("amount", orderInfo.getAmount());
            resJson.put("gameName", XJDeviceConfig.GAME_NAME);
            resJson.put("pid", XJDeviceConfig.PID);
            resJson.put("serverName", orderInfo.getServerName());
            resJson.put("serverNum", orderInfo.getServerNum());
            resJson.put("amount", orderInfo.getAmount());
            resJson.put("companyOrderNo", orderInfo.getCompanyOrderNo());
            resJson.put("loginId", orderInfo.getLoginId());
            resJson.put("loginName", orderInfo.getLoginName());
            resJson.put("userNo", orderInfo.getUserNo());
            resJson.put("companyGameId", orderInfo.getCompanyGameId());
            resJson.put("gamersRoleId", orderInfo.getGamersRoleId());
            resJson.put("gamersRole", orderInfo.getGamersRole());
            resJson.put("sdkVersion", "2.3.4.9");
            resJson.put("sdkVersionNumber",
                    XJDeviceConfig.sdkVersionNumber);
        } catch (JSONException je) {
            throw new RuntimeException(je);
        }
        return resJson.toString();
    }
}
