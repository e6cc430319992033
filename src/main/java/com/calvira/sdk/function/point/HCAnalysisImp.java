/*
 * Records SDK lifecycle, category and success events by forwarding them to the XJAnalysisManager
 * analysis singleton. Each category method (auth, login, pay, role, ad, ball, game) calls the
 * private onEvent with a fixed EventSubType. onEvent converts the ActionType into an
 * EventActionType and puts the extra text into EventParam.ext. The success callbacks use fixed
 * key/value labels, and the register and login ones bind the user with setUserInfo first.
 * onAppCreate is meant to run first; initDeviceInfo sends crash-log parameters only when the
 * passed config's sdkCrashLogStatus is 100. isOpen reads the global XJDeviceConfig.sGlobalConfig
 * instead of that passed config.
 */
package com.calvira.sdk.function.point;

import android.app.Application;
import android.content.Context;

import com.belronia.sdk.analysis.XJAnalysisManager;
import com.belronia.sdk.analysis.bean.EncryptionType;
import com.belronia.sdk.analysis.bean.EventActionType;
import com.belronia.sdk.analysis.bean.EventParam;
import com.belronia.sdk.analysis.bean.EventSubType;
import com.belronia.sdk.analysis.bean.CalviRaInitParam;
import com.calvira.sdk.base.entity.IOrderInfo;
import com.calvira.sdk.base.entity.IRoleInfo;
import com.calvira.sdk.base.entity.IUserInfo;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.http.request.InitRequest;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class HCAnalysisImp implements IBuryingPointNew {

    private final String TAG = HCAnalysisImp.class.getSimpleName();

    private Application mApplication;

    @Override
    public void onAppCreate(Application application) {
        this.mApplication = application;
        XJAnalysisManager.getAnalysis().onAppCreate(application, true);

        // The log switch value is only written to the log; the next line sets the manager's debug
        // mode to false whatever that value is.
        boolean isPrintOpen = LogNewUtil.getInstall(false).isOpen();
        LogNewUtil.getInstall().d("埋点日志开关：" + isPrintOpen);
        XJAnalysisManager.getAnalysis().setDebugMode(false);
    }

    @Override
    public void initDeviceInfo(Context context, Config config) {
        CalviRaInitParam calviRaInitParam = null;
        // The same comparison with 100 appears in isOpen, so crash-log setup and isOpen agree only
        // while both test that value.
        if (config.sdkCrashLogStatus == 100) {
            calviRaInitParam = new CalviRaInitParam();
            // The identifiers are read from static XJDeviceConfig fields, so those must already be
            // filled when this runs; only apiUrl comes from the passed config.
            calviRaInitParam.systemId = XJDeviceConfig.SYSTEM_ID;
            calviRaInitParam.deviceId = XJDeviceConfig.IMEI;
            calviRaInitParam.adId = XJDeviceConfig.OAID;
            calviRaInitParam.appId = XJDeviceConfig.PID;
            calviRaInitParam.channelId = XJDeviceConfig.INTRODUCTION;
            calviRaInitParam.apiUrl = config.sdkCrashUrl;
            calviRaInitParam.encryptionType = EncryptionType.DES3;
        }
        // 闪退日志开关关闭时传入null
        XJAnalysisManager.getAnalysis().onInitDeviceInfo(context, calviRaInitParam);
    }

    @Override
    public boolean isOpen() {
        // Returns false while the global config has not been loaded. Otherwise the result depends
        // only on sdkCrashLogStatus: 100 gives true, and any other value, such as 0, gives false.
        Config sGlobalConfig = XJDeviceConfig.sGlobalConfig;
        if (sGlobalConfig == null) {
            return false;
        }
        if (sGlobalConfig.sdkCrashLogStatus == 100) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onGameBurying(ActionType actionType, String url,
                              String response, String message) {
        // Game events are sent with the immediate flag true, whereas the auth, login, pay, role,
        // ad and ball variants pass false.
        onEvent(EventSubType.EVENT_SUB_TYPE_GAME, actionType,
                url, response, message, true);
    }

    @Override
    public void onAuthBurying(ActionType actionType, String url, String response, String message) {
        onEvent(EventSubType.EVENT_SUB_TYPE_INIT, actionType,
                url, response, message, false);
    }

    @Override
    public void onAuthBurying(ActionType actionType, String url, String response, InitRequest message) {
        // Flattens the InitRequest into one text line. For example, platform "android" and pid
        // "12" give "平台类型：android appId:12  gameName:…  remark:…". message must be non-null,
        // because its getters are called directly.
        StringBuffer ext = new StringBuffer("平台类型：");
        ext.append(message.getPlatform())
                .append(" appId:" + message.getPid())
                .append("  gameName:" + message.getGameName())
                .append("  remark:" + message.getRemark());
        onEvent(EventSubType.EVENT_SUB_TYPE_INIT, actionType,
                url, response, ext.toString(), false);
    }

    @Override
    public void onLoginBurying(ActionType actionType, String url,
                               String response, String message) {
        onEvent(EventSubType.EVENT_SUB_TYPE_LOGIN, actionType,
                url, response, message, false);
    }

    @Override
    public void onRegisterSuc(IUserInfo mUserInfo, String extend) {
        // 绑定用户信息 用户号 + 登录名
        XJAnalysisManager.getAnalysis().setUserInfo(
                mUserInfo.getXJUserNo(), mUserInfo.getXJLoginName());
        // 记录事件 注册成功
        String message = mUserInfo.getXJUserNo();
        // setUserInfo runs before the event is recorded. The key is the fixed Chinese label, the
        // value is "reg_suc", the ext is the user number, and the event is sent immediately;
        // mUserInfo must be non-null.
        onEvent(EventSubType.EVENT_SUB_TYPE_GAME, ActionType.ACTION_TYPE_CALLBACK,
                "注册成功", "reg_suc", message, true);
    }

    @Override
    public void onLoginSuc(IUserInfo mUserInfo, String extend) {
        // 绑定用户信息 用户号 + 登录名
        XJAnalysisManager.getAnalysis().setUserInfo(mUserInfo.getXJUserNo(), mUserInfo.getXJLoginName());
        // 记录事件 登录成功
        String message = mUserInfo.getXJUserNo();
        // Same order as registration: bind the user first, then send the "login_suc" event
        // immediately with the user number as ext.
        onEvent(EventSubType.EVENT_SUB_TYPE_GAME, ActionType.ACTION_TYPE_CALLBACK,
                "登录成功", "login_suc", message, true);
    }

    @Override
    public void onAuthSuc() {
        // 记录事件 授权成功
        String message = "";
        // No user data is available here, so ext is an empty string.
        onEvent(EventSubType.EVENT_SUB_TYPE_GAME, ActionType.ACTION_TYPE_CALLBACK,
                "授权成功", "auth_suc", message, true);
    }

    @Override
    public void onPayBurying(ActionType actionType, String url,
                             String response, String message) {
        onEvent(EventSubType.EVENT_SUB_TYPE_PAY, actionType,
                url, response, message, false);
    }

    @Override
    public void onPayResult(IOrderInfo mOrderInfo) {
        // Builds the ext text from the company order id, price and user number. For example, price
        // 6 gives "厂家订单号：<id> 支付金额：6   userNo:<no>".
        StringBuffer buffer = new StringBuffer();
        buffer.append("厂家订单号：").append(mOrderInfo.getCompanyOrderId())
                .append(" 支付金额：").append(mOrderInfo.getPrice())
                .append("   userNo:" + mOrderInfo.getUserNo());
        onEvent(EventSubType.EVENT_SUB_TYPE_GAME, ActionType.ACTION_TYPE_CALLBACK,
                "支付成功成功", "pay_suc", buffer.toString(), true);
    }

    @Override
    public void onRoleBurying(ActionType actionType, String url, String response, String message) {
        onEvent(EventSubType.EVENT_SUB_TYPE_ROLE, actionType,
                url, response, message, false);
    }

    @Override
    public void onRoleSuc(String mRolesInfo, IRoleInfo mRoleInfo) {
        // 记录事件 角色提交成功
        StringBuffer buffer = new StringBuffer();
        // Server number and name are joined with " :", so server 3 named "S3" gives "区服：3 :S3".
        // mRoleInfo must be non-null.
        buffer.append("角色ID：").append(mRoleInfo.getRoleId())
                .append(" 区服：").append(mRoleInfo.getServerNum() +
                        " :" + mRoleInfo.getServerName())
                .append("   用户号：").append(mRoleInfo.getUserNo())
                .append("   userNo:" + mRoleInfo.getUserNo());

        // Unlike onRoleBurying, which defers sending, a successful role submission is sent
        // immediately.
        onEvent(EventSubType.EVENT_SUB_TYPE_ROLE, ActionType.ACTION_TYPE_CALLBACK,
                "角色提交成功", "role_suc", buffer.toString(), true);
    }

    @Override
    public void onADBurying(ActionType actionType, String url, String response, String message) {
        onEvent(EventSubType.EVENT_SUB_TYPE_AD, actionType,
                url, response, message, false);
    }

    @Override
    public void onBallBurying(ActionType actionType, String url,
                              String response, String message) {
        onEvent(EventSubType.EVENT_SUB_TYPE_BALL, actionType,
                url, response, message, false);
    }

    @Override
    public void onOtherBurying(String url, ActionType actionType,
                               String response, String actionType2, String message) {
        // 记录事件 其他事件
        EventParam param = new EventParam();
        param.ext = message;
        // Does not go through onEvent and uses no EventSubType. The event name is url +
        // actionType.getType() + actionType2, so "pay", CLICK and "_btn" give "payclick_btn". The
        // event is not sent immediately, and a null actionType throws.
        XJAnalysisManager.getAnalysis().onEvent(url + actionType.getType() + actionType2, response, param, false);
    }

    @Override
    public void onSendNowOtherBurying(String url, ActionType actionType, String response,
                                      String actionType2, String message) {
        // 记录事件 其他事件
        EventParam param = new EventParam();
        param.ext = message;
        // Identical to onOtherBurying except that the final flag is true, so the event is sent
        // immediately.
        XJAnalysisManager.getAnalysis().onEvent(url + actionType.getType() + actionType2, response, param, true);
    }

    @Override
    public void onDestroy() {
        XJAnalysisManager.getAnalysis().onDestroy();
    }

    /**
     * Shared path for all subtype-based events: it maps the interface's ActionType to the
     * library's EventActionType and wraps extend as ext.
     */
    private void onEvent(EventSubType type, ActionType actionType,
                         String key, String value, String extend, boolean isImmediate) {
        //记录事件
        EventActionType actionType1 = EventActionType.EVENT_ACTION_TYPE_API;
        switch (actionType) {
            case ACTION_TYPE_API:
                actionType1 = EventActionType.EVENT_ACTION_TYPE_API;
                break;
            case ACTION_TYPE_RESP:
                actionType1 = EventActionType.EVENT_ACTION_TYPE_RESP;
                break;
            case ACTION_TYPE_REQ:
                // The name differs between the enums: REQ maps to EVENT_ACTION_TYPE_REQUEST.
                actionType1 = EventActionType.EVENT_ACTION_TYPE_REQUEST;
                break;
            case ACTION_TYPE_SHOW:
                actionType1 = EventActionType.EVENT_ACTION_TYPE_SHOW;
                break;
            case ACTION_TYPE_CLICK:
                actionType1 = EventActionType.EVENT_ACTION_TYPE_CLICK;
                break;
            case ACTION_TYPE_CLOSE:
                actionType1 = EventActionType.EVENT_ACTION_TYPE_CLOSE;
                break;
            case ACTION_TYPE_CALLBACK:
                actionType1 = EventActionType.EVENT_ACTION_TYPE_CALLBACK;
                break;
            default:
                break;
        }
        // A new EventParam is built per call, with only ext set.
        EventParam param = new EventParam();
        param.ext = extend;
        XJAnalysisManager.getAnalysis().onEvent(type, actionType1, key, value, param, isImmediate);
    }


}
