/*
 * Forwards SDK user events (activation, register, login, resume and pause, role submission, order
 * submission, payment and app duration) to several attribution and analytics SDKs. Each SDK is
 * gated by its own status string in XJDeviceConfig.sGlobalConfig, which must equal "100". All
 * methods are static and share that global config and XJDeviceConfig.SYSTEM_ID. Order and payment
 * amounts first pass through getAmountBySystem or getAmountBySystemDouble, which divide by 100 and
 * apply getDiscountOff only for system ids 20027, 20028 and 20030. onResume, onPause and
 * onAppDuration return early on a null config; the other event methods read it directly, so it has
 * to be loaded before they run.
 */
package com.calvira.sdk.util.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SELoginEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.point.IBuryingPoint;
import com.calvira.sdk.function.share.CalviRaShareManager;
import com.calvira.sdk.function.tracking.HFTrackingManager;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.common.GetReYunSendUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActionHelper {

    private static final String TAG = UserActionHelper.class.getSimpleName();


    /**
     * Reports app activation. Toutiao gets a custom "hf_actnum" event carrying the request's
     * introduction and time, GDT and Baidu get ACTIVATE_APP, and Kuaishou gets its active call.
     * HFTrackingManager is notified last, whatever the flags say.
     */
    public static void onActivate(ActivationNumRequest request) {
        LogUtil.debug(TAG, "激活上报调用");
        // 头条激活
        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            // If a put throws JSONException, the stack trace is printed and the event is still
            // sent with whichever keys were already added.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("instruction", request.getIntroduction());
                jSONObject.put("time", request.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "头条激活数调用");
            AppLog.onEventV3("hf_actnum", jSONObject);
        }
        // 广点通激活
        if("100".equals(XJDeviceConfig.sGlobalConfig.guangDianTongStatisticsStatus)) {
            LogUtil.debug(TAG, "广点通激活数调用");
            GDTAction.logAction("ACTIVATE_APP");
        }
        // 快手激活
        if ("100".equals(XJDeviceConfig.sGlobalConfig.kuaiShouStatus)) {
            LogUtil.debug(TAG, "快手激活数调用");
            TurboAgent.onAppActive();
        }
        // GISM
        if ("100".equals(XJDeviceConfig.sGlobalConfig.gismStatisticsStatus)) {
            // The GISM branch only writes a debug log and calls no SDK.
            LogUtil.debug(TAG, "GISM激活数调用");
        }
        //百度
        if ("100".equals(XJDeviceConfig.sGlobalConfig.baiduStreamStatus) && XJDeviceConfig.BAIDU_HAS_INIT) {
            LogUtil.debug(TAG, "百度激活数调用");
            BaiduAction.logAction("ACTIVATE_APP");
        }
        // Runs with no status check and uses the activity currently held by XJActivityManager
        // rather than one passed in by the caller.
        HFTrackingManager.getInstance().onActivate(XJActivityManager.getInstance().getActivity(), request);
    }


    /**
     * Reports a registration. ReYun, SolarEngine, XJTracking and the burying point are keyed by
     * the login name, while Toutiao and HFTrackingManager receive the type id as the register
     * method.
     */
    public static void onRegister(UserInfo info) {
        LogUtil.debug(TAG, "注册上报调用");
        // 热云
        if ("100".equals(XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatus)) {
            LogUtil.debug(TAG, "热云注册上报调用");
            Tracking.setRegisterWithAccountID(info.getLoginName());
        }
        // 热力
        if ("100".equals(XJDeviceConfig.sGlobalConfig.solarEngineStatus)) {
            LogUtil.debug(TAG, "热力注册上报调用");
            JSONObject properties = new JSONObject();
            try {
                properties.put("accountID", info.getLoginName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The SolarEngine register event is always typed "mobile" with status "success", and
            // the login name goes in the accountID property.
            SERegisterEventModel registerEventModel = new SERegisterEventModel("mobile", "success", properties);
            SolarEngineManager.getInstance().trackAppRegister(registerEventModel);
        }
        // 心迹
        if ("100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudStatus)) {
            LogUtil.debug(TAG, "心迹云注册上报调用");
            XJTracking.setRegisterWithAccountID(info.getLoginName());
        }
        // Unlike the SDK branches, the burying point is gated by its own isOpen() rather than by a
        // config status string.
        if (IBuryingPoint.Builder.build().isOpen()) {
            IBuryingPoint.Builder.build().onPointRegister(info.getLoginName());
        }
        // 头条
        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            LogUtil.debug(TAG, "头条注册上报调用");
            GameReportHelper.onEventRegister(info.getTypeId(), true);
        }
        // 广点通
        if("100".equals(XJDeviceConfig.sGlobalConfig.guangDianTongStatisticsStatus)) {
            LogUtil.debug(TAG, "广点通注册上报调用");
            ActionUtils.onRegister("user", true);
        }
        //快手
        if ("100".equals(XJDeviceConfig.sGlobalConfig.kuaiShouStatus)) {
            LogUtil.debug(TAG, "快手注册上报调用");
            TurboAgent.onRegister();
        }
        // GISM
        if ("100".equals(XJDeviceConfig.sGlobalConfig.gismStatisticsStatus)) {

        }
        // 百度
        if ("100".equals(XJDeviceConfig.sGlobalConfig.baiduStreamStatus) && XJDeviceConfig.BAIDU_HAS_INIT) {
            LogUtil.debug(TAG, "百度注册上报调用");
            BaiduAction.logAction("REGISTER");
        }
        // gameShareStatus is compared as the integer 100, not the string "100" used elsewhere, and
        // this is the only check in the method that tests the config for null.
        if(XJDeviceConfig.sGlobalConfig != null && XJDeviceConfig.sGlobalConfig.gameShareStatus == 100) {
            CalviRaShareManager.getInstance().uploadShareUserInfo();
        }
        HFTrackingManager.getInstance().onRegister(XJActivityManager.getInstance().getActivity(), info.getTypeId(), info);
    }

    /**
     * Reports a login through the same SDKs as onRegister. Tracking keys are again the login name
     * for ReYun, SolarEngine and XJTracking, and the type id for Toutiao and HFTrackingManager.
     */
    public static void onLogin(UserInfo info) {
        LogUtil.debug(TAG, "登录上报调用");
        // 热云
        if ("100".equals(XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatus)) {
            LogUtil.debug(TAG, "热云登录上报调用");
            Tracking.setLoginSuccessBusiness(info.getLoginName());
        }
        // 热力
        if ("100".equals(XJDeviceConfig.sGlobalConfig.solarEngineStatus)) {
            LogUtil.debug(TAG, "热力登录上报调用");
            JSONObject properties = new JSONObject();
            try {
                properties.put("accountID", info.getLoginName());
            } catch (JSONException e) {
            }
            SELoginEventModel eventModel = new SELoginEventModel("mobile", "success", properties);
            SolarEngineManager.getInstance().trackAppLogin(eventModel);
        }
        // Here the burying point is called with no isOpen() check, unlike in onRegister.
        IBuryingPoint.Builder.build().onPointLogin(info.getLoginName());
        // 心迹
        if ("100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudStatus)) {
            LogUtil.debug(TAG, "心迹云登录上报调用");
            XJTracking.setLoginSuccessBusiness(info.getLoginName());
        }
        // 头条
        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            GameReportHelper.onEventLogin(info.getTypeId(), true);
        }
        // GISM
        if ("100".equals(XJDeviceConfig.sGlobalConfig.gismStatisticsStatus)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lastLoginTime", info.getLastLoginTime());
                jsonObject.put("loginName", info.getLoginName());
                jsonObject.put("userNo", info.getUserNo());
                jsonObject.put("gameName", info.getGameName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "GISM登录上报调用");
        }
        // 广点通
        if("100".equals(XJDeviceConfig.sGlobalConfig.guangDianTongStatisticsStatus)) {
            LogUtil.debug(TAG, "广点通登录上报调用");
            ActionUtils.onLogin("login", true);
        }
        // 百度
        if ("100".equals(XJDeviceConfig.sGlobalConfig.baiduStreamStatus) && XJDeviceConfig.BAIDU_HAS_INIT) {
            LogUtil.debug(TAG, "百度登录上报调用");
            BaiduAction.logAction("LOGIN");
        }
        HFTrackingManager.getInstance().onLogin(XJActivityManager.getInstance().getActivity(), info.getTypeId(), info);
    }


    /**
     * Lifecycle hook meant to be called from an activity's onResume. Toutiao and Kuaishou get
     * paired resume calls that onPause closes, while GDT logs START_APP on every resume.
     */
    public static void onResume(Activity activity) {
        LogUtil.debug(TAG, "onResume上报调用");
        if (XJDeviceConfig.sGlobalConfig == null) {
            return;
        }
        // 头条
        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            LogUtil.debug(TAG, "头条App onResume 调用");
            AppLog.onResume(activity);
        }
        // 广点通
        if ("100".equals(XJDeviceConfig.sGlobalConfig.guangDianTongStatisticsStatus)) {
            LogUtil.debug(TAG, "广点通App onResume 调用");
            GDTAction.logAction("START_APP");
        }
        if ("100".equals(XJDeviceConfig.sGlobalConfig.kuaiShouStatus)) {
            LogUtil.debug(TAG, "快手App onResume 调用");
            TurboAgent.onPageResume(activity);
        }
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    /**
     * Reports a game role. The grade is read as a level, and a level above 1 counts as an upgrade
     * while anything else counts as creation. For example, grade "5" sends an upgrade to level 5,
     * while "1", "0" or unparsable text sends a create event.
     */
    public static void onSubmitRoleInfo(UserGameRoleRequest request) {
        LogUtil.debug(TAG, "角色上报调用");
        // 头条
        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            LogUtil.debug(TAG, "头条角色上报调用");
            // The level defaults to 1 so that a null or non-numeric grade, whose parse exception
            // is caught and ignored, falls into the create branch.
            int level = 1;
            try {
                level = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
            }
            if (level > 1) {
                LogUtil.debug(TAG, "头条角色升级调用");
                GameReportHelper.onEventUpdateLevel(level);
            } else {
                LogUtil.debug(TAG, "头条角色创建调用");
                GameReportHelper.onEventCreateGameRole(request.getGamersRoleId());
            }
        }
        //广点通
        if("100".equals(XJDeviceConfig.sGlobalConfig.guangDianTongStatisticsStatus)) {
            LogUtil.debug(TAG, "广点通角色上报调用");
            // GDT always gets a create-role event with the role name, whatever the level, unlike
            // Toutiao, Kuaishou and Baidu, which distinguish upgrades.
            ActionUtils.onCreateRole(request.getGamersRole());
        }
        // 快手
        if("100".equals(XJDeviceConfig.sGlobalConfig.kuaiShouStatus)) {
            int level = 1;
            try {
                level = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
            }
            if (level > 1) {
                LogUtil.debug(TAG, "快手角色升级调用");
                TurboAgent.onGameUpgradeRole(level);
            } else {
                LogUtil.debug(TAG, "快手角色创建调用");
                TurboAgent.onGameCreateRole(request.getGamersRole());
            }
        }
        // GISM
        if ("100".equals(XJDeviceConfig.sGlobalConfig.gismStatisticsStatus)) {
            int level = 1;
            try {
                level = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
            }
            if (level > 1) {
                // 角色升级
                LogUtil.debug(TAG, "GISM角色升级调用");
            } else {
                // 角色创建
                LogUtil.debug(TAG, "GISM角色创建调用");
            }
        }
        // 百度
        if ("100".equals(XJDeviceConfig.sGlobalConfig.baiduStreamStatus) && XJDeviceConfig.BAIDU_HAS_INIT) {
            int level = 1;
            try {
                level = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
            }
            if (level > 1) {
                LogUtil.debug(TAG, "百度角色升级调用");
                BaiduAction.logAction("UPGRADE");
            } else {
                LogUtil.debug(TAG, "百度角色创建调用");
                BaiduAction.logAction("CREATE_ROLE");
            }
        }
        // The burying point and HFTrackingManager are called unconditionally, the first with the
        // role id and the second with the whole request.
        IBuryingPoint.Builder.build().onPointRole(request.getGamersRoleId());
        HFTrackingManager.getInstance().onGameRole(XJActivityManager.getInstance().getActivity(), request);
    }


    /**
     * Reports a pre-order before payment. The adjusted amount is computed once as float and once
     * as double: SolarEngine takes the double, ReYun, XJTracking and Kuaishou take the float, and
     * GDT and Baidu take the float times 100.
     */
    public static void onOrderSubmit(BuildOrderRequest request) {
        LogUtil.debug(TAG, "预订单上报调用");
        float amountFloat = getAmountBySystem(request);
        double amountDouble = getAmountBySystemDouble(request);
        // 热力
        if ("100".equals(XJDeviceConfig.sGlobalConfig.solarEngineStatus)) {
            LogUtil.debug(TAG, "热力预订单");
            JSONObject properties = new JSONObject();
            // SolarEngine gets the order number, the double amount in CNY, the pay type and a
            // fixed "preOrder" status, with empty properties.
            SEOrderEventModel model = new SEOrderEventModel(request.getCompanyOrderNo(), amountDouble, "CNY", request.getPayType(), "preOrder", properties);
            SolarEngineManager.getInstance().trackOrder(model);
        }
        // 热云
        if ("100".equals(XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatus)) {
            LogUtil.debug(TAG, "热云预订单");
            Tracking.setOrder(request.getCompanyOrderNo(), "CNY", amountFloat);
        }
        // 心迹
        if ("100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudStatus)) {
            LogUtil.debug(TAG, "心迹云预订单");
            XJTracking.setOrder(request.getCompanyOrderNo(), "CNY", amountFloat);
        }
        // 头条
        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            LogUtil.debug(TAG, "头条预订单");
            JSONObject jsonObject = new JSONObject();
            boolean tbGift = false;
            // 支付结算金额
            int amountTouTiao = Integer.parseInt(String.valueOf(request.getAmount()));
            if ("20027".equals(XJDeviceConfig.SYSTEM_ID) || "20028".equals(XJDeviceConfig.SYSTEM_ID) || "20030".equals(XJDeviceConfig.SYSTEM_ID)) {
                // For discount systems: amount 600 with discount 0.8 gives 600 / 100 * 0.8 = 4.8,
                // which Math.round turns into 5.
                amountTouTiao = Math.round(Float.valueOf(request.getAmount()) / 100 * getDiscountOff());
                tbGift = true;
            }
            LogNewUtil.getInstall(false).iformat(TAG, "amountTouTiao = [{0}]", amountTouTiao);

            try {
                jsonObject.put("amount", amountTouTiao);
                jsonObject.put("order", request.getCompanyOrderNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 折扣系统下仅在原金额不低于 50 时上报
            if (tbGift) {
                // The threshold is tested on the raw amount before scaling. In a discount system
                // an amount of 30 is never sent to Toutiao, while 600 is sent as 5.
                if (request.getAmount() >= 50) {
                    AppLog.onEventV3("hf_pay", jsonObject);
                }
            } else {
                AppLog.onEventV3("hf_pay", jsonObject);
            }
        }
        // 广点通
        if ("100".equals(XJDeviceConfig.sGlobalConfig.guangDianTongStatisticsStatus)) {
            LogUtil.debug(TAG, "广点通预订单");
            JSONObject jsonObject = new JSONObject();
            // amountFloat is already scaled for discount systems. A raw 600 at discount 0.8
            // becomes 4.8 and is sent as about 480, and a raw 6 in other systems is sent as 600.
            double price = amountFloat * 100;
            try {
                jsonObject.put("amount", price);
                jsonObject.put("order", request.getCompanyOrderNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("COMPLETE_ORDER", jsonObject);
        }
        // 快手
        if ("100".equals(XJDeviceConfig.sGlobalConfig.kuaiShouStatus)) {
            LogUtil.debug(TAG, "快手订单提交调用");
            // Kuaishou gets amountFloat as is, without the times-100 used for GDT and Baidu.
            TurboAgent.onOrderSubmit(amountFloat);
        }
        // GISM
        if ("100".equals(XJDeviceConfig.sGlobalConfig.gismStatisticsStatus)) {
            LogUtil.debug(TAG, "GISM订单提交调用");
        }
        // 百度
        if ("100".equals(XJDeviceConfig.sGlobalConfig.baiduStreamStatus) && XJDeviceConfig.BAIDU_HAS_INIT) {
            LogUtil.debug(TAG, "百度订单提交调用");
            JSONObject jsonObject = new JSONObject();
            // Same times-100 scaling as for GDT, put under the purchase_money key that Baidu's
            // COMPLETE_ORDER event takes.
            double price = amountFloat * 100;
            try {
                jsonObject.put("purchase_money", price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction("COMPLETE_ORDER", jsonObject);
        }
    }


    /**
     * 内购支付成功
     */
    public static void onPay(String vaserId, BuildOrderRequest request, Context context) {
        // Reports a completed in-app payment with the same amount handling as onOrderSubmit.
        // vaserId is used only in the debug logs, and the context is passed on to
        // GetReYunSendUtil, TelephoneUtil and HFTrackingManager.
        LogUtil.debug(TAG, "onPurchase上报调用");
        float amountFloat = getAmountBySystem(request);
        double amountDouble = getAmountBySystemDouble(request);
        // 热力
        if ("100".equals(XJDeviceConfig.sGlobalConfig.solarEngineStatus)) {
            LogUtil.debug(TAG, "Tracking ==> onPurchase :" + vaserId);
            JSONObject properties = new JSONObject();
            // The SolarEngine purchase uses the order number, the double amount in CNY, the pay
            // type and the product name, with both counts fixed at 1 and the two other string
            // fields left empty.
            SEPurchaseEventModel eventPurchase = new SEPurchaseEventModel(request.getCompanyOrderNo(), amountDouble, "CNY", request.getPayType(), "", request.getProductName(), 1, 1, "", properties);
            SolarEngineManager.getInstance().trackPurchase(eventPurchase);
        }

        // 热云
        if ("100".equals(XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatus)) {
            LogUtil.debug(TAG, "Tracking ==> onPurchase :" + vaserId);
            Tracking.setPayment(request.getCompanyOrderNo(), "pay", "CNY", amountFloat);
            // When ReYun is on, GetReYunSendUtil also receives the login name, order number, WiFi
            // address from TelephoneUtil and float amount, on top of Tracking.setPayment.
            GetReYunSendUtil.sendCode(context, request.getLoginName(), request.getCompanyOrderNo(),
                    TelephoneUtil.getWifiAddress(context), amountFloat);
        }
        // 心迹
        if ("100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudStatus)) {
            LogUtil.debug(TAG, "Tracking ==> onPurchase :" + vaserId);
            XJTracking.setPayment(request.getCompanyOrderNo(), "pay", "CNY", amountFloat);
        }
        // 头条
        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            LogUtil.debug(TAG, "TouTiao ==> onPurchase :" + vaserId);
            boolean tbGift = false;
            // 支付结算金额
            int amountTouTiao = Integer.parseInt(String.valueOf(request.getAmount()));
            if ("20027".equals(XJDeviceConfig.SYSTEM_ID) || "20028".equals(XJDeviceConfig.SYSTEM_ID) || "20030".equals(XJDeviceConfig.SYSTEM_ID)) {
                amountTouTiao = Math.round(Float.valueOf(request.getAmount()) / 100 * getDiscountOff());
                tbGift = true;
            }
            LogNewUtil.getInstall(false).iformat(TAG, "amountTouTiao = [{0}]", amountTouTiao);

            // 折扣系统下仅在原金额不低于 50 时上报
            if (tbGift) {
                // As with the pre-order, a discount system below a raw amount of 50 sends no
                // Toutiao purchase.
                if (request.getAmount() >= 50) {
                    GameReportHelper.onEventPurchase("gift", request.getProductName(), request.getCompanyOrderNo(),
                            1, request.getBank(), "¥", true, amountTouTiao);
                }
            } else {
                GameReportHelper.onEventPurchase("gift", request.getProductName(), request.getCompanyOrderNo(),
                        1, request.getBank(), "¥", true, amountTouTiao);
            }
        }

        // 广点通
        if ("100".equals(XJDeviceConfig.sGlobalConfig.guangDianTongStatisticsStatus)) {
            LogUtil.debug(TAG, "GDT ==> onPurchase :" + vaserId);
            // 支付结算金额
            int amountGDTGet = (int) (amountFloat * 100);
            ActionUtils.onPurchase("gift", request.getProductName(), request.getCompanyOrderNo(),
                    1, request.getBank(), "¥", amountGDTGet, true);
        }
        // 快手
        if ("100".equals(XJDeviceConfig.sGlobalConfig.kuaiShouStatus)) {
            LogUtil.debug(TAG, "KS ==> onPurchase :" + vaserId);
            // Kuaishou gets the unscaled float, the same value given to onOrderSubmit.
            TurboAgent.onPay(amountFloat);
        }
        // GISM
        if ("100".equals(XJDeviceConfig.sGlobalConfig.gismStatisticsStatus)) {
            LogUtil.debug(TAG, "GISM支付创建调用");
        }
        // 百度
        if ("100".equals(XJDeviceConfig.sGlobalConfig.baiduStreamStatus) && XJDeviceConfig.BAIDU_HAS_INIT) {
            LogUtil.debug(TAG, "百度支付创建调用");
            JSONObject jsonObject = new JSONObject();
            double price = amountFloat * 100;
            try {
                jsonObject.put("purchase_money", price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction("PURCHASE", jsonObject);
        }
        // HFTrackingManager gets the caller's context here, not the activity from
        // XJActivityManager used by the other event methods.
        HFTrackingManager.getInstance().onPayRevenue(context, request);
    }

    /**
     * Counterpart of onResume, meant for an activity's onPause. It closes the Toutiao and Kuaishou
     * page sessions, and GDT has no pause event.
     */
    public static void onPause(Activity activity) {
        LogUtil.debug(TAG, "onPauce上报调用");
        if (XJDeviceConfig.sGlobalConfig == null) {
            return;
        }
        // 头条
        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            LogUtil.debug(TAG, "头条App onPause 调用");
            AppLog.onPause(activity);
        }
        if ("100".equals(XJDeviceConfig.sGlobalConfig.kuaiShouStatus)) {
            LogUtil.debug(TAG, "快手App onPause 调用");
            TurboAgent.onPagePause(activity);
        }
    }


    /**
     * Forwards the duration only to XJTracking, with a fixed false flag; the context argument is
     * not used.
     */
    public static void onAppDuration(Context context, long duraion) {
        LogUtil.debug(TAG, "onAppDuration上报调用");
        if (XJDeviceConfig.sGlobalConfig == null) {
            return;
        }
        // 心迹
        if ("100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudStatus)) {
            LogUtil.debug(TAG, "Tracking ==> onExitSDk :" + duraion);
            XJTracking.setAppDuration(duraion, false);
        }
    }


    /**
     * 根据系统id将金额除以 100 并乘以折扣
     */
    private static float getAmountBySystem(BuildOrderRequest request) {
        // The amount goes through its string form into a float. In systems 20027, 20028 and 20030,
        // 600 at discount 0.8 becomes 600 / 100 * 0.8 = 4.8. In any other system 600 stays 600.0
        // and no discount is applied, even when discountStatus is 100.
        float amountFloat = Float.valueOf(String.valueOf(request.getAmount()));
        if ("20027".equals(XJDeviceConfig.SYSTEM_ID) || "20028".equals(XJDeviceConfig.SYSTEM_ID) || "20030".equals(XJDeviceConfig.SYSTEM_ID)) {
            amountFloat = amountFloat / 100 * getDiscountOff();
        }
        LogNewUtil.getInstall(false).iformat(TAG, "amountFloat = [{0}]", amountFloat);
        return amountFloat;
    }

    private static double getAmountBySystemDouble(BuildOrderRequest request) {
        // Double twin of getAmountBySystem with the same rule. The two results can differ in their
        // last digits, since the float version loses precision.
        double amountDouble = Double.valueOf(String.valueOf(request.getAmount()));
        if ("20027".equals(XJDeviceConfig.SYSTEM_ID) || "20028".equals(XJDeviceConfig.SYSTEM_ID) || "20030".equals(XJDeviceConfig.SYSTEM_ID)) {
            amountDouble = amountDouble / 100 * getDiscountOff();
        }
        LogNewUtil.getInstall(false).iformat(TAG, "amountDouble = [{0}]", amountDouble);
        return amountDouble;
    }

    /**
     * 获取折扣 1 为不打折
     */
    public static float getDiscountOff() {
        // Reads the global config on each call, so a config change is seen the next time an amount
        // is computed. The config must be non-null here.
        Config config = XJDeviceConfig.sGlobalConfig;
        // discountOff is used only when discountStatus is 100 and the text is non-empty; otherwise
        // 1 is returned and amounts are only divided by 100. Non-numeric text makes
        // Float.parseFloat throw NumberFormatException, which this method does not catch.
        if (100 == config.discountStatus && !TextUtils.isEmpty(config.discountOff)) {
            return Float.parseFloat(XJDeviceConfig.sGlobalConfig.discountOff);
        } else {
            return 1f;
        }
    }

}
