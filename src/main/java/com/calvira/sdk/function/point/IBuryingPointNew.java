/*
 * Declares the category-based tracking contract used with HCAnalysisImp. It has one method per
 * event category, success callbacks for user, order and role, and lifecycle calls (onAppCreate,
 * initDeviceInfo, onDestroy). ActionType names the step within a category; its text form is used
 * when an event name is assembled from strings. Builder lazily creates one shared HCAnalysisImp.
 */
package com.calvira.sdk.function.point;

import android.app.Application;
import android.content.Context;

import com.calvira.sdk.base.entity.IOrderInfo;
import com.calvira.sdk.base.entity.IRoleInfo;
import com.calvira.sdk.base.entity.IUserInfo;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.http.request.InitRequest;

/**
 *
 * @Title: IBuryingPointNew
 * @Package com.calvira.sdk.function.point
 * @Description: 最新账号角色订单埋点类
 */
public interface IBuryingPointNew {

    /** 初始化 */
    void onAppCreate(Application application);

    /** 授权 */
    void onAuthBurying(ActionType actionType, String url,
                       String response, String message);

    /** 授权 */
    void onAuthBurying(ActionType actionType, String url,
                       String response, InitRequest message);

    /** 登录 */
    void onLoginBurying(ActionType actionType, String url,
                        String response, String message);

    /** 角色 */
    void onRoleBurying(ActionType actionType, String url,
                       String response, String message);

    /** 支付 */
    void onPayBurying(ActionType actionType, String url,
                      String response, String message);

    /** 广告 */
    void onADBurying(ActionType actionType, String url,
                     String response, String message);

    /** 浮点球 */
    void onBallBurying(ActionType actionType, String url,
                       String response, String message);

    /** 游戏 */
    void onGameBurying(ActionType actionType, String url,
                       String response, String message);

    /** 其他 */
    void onOtherBurying(String url, ActionType actionType,
                        String response, String actionType2, String message);

    /** 其他 立即 */
    void onSendNowOtherBurying(String url, ActionType actionType,
                        String response, String actionType2, String message);

    /** 登录成功 */
    void onLoginSuc(IUserInfo mUserInfo, String extend);

    /** 注册成功 */
    void onRegisterSuc(IUserInfo mUserInfo, String extend);

    /** 授权成功 */
    void onAuthSuc();

    /** 支付结果 */
    void onPayResult(IOrderInfo mOrderInfo);

    /** 角色成功 */
    void onRoleSuc(String serverId, IRoleInfo mRoleInfo);

    /**
     * Ends the analysis session; the implementation passes this on to the manager's onDestroy.
     */
    void onDestroy();

    /**
     * Reports whether crash-log collection is enabled in the global config.
     */
    boolean isOpen();

    /**
     * Meant to run after onAppCreate, once the device identifiers and the config are known.
     */
    void initDeviceInfo(Context context, Config xjConfig);

    /**
     * Each constant carries a lowercase text form. HCAnalysisImp maps the constants one to one
     * onto EventActionType and concatenates getType() into the name of "other" events.
     */
    enum ActionType {
        ACTION_TYPE_CLICK("click"), //点击
        ACTION_TYPE_SHOW("show"), //展示
        ACTION_TYPE_CLOSE("close"), //关闭
        ACTION_TYPE_REQ("request"), //请求
        ACTION_TYPE_RESP("response"), //请求响应
        ACTION_TYPE_API("api"), //请求的api
        ACTION_TYPE_CALLBACK("callback"); //回调

        private String type;

        ActionType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }


    class Builder {
        /**
         * Private, so build is the only way to get the shared instance; it stays null until the
         * first build.
         */
        private static IBuryingPointNew mInstance;

        public static IBuryingPointNew build() {
            if (null == mInstance) {
                mInstance = new HCAnalysisImp();
            }
            return mInstance;
        }
    }
}
