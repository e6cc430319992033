/*
 * Starts payment from a single shared instance. The order overload checks the user and the order,
 * fills in derived fields, and opens XJPayActivity with XJDeviceConfig.sPayUrl. Each rejection
 * logs, reports through the burying-point builders, and returns without launching. The
 * one-argument overload opens the platform-coin page from the global Config instead.
 */
package com.calvira.sdk.function.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.afterlogin.ExitGameErrorDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.function.point.IBuryingPoint;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.RequestValidUtils;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * 支付管理器
 */
public class  PayManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static PayManager mInstance = new PayManager();
    private PayCallBack mCallBack;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return mInstance;
    }

    public PayCallBack getCallback() {
        return mCallBack;
    }

    /**
     * 开始支付
     */
    public void startPay(Activity activity, BuildOrderRequest order, PayCallBack callBack) {
        // Stored before any check, so getCallback returns the latest caller's callback even when
        // this request is rejected.
        mCallBack = callBack;

        // 校验用户信息
        if (!UserManager.isCurrentUser(order.getLoginName())) {
            ExitGameErrorDialog.showCurrentDialog(activity);
            String errorMessage = "当前用户和SDK用户不一致，请重新登录";
            if (CallBackManager.getInstance().getPayCallBack() != null) {
                LogNewUtil.getInstall().e(errorMessage);
                CallBackManager.getInstance().getPayCallBack().onFailed(new XJPayException(10001, errorMessage));
                IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, errorMessage, "current_user_error", order.getLoginName());
            }
            IBuryingPoint.Builder.build().onPointPay("result", order, errorMessage);
            return;
        }

        // Visitor accounts marked "100" are rejected through the callback passed in, with the same
        // code 10001.
        if (UserManager.getVisitorUserInfo() != null && ("100".equals(UserManager.getVisitorUserInfo().getVisitor()))) {
            // 游客 100
            LogNewUtil.getInstall().e(" 您当前是游客 ...");
            callBack.onFailed(new XJPayException(10001, "您当前是游客"));
            IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "您当前是游客", "current_is_visitor", "");
            return;
        }
        // Example: an empty companyServerName with serverName "S1" leaves the order with
        // companyServerName "S1".
        if (TextUtils.isEmpty(order.getCompanyServerName())) {
            // 如果没传cpServerName则取区服名称传给订单数据
            order.setCompanyServerName(order.getServerName());
        }
        // resourceId is overwritten only when productId is non-empty; otherwise any resourceId set
        // by the caller is kept.
        if (!TextUtils.isEmpty(order.getProductId())) {
            // resourceId 取 productId
            order.setResourceId(order.getProductId());
        }
        // onOrderSubmit sees the order before userNo and loginName are overwritten and before
        // validation runs.
        UserActionHelper.onOrderSubmit(order);
        // The SDK's own user identity replaces the caller's values, so the validation below checks
        // the identity that is actually logged in.
        order.setUserNo(UserManager.getUserInfo().getUserNo());
        order.setLoginName(UserManager.getUserInfo().getLoginName());
        String error = RequestValidUtils.checkPayParamsVaild(order);
        // A non-empty string from checkPayParamsVaild means invalid. It is shown as a toast and
        // appended to the failure message sent to the callback.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error, activity);
            LogNewUtil.getInstall().e("订单参数不合法");
            callBack.onFailed(new XJPayException(10001, "订单参数不合法：" + error));
            IBuryingPoint.Builder.build().onPointPay("result", order, "订单参数不合法：" + error);
            IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "订单参数不合法", "order_parameters_not_legitimate", error);
            return;
        }
        LogNewUtil.getInstall().log(" 跳转至支付页面 ...");
        activity.startActivity(XJPayActivity.getNewIntent(activity, order, XJDeviceConfig.sPayUrl));
    }



    /**
     * Does not touch mCallBack and sends an empty BuildOrderRequest. When sGlobalConfig is null,
     * it only logs and returns.
     */
    public void startPay(Activity activity) {
        Config config = XJDeviceConfig.sGlobalConfig;
        if (config == null) {
            LogNewUtil.getInstall().d("唤起平台币支付页面失败，配置为空");
            return;
        }
        LogNewUtil.getInstall().log(" 跳转至平台币支付页面 ...");
        activity.startActivity(XJPayActivity.getNewIntent(activity, new BuildOrderRequest(), config.platformCoinPayUrl));
    }
}
