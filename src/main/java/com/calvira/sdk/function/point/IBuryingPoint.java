/*
 * Declares the name-based tracking contract: generic onBurying overloads plus fixed points for
 * install, register, login, pay, role and power. The string constants make up event names, which
 * the implementation prefixes with PREFIX_EVENT_NAME. Builder lazily creates one shared
 * XJBuryingPoint.
 */
package com.calvira.sdk.function.point;

import com.calvira.sdk.http.request.BuildOrderRequest;

import java.util.Map;

/**
 * 该类用于实现新增对应的埋点需求功能
 */
public interface IBuryingPoint {
    void onBurying(String eventName);

    /**
     * The middle string is appended to the event name after an underscore, not put into the map.
     */
    void onBurying(String eventName, String param, Map<String, Object> map);

    void onBurying(String eventName, Map<String, Object> map);

    void onPointInstall();

    void onPointRegisterPage();

    void onPointRegister(String accountId);

    void onPointLogin(String accountId);

    void onPointPay(String payType, BuildOrderRequest request);

    // 充值订单结果的埋点
    void onPointPay(String payType, BuildOrderRequest request, String result);

    void onPointRole(String roldId);

    void onPointPower();

    boolean isOpen();

    /**
     * Prepended to every event name, so "install" is sent as "point_install".
     */
    String PREFIX_EVENT_NAME = "point_";

    String EVENT_NAME_INSTALL = "install";

    String EVENT_NAME_REG = "register";

    String EVENT_NAME_LOGIN = "login";

    String EVENT_NAME_PAY = "pay";

    String EVENT_NAME_PAY_CLICK_PAY = "click_pay";

    String EVENT_NAME_PAY_SHOW = "show";

    String EVENT_NAME_PAY_CLOSE = "close";

    String EVENT_NAME_PAY_CLICK_CLOSE = "click_close";

    String EVENT_NAME_PAY_START = "start";

    String EVENT_NAME_PAY_RESULT = "result";

    String EVENT_NAME_PAY_CHECK_RESULT = "check_result";

    String EVENT_NAME_ROLE = "role";

    class Builder {
        /**
         * Created on the first build call and returned on every later call. Because the field is
         * public, assigning another implementation before build makes build return that one.
         */
        public static IBuryingPoint mInstance;

        public static IBuryingPoint build() {
            if (null == mInstance) {
                mInstance = new XJBuryingPoint();
            }
            return mInstance;
        }
    }
}
