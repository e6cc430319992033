/*
 * Fans each tracking event out to a fixed list of handlers, OutputTrackHelper first and then
 * DouYinHelper. For some events it adds its own IBuryingPointNew record after every handler has
 * run. It is a lazily created singleton that also extends ITracking, so one object receives both
 * SDK events and Activity lifecycle callbacks and passes both on. Each handler decides for itself
 * whether to act, since the manager applies no check of its own. Login, register and pay-revenue
 * build HC entities only from non-null input, but the handlers are called even when that input is
 * null.
 */
package com.calvira.sdk.function.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.entity.HCUserInfo;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.HCOrderInfo;
import com.calvira.sdk.http.request.UserGameRoleRequest;

import java.util.ArrayList;
import java.util.List;

public class HFTrackingManager extends ITracking {
    /**
     * Created on the first getInstance call and kept in this static field; the null check and the
     * assignment have no synchronization.
     */
    private static HFTrackingManager mInstance;
    /**
     * Insertion order is dispatch order for every forwarded call, so a handler added here receives
     * all events and lifecycle callbacks after the earlier ones.
     */
    private List<ITracking> mTrackingList = new ArrayList<>();

    private HFTrackingManager() {
        mTrackingList.add(new OutputTrackHelper());
        mTrackingList.add(new DouYinHelper());
    }

    public static HFTrackingManager getInstance() {
        if (mInstance == null) {
            mInstance = new HFTrackingManager();
        }
        return mInstance;
    }

    @Override
    public void onAppCreate(Application application) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onAppCreate(application);
        }
    }

    @Override
    public boolean isOpenState() {
        // Always false. None of the dispatch loops here consults it.
        return false;
    }

    @Override
    public void onInit(Context context) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onInit(context);
        }
        // Recorded once every handler's onInit has returned. It marks that dispatch finished, not
        // that any init succeeded, because DouYinHelper learns its result only through its
        // callback.
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "三方初始化事件管理", "onInit", "");
    }

    @Override
    public void setGameActivity(Activity activity) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.setGameActivity(activity);
        }
    }

    @Override
    public void onLogin(Context context, String type, UserInfo userInfo) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onLogin(context, type, userInfo);
        }

        // A null userInfo has already reached every handler above; only this HC conversion and the
        // login record are skipped.
        if (null != userInfo) {
            HCUserInfo hcUserInfo = new HCUserInfo();
            // Only userNo and loginName are copied, and the login type is passed separately to
            // onLoginSuc.
            hcUserInfo.userNo = userInfo.getUserNo();
            hcUserInfo.loginName = userInfo.getLoginName();
            IBuryingPointNew.Builder.build().onLoginSuc(hcUserInfo, type);
        }
    }

    @Override
    public void onLogout() {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onLogout();
        }
    }

    @Override
    public void onRegister(Context context, String type, UserInfo userInfo) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onRegister(context, type, userInfo);
        }

        if (null != userInfo) {
            HCUserInfo hcUserInfo = new HCUserInfo();
            hcUserInfo.userNo = userInfo.getUserNo();
            hcUserInfo.loginName = userInfo.getLoginName();
            IBuryingPointNew.Builder.build().onRegisterSuc(hcUserInfo, type);
        }
    }

    @Override
    public void onStartPayOrder(Context context, BuildOrderRequest buildOrderRequest) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onStartPayOrder(context, buildOrderRequest);
        }
    }

    @Override
    public void onPayRevenue(Context context, BuildOrderRequest buildOrderRequest) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onPayRevenue(context, buildOrderRequest);
        }
        // The HC order carries the order number, amount and user number. Product name and pay type
        // are not copied.
        if (null != buildOrderRequest) {
            HCOrderInfo orderInfo = new HCOrderInfo();
            orderInfo.companyOrderId = buildOrderRequest.getCompanyOrderNo();
            orderInfo.price = buildOrderRequest.getAmount();
            orderInfo.userNo = buildOrderRequest.getUserNo();
            IBuryingPointNew.Builder.build().onPayResult(orderInfo);
        }
    }

    @Override
    public void onPayOrder(Context context, BuildOrderRequest buildOrderRequest) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onPayOrder(context, buildOrderRequest);
        }
    }

    @Override
    public void onActivate(Context context, ActivationNumRequest activationNumRequest) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onActivate(context, activationNumRequest);
        }
        // Recorded after dispatch in every case; neither handler in the list does anything in
        // onActivate.
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "三方激活事件管理成功", "onActivate", "");
    }

    @Override
    public void onPayCount(Context context, BuildOrderRequest buildOrderRequest) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onPayCount(context, buildOrderRequest);
        }
    }

    @Override
    public void onPayUserCount(Context context, BuildOrderRequest buildOrderRequest) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onPayUserCount(context, buildOrderRequest);
        }
    }

    @Override
    public void onAdRevenuePaid(String platform, XJAdType adType, String mediationAdsId, String mediationAdsAdSource, Double revenue, String adsInfo) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onAdRevenuePaid(platform, adType, mediationAdsId, mediationAdsAdSource, revenue, adsInfo);
        }
    }

    @Override
    public void onGameRole(Context context, UserGameRoleRequest userGameRoleRequest) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onGameRole(context, userGameRoleRequest);
        }
    }


    /**
     * Forwarding lets each handler store the created activity through ITracking's default, since
     * neither handler overrides the lifecycle methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onActivityCreated(activity, bundle);
        }
    }

    /**
     * Each handler clears its stored activity only if the destroyed one is the one it holds.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ITracking iTracking : mTrackingList) {
            iTracking.onActivityStopped(activity);
        }
    }
}
