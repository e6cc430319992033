/*
 * Holds process-wide device and user identity in static fields. init fills the shared DeviceInfo
 * from the caller's init parameters and from the device (time zone, network type, stored location,
 * SDK level, MAC, SIM operator, user agent, package name), can override AnalysisConfig.baseUrl,
 * and saves the record as JSON under "device_info" in the "XJ_TRACKING" preferences.
 * buildTrackingParams copies those fields plus loginName and userNo into a map, so init must run
 * first or deviceInfo is null there.
 */
package com.belronia.sdk.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belronia.sdk.analysis.bean.DeviceInfo;
import com.belronia.sdk.analysis.bean.CalviRaInitParam;

import java.util.HashMap;
import java.util.TimeZone;

public abstract class DeviceInfoManager {
    /**
     * Created by the first init and reused later, so fields init never sets (appVersionName, fps,
     * machineType) keep values assigned elsewhere.
     */
    public static DeviceInfo deviceInfo;
    /**
     * Empty until assigned elsewhere; sent under the "loninName" key.
     */
    public static String loginName = "";
    public static String userNo = "";

    public static void init(Context context, CalviRaInitParam initParam) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo();
        // Only a non-empty apiUrl replaces the base URL; null or "" keeps the current one.
        if (!TextUtils.isEmpty(initParam.apiUrl)) AnalysisConfig.baseUrl = initParam.apiUrl;
        deviceInfo.deviceId = initParam.deviceId;
        deviceInfo.adid = initParam.adId;
        deviceInfo.gamePid = initParam.appId;
        deviceInfo.channel = initParam.channelId;
        deviceInfo.systemId = initParam.systemId;

        // getRawOffset ignores daylight saving and integer division truncates toward zero:
        // UTC+5:30 (19,800,000 ms) gives 5, UTC-3:30 gives -3.
        int timeZoneH = TimeZone.getDefault().getRawOffset() / 1000 / (60 * 60);
        // Positive hours get an explicit "+", negatives already carry "-", zero stays "0": e.g.
        // "+8", "-5", "0".
        deviceInfo.timeZone = (timeZoneH > 0 ? "+" + timeZoneH : timeZoneH + "");

        deviceInfo.networkType = AnalysisLogger.getNetworkType(context);
        // Shares the GeoLocator singleton, built with the first caller's context; nothing here
        // asks for a new location, so geoInfo is whatever that object holds, "lat|lon" or
        // "unknown".
        if (GeoLocator.instance == null)
            GeoLocator.instance = new GeoLocator(context);
        deviceInfo.geoInfo = GeoLocator.instance.toString();
        deviceInfo.buildSdkVersion = Build.VERSION.SDK_INT + "";
        deviceInfo.mac = AnalysisLogger.getMacAddress(context);
        deviceInfo.carrier = getCarrierCode(context);
        deviceInfo.ua = System.getProperty("http.agent");
        deviceInfo.packageName = context != null ? context.getPackageName() : "unknown";
        deviceInfo.networkType = AnalysisLogger.getNetworkType(context);
        deviceInfo.sdkVersionName = "1.0.3.3";
        //保存在本地
        //Gson 转为 json
        Gson gson = new Gson();
        String dInfo = gson.toJson(deviceInfo);
        // remove then put in one editor leaves the new value; commit writes synchronously before
        // init returns.
        SharedPreferences sharedPreferences = context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove("device_info");
        edit.putString("device_info", dInfo);
        edit.commit();
    }

    /**
     * Yields the SIM operator name, or "unknown" when READ_PHONE_STATE is not granted or the name
     * is null or empty.
     */
    private static String getCarrierCode(Context context) {
        String carrier = "unknown";
        if (AnalysisLogger.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            carrier = telMgr.getSimOperatorName();
            if (carrier != null) {
                carrier = carrier.equals("") ? "unknown" : carrier;
                if (AnalysisConfig.debugMode) AnalysisLogger.log("op:" + carrier);
            } else {
                carrier = "unknown";
                if (AnalysisConfig.debugMode) Log.w("commonUtil", "deviceId is null");
            }
        } else {
            carrier = "unknown";
            if (AnalysisConfig.debugMode) Log.w("lost permissioin", "lost----->android.permission.READ_PHONE_STATE");
        }
        return carrier;
    }

    /**
     * "ip" is always empty, "platform" always "android", and devModel and ua are read live rather
     * than from deviceInfo.
     */
    public static HashMap buildTrackingParams() {
        HashMap params = new HashMap();
        params.put("gamePid", DeviceInfoManager.deviceInfo.gamePid);
        params.put("systemId", DeviceInfoManager.deviceInfo.systemId);
        params.put("ip", "");
        params.put("deviceId", DeviceInfoManager.deviceInfo.deviceId);
        params.put("sdkVersionName", DeviceInfoManager.deviceInfo.sdkVersionName);
        params.put("appVersionName", DeviceInfoManager.deviceInfo.appVersionName);
        params.put("channel", DeviceInfoManager.deviceInfo.channel);
        params.put("mac", DeviceInfoManager.deviceInfo.mac);
        params.put("fps", DeviceInfoManager.deviceInfo.fps);
        params.put("geoInfo", DeviceInfoManager.deviceInfo.geoInfo);
        params.put("devModel", Build.MODEL);
        params.put("adid", DeviceInfoManager.deviceInfo.adid);
        params.put("networkType", DeviceInfoManager.deviceInfo.networkType);
        params.put("carrier", DeviceInfoManager.deviceInfo.carrier);
        params.put("platform", "android");
        params.put("loninName", DeviceInfoManager.loginName);
        params.put("userNo", DeviceInfoManager.userNo);
        params.put("machineType", DeviceInfoManager.deviceInfo.machineType);
        params.put("ua", System.getProperty("http.agent"));
        params.put("packageName", DeviceInfoManager.deviceInfo.packageName);
        params.put("timeZone", DeviceInfoManager.deviceInfo.timeZone);

        return params;
    }


}
