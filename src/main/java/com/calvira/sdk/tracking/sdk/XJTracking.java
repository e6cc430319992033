/*
 * Static entry point for tracking. initWithKeyAndChannelId stores the application and, when
 * tracking is on, sets up the analysis library with the given OAID or with one fetched
 * asynchronously. The event helpers build a map that setEvent serialises to JSON and passes to
 * XJAnalysisManager. mApplication is the only guard: events sent before init are logged and
 * dropped. mApplication is set even when tracking is off, so events still reach the library in
 * that case.
 */
package com.calvira.sdk.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belronia.sdk.analysis.DeviceInfoManager;
import com.belronia.sdk.analysis.XJAnalysisManager;
import com.belronia.sdk.analysis.bean.EncryptionType;
import com.belronia.sdk.analysis.bean.EventParam;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.tracking.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 追踪云 (trackingcloud) 上报 (静态入口). 不另开客户端: 初始化、账号和事件都交给数仓埋点库 XJAnalysisManager,
 * 由它缓存并上报到 /publicLogController/sdkCommonLog. 初始化前的调用只打日志, 不抛异常.
 */
public class XJTracking {
    /**
     * Read by LogHelper on every log call.
     */
    private static boolean mDebugMode = false;
    private static Application mApplication;

    public static void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return mDebugMode;
    }

    /**
     * trackingOpen 为 false (只开了埋点) 时不改动埋点库的地址和开关, 事件照常交给它.
     */
    public static void initWithKeyAndChannelId(final Application application, final String baseUrl, CalviRaInitParam param,
                                               final String introduction, boolean trackingOpen) {
        // Set before the trackingOpen check, which is what lets setEvent forward events when
        // tracking is off.
        mApplication = application;
        LogHelper.getInstance().debug("initWithKeyAndChannelId baseUrl = " + baseUrl + ", trackingOpen = " + trackingOpen);
        if (!trackingOpen) {
            return;
        }
        // A supplied OAID skips the lookup and initialises at once; otherwise initialisation
        // happens later, inside the GetOAIDHelperNew callback.
        if (!TextUtils.isEmpty(param.oaid)) {
            initAnalysis(application, baseUrl, param.oaid, introduction);
            return;
        }
        new GetOAIDHelperNew(param.assetFileName, param.oaidLibraryString).getOAID(application, new OnGetOAIResultListener() {
            @Override
            public void onGetODIDResult(String oaid, boolean isLimited) {
                // isLimited is ignored; an empty oaid is replaced inside initAnalysis.
                initAnalysis(application, baseUrl, oaid, introduction);
            }
        });
    }

    // 设备参数与 HCAnalysisImp.initDeviceInfo 相同, 上报地址为追踪云地址 (trackingcloudStatusUrl)
    private static void initAnalysis(Context context, String baseUrl, String oaid, String introduction) {
        com.belronia.sdk.analysis.bean.CalviRaInitParam initParam = new com.belronia.sdk.analysis.bean.CalviRaInitParam();
        initParam.systemId = XJDeviceConfig.SYSTEM_ID;
        initParam.deviceId = XJDeviceConfig.IMEI;
        // An empty oaid, as the listener gives when the lookup fails, falls back to
        // XJDeviceConfig.OAID.
        initParam.adId = TextUtils.isEmpty(oaid) ? XJDeviceConfig.OAID : oaid;
        initParam.appId = XJDeviceConfig.PID;
        // The channel comes from the introduction argument, not from param.channelId.
        initParam.channelId = introduction;
        initParam.apiUrl = baseUrl;
        initParam.encryptionType = EncryptionType.DES3;
        XJAnalysisManager.getAnalysis().onInitDeviceInfo(context, initParam);
    }

    public static void setAccountID(String accountId) {
        LogHelper.getInstance().debug("setAccountID " + accountId);
        // Stores the account under the DeviceInfoManager.userNo key; unlike setEvent, it doesn't
        // check that init has run.
        XJAnalysisManager.getAnalysis().setUserInfo(DeviceInfoManager.userNo, accountId);
    }

    public static void setEvent(String eventName) {
        setEvent(eventName, null);
    }

    /**
     * 事件名即 logType, params 以 json 放在 ext 中; 先入库, 由埋点库的定时任务发送.
     */
    public static void setEvent(String eventName, Map<String, Object> params) {
        if (mApplication == null) {
            LogHelper.getInstance().error("XJTracking 未初始化, 忽略事件 " + eventName);
            return;
        }
        EventParam eventParam = new EventParam();
        if (params != null) {
            // JSONObject turns each map entry into a property; for example, orderNo "A1" with
            // amount 6.0f yields "orderNo":"A1" and "amount":6.0, in HashMap order.
            eventParam.ext = new JSONObject(params).toString();
        }
        LogHelper.getInstance().debug("setEvent " + eventName + " " + eventParam.ext);
        // The event name is passed as both the first and the second argument.
        XJAnalysisManager.getAnalysis().onEvent(eventName, eventName, eventParam, false);
    }

    public static void setRegisterWithAccountID(String accountId) {
        // Sets the account first, then sends a register event that carries the same id in ext.
        setAccountID(accountId);
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        setEvent("register", params);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        setAccountID(accountId);
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        setEvent("login", params);
    }

    public static void setOrder(String orderNo, String currency, float amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("currency", currency);
        // amount is boxed as a Float and written out as a JSON number.
        params.put("amount", amount);
        setEvent("order", params);
    }

    public static void setPayment(String orderNo, String payType, String currency, float amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("payType", payType);
        params.put("currency", currency);
        params.put("amount", amount);
        setEvent("payment", params);
    }

    /**
     * duration 为毫秒; 第二个参数 (调用方固定传 false) 不影响上报.
     */
    public static void setAppDuration(long duration, boolean flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("duration", duration);
        setEvent("app_duration", params);
    }
}
