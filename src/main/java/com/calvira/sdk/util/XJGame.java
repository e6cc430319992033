/*
 * A static facade that the host game calls for every SDK entry point: application startup,
 * activity lifecycle forwarding, authorization, login and logout, payment, role submission,
 * sharing, ads and service pages. Most public methods first record the call through
 * IBuryingPointNew and write a log line through LogNewUtil, then hand off to a manager singleton.
 * State is shared through static fields: mApplication is set by onCreate, isResume by onResume,
 * and mStartTime by onResume for onPause to measure foreground time. The expected order is
 * onCreate from the Application, then authorization or showPrivacyDialog, then login, with pay and
 * submitUserGameRole refusing to run until isLogin is true.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.applog.IOaidObserver;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.cmic.sso.wy.activity.LoginAuthActivity;
import com.netease.nis.quicklogin.ui.ProtocolDetailActivity;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.reyun.solar.engine.SolarEngineManager;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.base.ads.OnCalviRaAdsListener;
import com.calvira.sdk.base.ads.XJAdPosition;
import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.base.share.XJOnGetShareLinkListener;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.PrivacyDialogCallBack;
import com.calvira.sdk.callback.UserPermissionAuthCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.afterlogin.ControlSpeedDialog;
import com.calvira.sdk.dialog.afterlogin.ExitGameDialog;
import com.calvira.sdk.dialog.beforelogin.UserPermissionsForCpDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.XJPlatformType;
import com.calvira.sdk.exception.BaseCrashHandler;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.function.MyActivityLifecycleCallbacks;
import com.calvira.sdk.function.ads.XJAdManager;
import com.calvira.sdk.function.agreen.RequestPermissionsActivity;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.config.AuthorConfigManager;
import com.calvira.sdk.function.config.AuthorManager;
import com.calvira.sdk.function.constant.CalviRaConfig;
import com.calvira.sdk.function.heartbeat.HeartbeatHelper;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.sdk.function.login.UserLoginProxy;
import com.calvira.sdk.function.login.XJLoginManager;
import com.calvira.sdk.function.pay.PayManager;
import com.calvira.sdk.function.pay.XJPayActivity;
import com.calvira.sdk.function.point.IBuryingPoint;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.role.RoleInfoManager;
import com.calvira.sdk.function.security.EncryptionManager;
import com.calvira.sdk.function.share.CalviRaShareManager;
import com.calvira.sdk.function.tracking.HFTrackingManager;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.manager.BackgroundActivityManager;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatViewManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.activity.ActivityUtil;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.db.DataBaseHelper;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.HashMap;

/**
 * Every member is static and the class is never instantiated in this code, so every caller shares
 * one application reference, one resume flag and one session timer.
 */
public class XJGame {

    private static final String TAG = "XJGame";
    /**
     * Written only by onCreate; checkApi treats a null value as proof that onCreate was never
     * called and throws, which stops login before any other check runs.
     */
    private static Application mApplication;

    public static String guid = "";

    public static String virtualIMEI;

    private static IOaidObserver.Oaid oaids;


    /**
     * Must be called from the host Application's onCreate before any other method here. Order
     * matters: the lifecycle callbacks are registered first so activities created afterwards are
     * tracked, the logger is initialised before its first use on the next line, and sPlatformType
     * is assigned before ChannelResourceManager and DataBaseHelper read it.
     */
    public static void onCreate(final Application application, XJPlatformType platformType) {
        //设置application
        mApplication = application;
        //获取当前Activity
        application.registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
        LogNewUtil.initLog(application);
        // The suffix from getCodeChangeTime ties this startup line to the build that produced it.
        LogNewUtil.getInstall().log("调用sdk方法：Application onCreate" + getCodeChangeTime(application));

        //设置配置
        XJDeviceConfig.sPlatformType = platformType;

        //初始化资源文件管理类
        ChannelResourceManager.getInstance().init(XJDeviceConfig.sPlatformType);
        //初始化数据库
        DataBaseHelper.init(XJDeviceConfig.sPlatformType);
        //初始化错误处理
        initCrashHandle(application);

        //HF qianchuanBD
        HFTrackingManager.getInstance().onAppCreate(application);
        // Like the tracking manager above, this receives the Application while no activity exists
        // yet.
        AuthorConfigManager.initBaidu(application);

        // Given the Application at startup, alongside the tracking and ad managers.
        BackgroundActivityManager.initBackgroundCallBack(application);

        //注册广告
        XJAdManager.getInstance().onApplicationCreate(application);


        // Initialised last; each public method below reports through
        // IBuryingPointNew.Builder.build(), so this is expected to have run before any of them.
        IBuryingPointNew.Builder.build().onAppCreate(application);
    }

    /**
     * Reads the xjSdkVersionCode meta value through FileUtil and appends a fixed marker; the
     * result feeds only the startup log line in onCreate.
     */
    private static String getCodeChangeTime(Context application){
        return FileUtil.getMetaByKey(application,"xjSdkVersionCode")+"XJ_==>14-18-11 ==>";
    }

    /**
     * Every result goes to both the share manager and the login proxy, in that order, with no
     * filtering by requestCode here. The host activity has to forward its own onActivityResult for
     * these managers to see any result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用onActivityResult","onActivityResult","requestCode = "+requestCode+", resultCode = "+resultCode+", data = "+data);
        LogNewUtil.getInstall().log(" onActivityResult requestCode = "+requestCode+", resultCode = "+resultCode+", data = "+data);
        CalviRaShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        UserLoginProxy.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records and logs the change only; no SDK state is updated.
     */
    public static void onConfigurationChanged(Activity context, Configuration newConfig) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用onConfigurationChanged","onConfigurationChanged","activity = "+context+", newConfig = "+newConfig);
        LogNewUtil.getInstall().log("onConfigurationChanged activity = " + context+", newConfig = "+newConfig);
    }

    /**
     * After recording, the result is handed to UserActionHelper, the only component here that
     * receives permission results.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用权限结果结果","onRequestPermissionsResult","requestCode = "+requestCode+" , permissions = "+permissions+" , grantResults = "+grantResults);
        LogNewUtil.getInstall().dformat(TAG, " onRequestPermissionsResult  requestCode [{0}], permissions [{1}],  grantResults [{2}]",requestCode,permissions,grantResults);
        UserActionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 授权
     *
     * @param context 上下文对象
     * @param authCallBack 授权接口回调
     */
    public static void authorization(Activity context, AuthCallBack authCallBack) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用authorization","authorization","activity = "+context+" , authCallBack = "+authCallBack);
        LogNewUtil.getInstall().dformat(TAG, "开始授权authorization ==> 体系类型 = [{0}] , Activity  [{1}] , AuthCallBack [{2}]", XJDeviceConfig.sPlatformType.getPlatformType(), context, authCallBack);
        AuthorManager.getInstance().doGetConfigSuc(context, XJDeviceConfig.sGlobalConfig, authCallBack);
    }

    public static void authorization(Activity context, HashMap<String, String> dataMap, AuthCallBack authCallBack) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用authorization","authorization","activity = "+context+" , dataMap = "+dataMap.toString()+" , authCallBack = "+authCallBack);
        LogNewUtil.getInstall().dformat(TAG, "开始授权authorization ==> 体系类型 = [{0}] , Activity  [{1}] , AuthCallBack [{2}]", XJDeviceConfig.sPlatformType.getPlatformType(), context, authCallBack);
        // Passes a null privacy callback, so only the AuthCallBack path is used.
        authorizationStart(context, dataMap, authCallBack, null);
    }

    /**
     * Shared by authorization and showPrivacyDialog. It resets the session before starting: the
     * stored user is logged out, EncryptionManager is initialised with the activity, and SDK or
     * quick-login activities left from an earlier attempt are finished. Authorization goes ahead
     * only with a network connection and a non-null dataMap; otherwise a toast is shown and the
     * stored callback's onAuthFailed receives the failure text.
     */
    public static void authorizationStart(Activity context, HashMap<String, String> dataMap, AuthCallBack authCallBack, PrivacyDialogCallBack mPrivacyDialogCallBack) {
        LogNewUtil.getInstall().dformat(TAG, "authorizationStart ==> 体系类型 = [{0}] , Activity  [{1}] , AuthCallBack [{2}]", XJDeviceConfig.sPlatformType.getPlatformType(), context, authCallBack);
        UserManager.logout();
        EncryptionManager.getInstance().init(context);
        removeCalviraActivitys();

        // Stored before the network check so the failure branch reads it back from CallBackManager
        // instead of from the parameter; from showPrivacyDialog this stores null.
        CallBackManager.getInstance().setAuthCallBack(authCallBack);
        //设置context
        setContext(context);
        // An empty but non-null map on a connected device still reaches startAuthor; only no
        // connection or a null map takes the failure branch.
        if (CheckUtil.checkNetworkConnection(context) && dataMap!= null) {
            //渠道SDK预加载
            AuthorManager.getInstance().startAuthor(context, mApplication, dataMap, authCallBack,mPrivacyDialogCallBack);
        } else {
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"调用authorization失败","authorization fail","网络错误");
            ToastUtil.showToast("网络错误",context);
            LogNewUtil.getInstall().e("网络错误，授权失败");
            // Needed because showPrivacyDialog enters with a null AuthCallBack, which leaves
            // nothing to notify.
            if(CallBackManager.getInstance().getAuthCallBack() != null){
                CallBackManager.getInstance().getAuthCallBack().onAuthFailed("网络错误，授权失败");
            }
        }
    }

    /**
     * 登录
     *
     * @param activity        上下文对象
     * @param mLoginCallBack 登录接口回调
     */
    public static void login(Activity activity, LoginCallBack mLoginCallBack) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用登录接口","login","activity = "+activity+" , callBack = "+mLoginCallBack);
        LogNewUtil.getInstall().dformat(TAG, " login  Activity [{0}], LoginCallBack [{1}]", activity, mLoginCallBack);

        try {
            // Throws only when onCreate never ran; a missing onResume is reported but does not
            // stop login.
            checkApi(activity);
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"cp调用登录接口-生命周期检测通过","login", "isResume = "+isResume);
        } catch (BaseXJException e) {
            e.printStackTrace();
            LogNewUtil.getInstall().e(e);
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"检测研发是否调用生命周期函数","login", e.getMessage());
            ToastUtil.showToast(e.getMessage(), activity);
            return;
        }

        if (!CheckUtil.checkNetworkConnection(activity)) {
            ToastUtil.showToast("网络错误", activity);
            DialogManager.getInstance();
            mLoginCallBack.onLoginFail();
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"登录结果回调cp失败,网络错误","login", "");
            return;
        } else {
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"cp调用登录接口-网络检测通过","login", "");
        }
        // isInited reflects AuthorManager's result, so login fails until an authorization call has
        // succeeded.
        if (!isInited()) {
            ToastUtil.showToast("请授权之后再登录", activity);
            mLoginCallBack.onLoginFail();
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,
                    "登录结果回调cp失败,请授权之后再登录","login", "");
            return;
        }else{
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"cp调用登录接口-开始分发登录页","login", "");
        }

        XJLoginManager.getInstance().startLogin(activity, mLoginCallBack);
    }


    /**
     * Only the missing Application is fatal. When isResume is false it shows a toast and records
     * the event but returns normally, so the caller carries on.
     */
    private static void checkApi(Activity activity) throws BaseXJException {
        if (getApplication() == null) throw new BaseXJException("请检查application是否调用sdk的onCreate(Application application)");
        if(!isResume){
            ToastUtil.showToast("请检查activity是否调用sdk的onResume", activity);
            IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,
                    "cp activity未调用sdk的onResume","checkApi", "");
        }
    }

    /**
     * 登出
     */
    public static void logoutAccount() {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用退出账号接口","logoutAccount","");
        LogNewUtil.getInstall().log(" logoutAccount");
        XJLoginManager.getInstance().startLogout();
    }

    /**
     * 是否已登录（正式账号或游客）
     */
    public static boolean isLogin() {
        UserInfo user = UserManager.getUserInfo();
        UserInfo visitorUser = UserManager.getVisitorUserInfo();
        boolean isLogin = user != null || visitorUser != null;
        LogNewUtil.getInstall().log("调用方法：isLogin " + isLogin);
        return isLogin;
    }

    /**
     * The share details go to LogNewUtil.getInstall(false), a separate logger from the one used
     * for the line above. Both overloads call shareInfo.toString(), so shareInfo must be non-null.
     */
    public static void onShare(Activity context, XJSharePlatform mSharePlatform, XJShareInfo shareInfo, XJOnShareListener mXJOnShareListener) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用获取分享信息","onShare","Activity = "+context+" , XJSharePlatform = "+mSharePlatform+" , XJShareInfo = "+shareInfo + " , XJOnShareListener = "+mXJOnShareListener);
        LogNewUtil.getInstall().dformat(TAG, "Activity [{0}], XJSharePlatform [{1}], XJShareInfo info, XJOnShareListener [{2}]", context, mSharePlatform, mXJOnShareListener);
        LogNewUtil.getInstall(false).dformat(TAG, "XJShareInfo [{0}]",shareInfo.toString());
        CalviRaShareManager.getInstance().startShare(mSharePlatform, context, shareInfo, mXJOnShareListener);
    }

    /**
     * Same flow as the overload above, but startShare is called without a platform argument.
     */
    public static void onShare(Activity context, XJShareInfo shareInfo, XJOnShareListener mXJOnShareListener) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用获取分享信息","onShare","Activity = "+context+" , XJShareInfo = "+shareInfo+" , XJOnShareListener = "+mXJOnShareListener);
        LogNewUtil.getInstall().dformat(TAG, "Activity [{0}], XJShareInfo info, XJOnShareListener [{1}]", context, mXJOnShareListener);
        LogNewUtil.getInstall(false).dformat(TAG, "XJShareInfo [{0}]",shareInfo.toString());
        CalviRaShareManager.getInstance().startShare(context, shareInfo, mXJOnShareListener);
    }

    /**
     * The link is not returned here; it arrives later through the listener passed to
     * CalviRaShareManager.getShareUrl.
     */
    public static void getShareLink( XJOnGetShareLinkListener listener) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用获取分享链接","getShareLink","XJOnGetShareLinkListener = "+listener);
        LogNewUtil.getInstall().dformat(TAG, "获取分享链接");
        CalviRaShareManager.getInstance().getShareUrl(listener);
    }

    /**
     * Set on each onResume; onPause subtracts it from the current time. For example, a resume at
     * 10,000 ms followed by a pause at 70,000 ms reports 60,000 ms to
     * UserActionHelper.onAppDuration.
     */
    private static long mStartTime;

    /**
     * The host calls this from each activity's onResume. isResume is set first so a later login
     * passes checkApi, and the activity is stored only when non-null. It then shows the float
     * window, starts the session timer, handles any pending float-window flag and starts the
     * heartbeat thread, which onPause stops.
     */
    public static void onResume(Activity context) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用方法：onResume","onResume","context = "+context);
        LogNewUtil.getInstall().log("onResume context = " + context);
        isResume = true;
        if (context != null) setContext(context);
        UserActionHelper.onResume(context);
        showSdkFloatWindow(context);
        mStartTime = System.currentTimeMillis();
        // Runs after setContext so the dialogs it opens use the activity just stored as the game
        // activity.
        onUIResumed();
        HeartbeatHelper.getInstall().startThread(context);
    }

    /**
     * 根据悬浮窗来源标记，恢复时弹出防加速弹窗或登录弹窗，然后清除标记
     */
    private static void onUIResumed() {
        // The speed dialog opens at once on the game activity's fragment manager.
        if ("speed".equals(CalviRaConfig.USER_INFO_FLOAT_FROM)) {
            new ControlSpeedDialog().customShow(XJActivityManager.getInstance().getGameActivity().getFragmentManager());
        } else if ("custom".equals(CalviRaConfig.USER_INFO_FLOAT_FROM)) {
            // The login dialog is posted with a 500 ms delay on a Handler bound to the calling
            // thread's Looper, which is the main thread when called from onResume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserManager.loginDialog(XJActivityManager.getInstance().getGameActivity());
                }
            }, 500);
        }
        // Cleared on every resume, so each flag opens at most one dialog and any other value is
        // simply dropped.
        CalviRaConfig.USER_INFO_FLOAT_FROM = "";
    }

    /**
     * Set true by onResume and read by checkApi to warn when the host never forwards onResume.
     */
    private static boolean isResume;

    /**
     * Mirrors onResume: it hides the float window, reports the time since the last onResume, and
     * stops the heartbeat thread that onResume started.
     */
    public static void onPause(Activity context) {
        LogNewUtil.getInstall().log("onPause context = " + context);
        UserActionHelper.onPause(context);
        closeSdkFloatWindow(context);
        FloatViewManager.getInstance().onPause();
        UserActionHelper.onAppDuration(context, System.currentTimeMillis() - mStartTime);
        HeartbeatHelper.getInstall().stopThread();
    }


    /**
     * A null activity is ignored, so the stored current activity is never cleared here. Both the
     * activity manager and the tracking manager are updated together.
     */
    public static void setContext(Activity context) {
        if (context != null) {
            XJActivityManager.getInstance().setGameCurrentActivity(context);
            HFTrackingManager.getInstance().setGameActivity(context);
        }
    }

    /**
     * The host's callback is wrapped rather than stored directly: the wrapper closes the float
     * window on the game activity, if one is stored, before calling the host's onExit, then
     * records the callback. The wrapper is only stored in CallBackManager, so the host's onExit
     * runs when the exit flow reads it back and invokes it, not during this call.
     */
    public static void exit(Context mContext, ExitCallBack mExitCallBack) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用退出游戏接口","exit","mContext = "+mContext+", mExitCallBack = "+mExitCallBack);
        LogNewUtil.getInstall().log(" exit mContext = " + mContext + ", mExitCallBack = " + mExitCallBack);
        CallBackManager.getInstance().setExitCallBack(new ExitCallBack() {
            @Override
            public void onExit() {
                if (XJActivityManager.getInstance().getGameActivity() != null)
                    XJGame.closeSdkFloatWindow(XJActivityManager.getInstance().getGameActivity());
                mExitCallBack.onExit();
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"退出游戏回调","onExit","");
            }
        });
        //启动退出游戏页面
        new ExitGameDialog().customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
    }

    /**
     * hasFocus is ignored, so every focus change, gained or lost, re-applies immersive full
     * screen. The four system UI flags are combined with bitwise OR, and FLAG_FULLSCREEN is added
     * on the window as well.
     */
    public static void onWindowFocusChanged(Activity context, boolean hasFocus) {
        LogNewUtil.getInstall().log("调用方法：onWindowFocusChanged");
        View decorView = context.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 支付
     */

    public static void pay(Activity context, BuildOrderRequest request, PayCallBack mPayCallBack) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用支付","pay","activity = "+context+" , request = "+request.toString()+" , callBack = "+mPayCallBack);

        LogNewUtil.getInstall().log("调用pay方法");
        LogNewUtil.getInstall(false).log("下游开始提交"+request.toString());
        // A start record in the older tracker; the not-logged-in branch below writes the matching
        // result record.
        IBuryingPoint.Builder.build().onPointPay("start", request);

        CallBackManager.getInstance().setPayCallBack(mPayCallBack);
        if (mPayCallBack == null) {
            IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"请先传入回调监听","pay", "");
            throw new XJPayException(10001, "请先传入回调监听");
        }
        if (!isLogin()) {
            ToastUtil.showToast("请先登录", context);
            if (mPayCallBack != null) {
                LogNewUtil.getInstall().e(" 请先登录 ...");
                mPayCallBack.onFailed(new XJPayException(10001, "游戏未登录，请先登录"));
                IBuryingPointNew.Builder.build().onPayBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"游戏未登录，请先登录","pay", "");
            }
            IBuryingPoint.Builder.build().onPointPay("result", request, "游戏未登录，请先登录");
            return;
        }
        PayManager.getInstance().startPay(context, request, mPayCallBack);
    }

    /**
     * The activity is passed on to FloatViewManager.onResume; onResume also calls this method.
     */
    public static void showSdkFloatWindow(Activity context) {
        LogNewUtil.getInstall().log("调用方法：showSdkFloatWindow");
        FloatViewManager.getInstance().onResume(context);
    }

    /**
     * The activity argument is not used; the float window is hidden through
     * FloatViewManager.onPause.
     */
    public static void closeSdkFloatWindow(Activity context) {
        LogNewUtil.getInstall().log("调用方法：closeSdkFloatWindow");
        FloatViewManager.getInstance().onPause();
    }

    /**
     * 角色提交
     */
    public static void submitUserGameRole(final Context context, final UserGameRoleRequest roleRequest) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用角色提交接口","submitUserGameRole","UserGameRoleRequest="+roleRequest.toString());
        LogNewUtil.getInstall().log("submitUserGameRole");
        LogNewUtil.getInstall(false).log("下游开始提交角色："+roleRequest.toString());
        if (!isLogin()) {
            ToastUtil.showToast("请先登录", context);
            LogNewUtil.getInstall().e("提交角色失败，请先登录");
            IBuryingPointNew.Builder.build().onRoleBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "请先登录", "submitUserGameRole","");
            return;
        } else {
            new RoleInfoManager().submitRoleInfo(context, roleRequest);
        }
    }


    /**
     * 注册账号退出回调
     */
    @Deprecated
    public static void registerLogoutCallBack(LogoutAccountCallBack logoutAccountCallBack) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用注册账号退出回调","registerLogoutCallBack","LogoutAccountCallBack = "+logoutAccountCallBack);
        LogNewUtil.getInstall().log("registerLogoutCallBack mLogoutAccountCallBack = " + logoutAccountCallBack);
        CallBackManager.getInstance().setLogoutAccountCallBack(logoutAccountCallBack);
    }

    /**
     * The result is XJDeviceConfig.SDK_PERFIX followed by a fixed version string.
     */
    public static String getSDKVersion() {
        String version = "2.3.4.9";
        return  XJDeviceConfig.SDK_PERFIX+version;
    }

    /**
     * Reads AuthorManager's success flag; login refuses to start while this is false.
     */
    public static boolean isInited() {
        return  AuthorManager.getInstance().isInitSuc();
    }

    private static void initCrashHandle(Context context) {
        BaseCrashHandler.getInstance().init(context);
    }


    /**
     * Converts XJDeviceConfig.customerService with String.valueOf, whatever its declared type.
     */
    @Deprecated
    public static String getCustomerService() {
        return String.valueOf(XJDeviceConfig.customerService);
    }

    /**
     * Starts CustomServiceActivity from the given activity, so the activity must be non-null.
     */
    public static void showCustomerService(final Activity context) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用客服页面","showCustomerService","Activity = "+context);
        context.startActivity(new Intent(context, CustomServiceActivity.class));
    }

    /**
     * Prefers the formal account's login name and falls back to the visitor's name when the formal
     * account is missing or its name is empty. For example, with no formal account and a visitor
     * named "guest1" it returns "guest1"; with neither account it returns "".
     */
    public static String getUserName() {
        UserInfo user = UserManager.getUserInfo();
        String name = user == null ? "" : user.getLoginName();
        if (TextUtils.isEmpty(name)) {
            UserInfo visitor = UserManager.getVisitorUserInfo();
            name = visitor == null ? "" : visitor.getLoginName();
        }
        return name;
    }

    private static Application getApplication() {
        return mApplication;
    }

    /**
     * Records the key and value, then passes them unchanged to
     * SolarEngineManager.setSuperProperties.
     */
    public static void setSolarEngineSuperProperties(Context context, String key, String value) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用setSolarEngineSuperProperties","setSolarEngineSuperProperties","context = "+context+" , key = "+key+" , value = "+value);
        LogNewUtil.getInstall().dformat(TAG, "Context [{0}], key [{1}], value [{2}]");
        SolarEngineManager.getInstance().setSuperProperties(context, key, value);
    }

    public static boolean isSwitch;
    private static boolean isVisitorSwitch;
    public static boolean isLogout = false;

    /**
     * Records the request, then hands the activity, ad type, position and listener to
     * XJAdManager.registerAds.
     */
    public static void registerAds(Activity activity, XJAdType mAdType, String position, OnCalviRaAdsListener mOnCalviRaAdsListener) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用注册广告","registerAds","Activity = "+activity+" , XJAdType = "+mAdType+" , position = "+position + " , OnCalviRaAdsListener = "+mOnCalviRaAdsListener);
        LogNewUtil.getInstall().dformat(TAG, "Activity [{0}], XJAdType [{1}],  position [{2}], OnCalviRaAdsListener [{3}]", activity, mAdType, position, mOnCalviRaAdsListener);
        XJAdManager.getInstance().registerAds(activity, mAdType, position, mOnCalviRaAdsListener);
    }

    /**
     * Records the request, then passes the place name and position straight to
     * XJAdManager.showAds.
     */
    public static void showAds(Activity activity, XJAdType mAdType, String adPlaceName, XJAdPosition mXJAdPosition) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用展示广告","showAds","Activity = "+activity+" , XJAdType = "+mAdType+" , placeName = "+adPlaceName+" , position = "+mXJAdPosition);
        LogNewUtil.getInstall().dformat(TAG, "Activity [{0}], XJAdType [{1}],  placeName [{2}], XJAdPosition [{3}]", activity, mAdType, adPlaceName, mXJAdPosition);
        XJAdManager.getInstance().showAds(activity, mAdType, adPlaceName, mXJAdPosition);
    }

    /**
     * Only writes the global XJDeviceConfig.LOG_SWITCH flag; nothing else changes here.
     */
    public static void setDebugMode(boolean isDebug) {
        XJDeviceConfig.LOG_SWITCH = isDebug;
    }

    /**
     * The factory builds a new dialog on each call, which is shown on the given activity's
     * fragment manager.
     */
    public static void showRequestPermission2Set(Activity activity,UserPermissionAuthCallBack callBack) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "未授权,cp调用强制授权弹窗","showRequestPermission2Set"," Activity = "+activity+" , UserPermissionAuthCallBack = "+callBack);
        UserPermissionsForCpDialog newDialog = UserPermissionsForCpDialog.getNewDialog(callBack);
        newDialog.customShow(activity.getFragmentManager());
    }

    /**
     * Finishes every open activity that is a login, pay, permission, customer service or
     * quick-login screen, or that extends CalviRaActivity. Game activities that are none of these
     * stay open. authorizationStart calls this so a repeated authorization does not leave old SDK
     * screens on the stack.
     */
    private static void removeCalviraActivitys() {
        for (Activity activity : ActivityUtil.getAllActivitys()) {
            if (activity instanceof LoginHomeActivity || activity instanceof XJPayActivity || activity instanceof RequestPermissionsActivity || activity instanceof CustomServiceActivity || activity instanceof LoginAuthActivity || activity instanceof YDQuickLoginActivity || activity instanceof ProtocolDetailActivity || activity instanceof CalviRaActivity || activity instanceof GenLoginAuthActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Takes the same path as authorization with a map, but passes the privacy callback and a null
     * AuthCallBack. authorizationStart therefore stores null in CallBackManager, replacing any
     * auth callback set by an earlier call.
     */
    public static void showPrivacyDialog(Activity activity, HashMap<String, String> dataMap, PrivacyDialogCallBack privacyDialogCallBack) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用showPrivacyDialog","showPrivacyDialog","activity = "+activity+" , dataMap = "+dataMap.toString()+" , privacyDialogCallBack = "+privacyDialogCallBack);
        LogNewUtil.getInstall().dformat(TAG, "开始授权showPrivacyDialog ==> 体系类型 = [{0}] , Activity  [{1}] , PrivacyDialogCallBack [{2}]", XJDeviceConfig.sPlatformType.getPlatformType(), activity, privacyDialogCallBack);
        authorizationStart(activity, dataMap, null, privacyDialogCallBack);
    }

    /**
     * Returns GBCommonSDK.handleOpenURL's result unchanged after recording the URL.
     */
    public static boolean gbCommonSDKHandleOpenURL(String url) {
        IBuryingPointNew.Builder.build().onGameBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "cp调用抖音:gbCommonSDKHandleOpenURL","gbCommonSDKHandleOpenURL"," url = "+url);
        LogNewUtil.getInstall().log(TAG + " gbCommonSDKHandleOpenURL url = " + url);
        return GBCommonSDK.handleOpenURL(url);
    }
}
