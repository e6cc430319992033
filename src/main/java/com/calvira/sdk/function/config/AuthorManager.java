/*
 * Runs the SDK's start-up sequence as a single shared instance. startAuthor stores the context,
 * application and callbacks, loads default settings and requests the server config. A successful
 * reply goes to doGetConfigSuc, which stores it in XJDeviceConfig.sGlobalConfig, may
 * pre-initialise analytics and stop on a rooted device, then lets userAgreement either show the
 * privacy dialog or go straight to doAfterPermissionInit. That method reads device info and, 200
 * ms later, doAfterPermissionBusiness starts third-party modules, sends reports and fires
 * onAuthSuccess. A failed config request shows a dialog whose retry button calls getConfig again.
 */
package com.calvira.sdk.function.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.PrivacyDialogCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.common.XJCustomerDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.SystemManage;
import com.calvira.sdk.function.agreen.PrivacyDialog;
import com.calvira.sdk.function.login.UserLoginProxy;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.share.CalviRaShareManager;
import com.calvira.sdk.function.task.UploadOrderTask;
import com.calvira.sdk.function.voice.AudioChatManger;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.DeviceActiveRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.receiver.HomeListenerReceiver;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.CheckRoot;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.HashMap;

/**
 * State is kept in instance fields of the single instance and in static fields of XJDeviceConfig,
 * so every step reads what earlier steps wrote there.
 */
public class AuthorManager {

    /**
     * Static flag behind isInitSuc: getConfig sets it to false and doAfterPermissionBusiness sets
     * it to true, so a retry reports "not initialised" until the whole chain finishes again.
     */
    private static  boolean hasAuthSuc = false;

    public String TAG = AuthorManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AuthorManager instance = new AuthorManager();

    /**
     * Set by startAuthor and replaced by doGetConfigSuc only when that call gets a non-null
     * callback; while it is null, doGetConfigSuc skips the analytics pre-init and the root check.
     */
    private AuthCallBack callBack;
    /**
     * While non-null, doAfterPermissionInit only reports agreement to it and returns, holding back
     * the device and business set-up; doGetConfigSuc clears it whenever it is given a non-null
     * AuthCallBack.
     */
    private PrivacyDialogCallBack privacyDialogCallBack;

    /**
     * Replaced only by a non-null context, so the config reply, which passes null, keeps the one
     * from startAuthor.
     */
    private Context context;
    /**
     * Assigned only in startAuthor, which therefore has to run before the config checks, analytics
     * pre-init and releaseConfig that read it.
     */
    private Application application;
    /**
     * Built in startAuthor and used in doAfterPermissionBusiness, so that business step needs
     * startAuthor to have run first.
     */
    private AuthorConfigManager serverConfigManager;

    private AuthorManager() {


    }

    /**
     * Returns an empty string when all is well, or a warning when the global switch is "100" and
     * either of two manifest meta-data values is empty; for example, a set app key with an empty
     * secret key gives the warning.
     */
    private String checkConfigMsg(Context context) {
        String  msg = "";
        try {
            if("100".equals(XJDeviceConfig.sGlobalConfig.baiduStreamStatus)){
                String baiduAppKey = FileUtil.getMetaByKey(application,"baiduAppKey");
                String baiduSecretKey = FileUtil.getMetaByKey(application,"baiduSecretKey");
                if(TextUtils.isEmpty(baiduAppKey) || TextUtils.isEmpty(baiduSecretKey) ){
                    msg = "请检查百度流配置";
                    return msg;
                }
            }
        } catch (Exception e) {
            // Any failure while reading the config or meta-data is only printed, and the method
            // then returns the empty string, so no warning is reported.
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Returns false only when the root limit is "100" and the device is rooted; in that case it
     * also shows a dialog whose only button exits the app, so start-up halts there.
     */
    private boolean checkLimit(Config config) {
        if("100".equals(config.rootLimitStatus)){
            //如果开启了root限制, 判断是否root了，如果root了不允许进入app
            if(CheckRoot.isDeviceRooted()){
                showRootTipsDialog(XJActivityManager.getInstance().getActivity());
                return false;
            }
        }
        return true;
    }

    /**
     * Last stage of start-up; the steps below each start independent work and do not wait for one
     * another's network replies.
     */
    private void doAfterPermissionBusiness() {
        LogNewUtil.getInstall().d(TAG,"doAfterPermissionBusiness");
        // Device info for event reporting is passed on before any of the third-party modules
        // start, so their events can carry it.
        IBuryingPointNew.Builder.build().initDeviceInfo(context,XJDeviceConfig.sGlobalConfig);

        doThirdPartSdkInit();
        getWebGameConfigURL(context);
        // Relies on serverConfigManager and application, which are set only in startAuthor.
        serverConfigManager.releaseConfig(application);

        // The activation request is sent on every pass through this method, while the
        // device-active report below is sent only until it succeeds once.
        getActNum();

        // The flag defaults to false and getDeviceActive sets it only on success, so after a
        // failure the report is sent again the next time this method runs.
        if (!AppSharedPreferences.getInstance(context).loadBooleanKey(XJContants.DEVICE_ACTIVE,false)) {
            getDeviceActive(context);
        }

        new UploadOrderTask().startTask(context);
        LocalCacheHelper.getInstance().initData(context, XJDeviceConfig.sGlobalConfig);

        String checkConfigMsg = checkConfigMsg(context);
        if(!TextUtils.isEmpty(checkConfigMsg)){
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "检测第三方的客户端本地配置", "doAfterPermissionBusiness", checkConfigMsg);
            LogNewUtil.getInstall().eformat(TAG,"checkConfigMsg = [{0}]",checkConfigMsg);
        }
        // Set before onAuthSuccess is called, so isInitSuc already returns true inside that
        // callback.
        hasAuthSuc = true;
        LogNewUtil.getInstall().log("  授权成功回调-----------------------------------------------------------------------------------------");

        IBuryingPointNew.Builder.build().onAuthSuc();

        // The config reply passes no callback to doGetConfigSuc, so this is the callback given to
        // startAuthor unless a later doGetConfigSuc call replaced it.
        if (callBack != null) {
            callBack.onAuthSuccess();
        }
    }

    /**
     * 第三方SDK初始化
     */
    private void doThirdPartSdkInit() {
        // Each module gets the same global config that doGetConfigSuc stored earlier.
        UserLoginProxy.getInstance().init(context, XJDeviceConfig.sGlobalConfig);
        CalviRaShareManager.getInstance().init(context,  XJDeviceConfig.sGlobalConfig);
        AudioChatManger.getInstance().init(context,XJDeviceConfig.sGlobalConfig);

    }

    /**
     * Builds the activation request from the shared device identifiers; failures are only reported
     * as events, and the request is not retried.
     */
    private static void getActNum() {
        ActivationNumRequest mRequest = new ActivationNumRequest();
        mRequest.setTime(DateUtil.getTime());
        mRequest.setMessage(XJDeviceConfig.GUID);
        mRequest.setOaid(XJDeviceConfig.OAID);
        mRequest.setSystemversion(String.valueOf(TelephoneUtil.getSystemVersion()));
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "调用激活接口", "getActNum", "");

        NetWorkHelper.getGlobalInstance().startTask(ApiRep.actNum(mRequest), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onFail(XJNetworkException e) {
                IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "调用激活接口失败", "getActNum", "exception = " + e);
            }

            @Override
            public void onSuc(DataResponse<Object> payPlatformResponse) {
                // The same request object that was sent is passed on to record the activation.
                UserActionHelper.onActivate(mRequest);
            }
        });
    }

    /**
     * Reports device activation once per installation by storing a preferences flag after the
     * first success.
     */
    private static void getDeviceActive(final Context context) {
        DeviceActiveRequest mRequest = new DeviceActiveRequest();
        mRequest.setTime(DateUtil.getTime());
        mRequest.setMessage(XJDeviceConfig.GUID);
        mRequest.setOaid(XJDeviceConfig.OAID);
        mRequest.setGameName(XJDeviceConfig.GAME_NAME);
        mRequest.setSystemversion(String.valueOf(TelephoneUtil.getSystemVersion()));
        NetWorkHelper.getGlobalInstance().startTask(ApiRep.deviceActive(mRequest), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onFail(XJNetworkException e) {
                IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "调用设备激活上报接口失败", "getDeviceActive", "exception = " + e);
            }

            @Override
            public void onSuc(DataResponse<Object> payPlatformResponse) {
                // Set only here, which ends the checks that doAfterPermissionBusiness makes on
                // later launches.
                AppSharedPreferences.getInstance(context).saveBooleanKey(XJContants.DEVICE_ACTIVE,true);

            }
        });
    }

    public static AuthorManager getInstance() {
        return instance;
    }

    /**
     * 获取 h5 支付地址
     */
    private static void getWebGameConfigURL(final Context context) {
        // A default pay URL is set first, so sPayUrl has a value while the request is in flight
        // and stays at that default if the request fails.
        XJDeviceConfig.sPayUrl =XJContants.getApiUrl()+"/web/newPayView.jhtml";
        NetWorkHelper.getGlobalInstance().startTask(ApiRep.getWebGameConfig(new BaseRequest()), new NetWorkHelper.OnResultListener<DataResponse<String>>() {
            @Override
            public void onFail(XJNetworkException e) {
                IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "获取h5支付接口失败", "getWebGameConfigURL", "exception = " + e);
            }

            @Override
            public void onSuc(DataResponse<String> payPlatformResponse) {
                // On success the server's value replaces the default, whatever data it contains.
                XJDeviceConfig.sPayUrl = payPlatformResponse.data;
            }
        });
    }

    /**
     * 初始化Home键监听
     */
    private static void initHomeListener(Context context) {
        LogNewUtil.getInstall().log("initHomeListener context = " + context);
        HomeListenerReceiver.getHomeListenerReceiver();
    }

    /**
     * Shows a dialog the user cannot dismiss, which only offers to leave the game or to retry the
     * config request.
     */
    private void showConfigFailDialog(final Context context){

        LogNewUtil.getInstall().dformat(TAG,"获取config配置失败，重试 Context [{0}]",context);
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "获取config配置失败，重试", "showConfigFailDialog", "context = " + context);

        final Activity activity = (Activity) context;

        // No dialog is shown when there is no activity or it has already been destroyed, and the
        // start-up sequence then stops with no callback.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        XJCustomerDialog.showNewDialog(activity, XJCustomerDialog.DialogType.ALERT)
                .setContext("初始化失败,是否重试")
                .setCancelableNew(false)
                .addLeftButtonListener("离开游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogNewUtil.getInstall().i("showConfigFailDialog onClick");

                        SystemManage.exitApp(activity);
                        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK, "初始化失败-离开游戏", "showConfigFailDialog", " dialog = " + dialog + " ,which = " + which);

                    }
                })
                .addRightButtonListener("点击重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries with the stored introduction and PID; getConfig resets
                        // hasAuthSuc, and a successful reply goes through doGetConfigSuc again.
                        getConfig(context,XJDeviceConfig.INTRODUCTION,XJDeviceConfig.PID);
                    }
                });
    }

    /**
     * Any action result from the dialog continues the start-up by calling doAfterPermissionInit;
     * the action value and object are not checked.
     */
    private void showPrivacyDialog() {
        //显示弹窗
        PrivacyDialog.getNewDialog()
                .addActionCallBack(new ActionCallBack() {
                    @Override
                    public void onActionResult(String action, Object object) {
                        doAfterPermissionInit();
                    }
                })
                .customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());

    }

    /**
     * 显示Root提示窗口
     */
    private void showRootTipsDialog(final Activity activity) {

        // When no live activity exists, no dialog is shown, but checkLimit still returns false and
        // start-up stops.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示root提示弹窗", "showRootTipsDialog", " activity = " + activity);

        // This dialog has only one button and cannot be cancelled, so a rooted device can only
        // leave the app.
        XJCustomerDialog.showNewDialog(activity, XJCustomerDialog.DialogType.CONFIRM)
                .setContext(XJDeviceConfig.ROOT_LIMIT_STATUS_MSG)
                .setCancelableNew(false)
                .addLeftButtonListener("离开游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemManage.exitApp(activity);
                        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭root提示弹窗", "showRootTipsDialog", "");
                    }
                });
    }

    /**
     * 用户隐私协议适配
     */
    private void userAgreement() {
        //判断是否开启用户隐私协议，没开启直接走原有初始化流程，开启后如果是首次运行或协议日期变化则显示隐私协议弹窗
        //licensingAgreementStatus  用户协议开关
        if ("100".equals(XJDeviceConfig.sGlobalConfig.licensingAgreementStatus)) {
            //是否是首次调用
            boolean isFirst = AppSharedPreferences.getInstance(context).loadBooleanKey("isFirst", true);
            // These two stored privacy choices are loaded into XJDeviceConfig only when the
            // agreement switch is "100"; otherwise they keep the values they already had.
            XJDeviceConfig.IS_SEND_DEVICE_INFO= AppSharedPreferences.getInstance(context).loadBooleanKey("isSendDeviceInfo", false);
            XJDeviceConfig.IS_STORAGE_INFO  = AppSharedPreferences.getInstance(context).loadBooleanKey("isStorageInfo", false);
            //本地保存的协议日期
            String time1 = AppSharedPreferences.getInstance(context).loadKey("licensingAgreementStatusDay", "");

            LogNewUtil.getInstall().i("==>  isFirst======：" + isFirst  + "==>  时间1======：" + time1 + "==>  时间2======：" + XJDeviceConfig.sGlobalConfig.licensingAgreementStatusDay);
            // With no stored isFirst value the default true applies, so a fresh install always
            // shows the dialog.
            if (isFirst) {
                //是第一次调用隐私弹窗
                showPrivacyDialog();
            } else {
                //本地日期与服务端日期相同
                if (XJDeviceConfig.sGlobalConfig.licensingAgreementStatusDay.equals(time1)) {
                    // The agreement date stored locally matches the server's date, so the user is
                    // not asked again; for example, two equal date strings skip the dialog.
                    doAfterPermissionInit();
                    LogNewUtil.getInstall().i("==>  隐私政策同时间 ");
                } else {
                    //日期不相同,进行展示
                    LogNewUtil.getInstall().i("==>  隐私政策不同时间 ");
                    // A server date that differs from the stored one, including an empty stored
                    // value, shows the dialog again.
                    showPrivacyDialog();
                }
            }
        } else {
            // A switch value other than "100" skips the privacy step entirely.
            doAfterPermissionInit();
        }
    }

    /**
     * 开始进行业务代码中的权限获取
     */
    public void doAfterPermissionInit() {

        // The first pass after startAuthor with a privacy callback stops here; a later
        // doGetConfigSuc with a non-null AuthCallBack clears that callback, so the next pass runs
        // the full set-up below.
        if (privacyDialogCallBack != null) {
            privacyDialogCallBack.onPrivacyDialogAgree();
            return;
        }
        LogNewUtil.getInstall().log("权限申请成功，开始初始化设备相关");

        // Device info is read before the delayed business step that passes it on to event
        // reporting.
        XJDeviceConfig.initDeviceInfo(context);

        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,
                "已同意申请设备信息权限，开始获取设备信息", "doAfterPermissionInit",
                "XJDeviceConfig.isNotSendDeviceInfo() = " + XJDeviceConfig.isNotSendDeviceInfo());

        // The Handler uses the calling thread's Looper, so doAfterPermissionBusiness runs on that
        // same thread after the 200 ms delay; a thread without a Looper cannot create it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doAfterPermissionBusiness();
            }
        }, 200);
    }

    /**
     * Called by the config reply with null context and callback, and also callable directly with
     * real ones, which changes the stored callback and clears the privacy callback.
     */
    public void doGetConfigSuc(Context context, Config globalConfig, AuthCallBack callBack) {
        if (context != null) {
            this.context = context;
        }

        if (callBack != null) {
            this.callBack = callBack;
            CallBackManager.getInstance().setAuthCallBack(this.callBack);
            privacyDialogCallBack = null;
        }
        // A null config shows the retry dialog using the stored context and goes no further.
        if (globalConfig == null) {
            showConfigFailDialog(this.context);
            return;
        }
        // Stored globally before anything else reads it, since every later step uses sGlobalConfig
        // instead of the parameter.
        XJDeviceConfig.sGlobalConfig = globalConfig;

        // Analytics pre-init and the root check run only while an AuthCallBack is held, including
        // one kept from startAuthor.
        if (this.callBack!=null) {
            //====================== 第三方预初始化
            LogNewUtil.getInstall().dformat(TAG,"第三方预初始化方法");
            // Each analytics pre-init runs only when its app key in the config is not empty.
            if(!TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatusAndroidAppKey))
                Tracking.preInit(this.context.getApplicationContext(),XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatusAndroidAppKey);
            if(!TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.solarEngineAppkey))
                SolarEngineManager.getInstance().preInit(application,XJDeviceConfig.sGlobalConfig.solarEngineAppkey);
            //====================
            if(!checkLimit(globalConfig)){
                // A rooted device with the limit enabled gets no privacy step and no auth
                // callback.
                return;
            }
        }

        // 开启用户隐私协议验证
        userAgreement();

        setTestData();
    }

    public AuthCallBack getCallBack() {
        return callBack;
    }

    /**
     * Requests the server config asynchronously; success passes only the data on, so the stored
     * context and callback from earlier calls are used.
     */
    public void getConfig(final Context context, String introduction,String pid) {
        // Reset before the request so isInitSuc is false for the whole retry.
        hasAuthSuc= false;
        LogNewUtil.getInstall().d("开始获取配置信息（getConfig）： introduction = " + introduction + ", pid = " + pid);
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "页面服务开关接口", "getConfig", "开始获取配置信息（getConfig）： introduction = " + introduction + ", pid = " + pid);
        NetWorkHelper.getGlobalInstance().startTask(ApiRep.getConfig(), new NetWorkHelper.OnResultListener<DataResponse<Config>>() {
            @Override
            public void onFail(XJNetworkException e) {
                showConfigFailDialog(context);
                LogNewUtil.getInstall().eformat(TAG, "getConfig onFail exception [{0}]", e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<Config> dataResponse) {
                // A response with null data reaches doGetConfigSuc and shows the retry dialog.
                doGetConfigSuc(null, dataResponse.data, null);
            }
        });
    }

    /**
     * True only after a doAfterPermissionBusiness run that no getConfig call has reset since.
     */
    public boolean isInitSuc() {
        return hasAuthSuc;
    }

    /**
     * Entry point that must run first; it replaces all stored callbacks and builds the config
     * manager before any request is sent.
     */
    public void startAuthor(Context context,Application application, HashMap<String, String> extras, AuthCallBack authCallBack, PrivacyDialogCallBack privacyDialogCallBack) {
        this.context = context;
        this.application = application;

        this.callBack = authCallBack;
        this.privacyDialogCallBack = privacyDialogCallBack;

        serverConfigManager = new AuthorConfigManager(context);

        //初始化默认值
        XJDeviceConfig.initDefaultConfig(context, extras);
        // The introduction and PID come from the defaults set just above, which the retry dialog
        // reuses.
        getConfig(context, XJDeviceConfig.INTRODUCTION,XJDeviceConfig.PID);

    }

    private void setTestData() {
    }
}
