/*
 * Prepares the body for every request. encryptionRequestData takes the caller's request JSON and
 * merges in fixed device, SDK and game fields plus, when a user is logged in, that user's
 * identity. It logs the merged parameters without the token and then returns the text produced by
 * EncryptionManager.
 */
package com.calvira.sdk.http.network;

import android.text.TextUtils;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.security.EncryptionManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 网络请求数据需要携带的公共参数配置
 */
public class DataOnNextHelper {
    /**
     * 网络请求添加公共参数
     *
     * @param sourceJson 网络请求json
     */
    private static String addCommonMustParam(String sourceJson) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(sourceJson);
            // put replaces any key of the same name from the caller's JSON, so these common values
            // override request fields with matching names, for example a request's own
            // gameVersion.
            jsonObj.put("pid", XJDeviceConfig.PID);
            jsonObj.put("svnVersion", XJDeviceConfig.sSvnVersion);
            jsonObj.put("introduction", XJDeviceConfig.INTRODUCTION);
            jsonObj.put("platform", "安卓");
            jsonObj.put("versionCode", TelephoneUtil.getSystemVersion());
            jsonObj.put("sdkVersion", XJGame.getSDKVersion());
            jsonObj.put("sdkVersionNumber", XJDeviceConfig.sdkVersionNumber);
            jsonObj.put("apiVersionNumber", XJDeviceConfig.apiVersionNumber);
            jsonObj.put("systemId", XJDeviceConfig.SYSTEM_ID);
            jsonObj.put("unionPid", XJDeviceConfig.UNION_PID);
            jsonObj.put("gameVersionCode", XJDeviceConfig.GAME_VERSION_CODE);
            jsonObj.put("gameVersion", XJDeviceConfig.GAME_VERSION);
            jsonObj.put("gamePid", XJDeviceConfig.PID);
            jsonObj.put("oaid", XJDeviceConfig.OAID);
            jsonObj.put("gameId", XJDeviceConfig.PID);
            // true 是模拟器
            jsonObj.put("isSimulator", XJDeviceConfig.IS_SIMULATOR ? "100" : "101");

            // Device identifiers (idfa, imei, mac, model) are added only when
            // XJDeviceConfig.isNotSendDeviceInfo returns false; otherwise the request omits them
            // entirely.
            if (!XJDeviceConfig.isNotSendDeviceInfo()) {
                jsonObj.put("idfa", XJDeviceConfig.IDFA);
                jsonObj.put("imei", XJDeviceConfig.IMEI);
                jsonObj.put("mac", XJDeviceConfig.MAC);
                jsonObj.put("devicemodel", TelephoneUtil.getDeviceModel());
            }

            // 添加用户信息
            UserInfo userInfo = UserManager.getUserInfo();
            // User fields are added only when a user exists and has a non-empty userNo, so
            // requests made before login carry no userNo, loginName or token.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserNo())) {
                jsonObj.put("userNo", userInfo.getUserNo());
                jsonObj.put("loginName", userInfo.getLoginName());
                jsonObj.put("token", userInfo.getToken());
            }

            // 日志中不输出token
            JSONObject logObj = new JSONObject(jsonObj.toString());
            // The log copy is re-parsed from text, so removing the token here leaves it in
            // jsonObj, which is what gets sent.
            logObj.remove("token");
            LogNewUtil.getInstall(false).d("网络请求完整参数：" + logObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // If the caller's text is not valid JSON, it is returned unchanged and then encrypted
            // without any common parameters.
            return sourceJson;
        }
        return jsonObj.toString();
    }

    /**
     * 完整的报文拼接
     */
    public static String encryptionRequestData(String str) {
        String encryptMsg = addCommonMustParam(str);
        new FormBody.Builder();
        return EncryptionManager.getInstance().encrypt(encryptMsg);
    }
}
