/*
 * Reads the server-supplied switches in XJDeviceConfig.sGlobalConfig and, for each one that is on,
 * starts the matching attribution, analytics, OAID or update-dialog component. Almost every switch
 * counts as on only when its value equals "100". A few components are keyed instead on a non-empty
 * app key. releaseConfig is the single entry point and runs each step in a fixed order. Two OAID
 * callbacks share the static XJDeviceConfig.OAID: the first non-empty value reported is kept and
 * saved under the preference key "oaid", and later reports do not replace it.
 */
package com.calvira.sdk.function.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.GDTAction;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.beforelogin.UserCustomDialog;
import com.calvira.sdk.dialog.beforelogin.UserCustomTapDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.function.ads.XJAdManager;
import com.calvira.sdk.function.point.IBuryingPoint;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.tracking.HFTrackingManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.output.XJDeviceManager;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.tracking.sdk.CalviRaInitParam;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import org.json.JSONObject;

public class AuthorConfigManager {
    private static final String TAG = "AuthorConfigManager";

    /**
     * Context used for preferences, BDConvert, the TurboConfig builder, the ad and tracking
     * managers, and AppLog.init; when the AppLog switch is "100" it must also be an Activity,
     * because it is cast to one there.
     */
    private Context mContext;

    public AuthorConfigManager(Context appContext) {
        mContext = appContext;
    }

    /**
     * Reads both keys from manifest metadata and starts BaiduAction only when both are present and
     * non-empty; otherwise it returns quietly and BAIDU_HAS_INIT keeps its earlier value.
     */
    public static void initBaidu(Context application) {
        LogNewUtil.getInstall().d("initBaidu application = " + application);
        LogNewUtil.getInstall().d("baidu init");
        if (!FileUtil.getMetaKeyCheck(application, "baiduAppKey")) {
            return;
        }
        if (!FileUtil.getMetaKeyCheck(application, "baiduSecretKey")) {
            return;
        }
        String appKey = FileUtil.getMetaByKey(application, "baiduAppKey");
        String appSecretKey = FileUtil.getMetaByKey(application, "baiduSecretKey");
        LogNewUtil.getInstall(false).d("baidu==", "appKey: " + appKey + "   appSecretKey:***");
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecretKey)) {
            BaiduAction.enableClip(false);
            BaiduAction.disenableMiit(true);
            BaiduAction.setPrintLog(LogNewUtil.getInstall(false).isOpen());
            // The app key must be a decimal number, since Long.parseLong throws
            // NumberFormatException on anything else and nothing here catches it.
            BaiduAction.init(application, Long.parseLong(appKey), appSecretKey);
            // Set only after init returns, so other code reading this flag sees true only once
            // BaiduAction was actually started.
            XJDeviceConfig.BAIDU_HAS_INIT = true;
        }
    }

    private void initGDT(Application application) {
        // The action-set id and secret come from the same global config and are passed without any
        // emptiness check; start() is called right after init.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.guangDianTongStatisticsStatus)) {
            Config sGlobalConfig = XJDeviceConfig.sGlobalConfig;
            GDTAction.init(application, sGlobalConfig.guangDianTongActionSetId, sGlobalConfig.guangDianTongAppSecretKey);
            GDTAction.start();
        }
    }

    private void initGismSDK(Application application) {
        boolean isOpen = "100".equals(XJDeviceConfig.sGlobalConfig.gismStatisticsStatus);
    }

    private static void initReLiTracking(Application application, String channelId) {
        // Logging and debug mode follow the SDK's own log switch; the OAID, IMEI and Android ID
        // options are turned on unconditionally.
        SolarEngineConfig.Builder builder = new SolarEngineConfig.Builder();
        if (LogNewUtil.getInstall().isOpen()) {
            builder.logEnabled();
            builder.isDebugModel = true;
        }
        builder.isOAIDEnabled = true;
        builder.isImeiEnabled = true;
        builder.isAndroidIDEnabled = true;

        SolarEngineConfig config = builder.build();

        //设置归因监听
        config.setOnAttributionListener(new OnAttributionListener() {
            @Override
            public void onAttributionSuccess(JSONObject attributionJsonObj) {
                LogNewUtil.getInstall().iformat(TAG, "热力 onAttributionSuccess");
                LogNewUtil.getInstall(false).iformat(TAG, "热力 onAttributionSuccess( attribution [{0}])", attributionJsonObj.toString());
                IBuryingPointNew.Builder.build()
                        .onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "热力归因成功", "onAttributionSuccess", "attribution = " + attributionJsonObj.toString());

            }

            @Override
            public void onAttributionFail(int errorCode) {
                LogNewUtil.getInstall().eformat(TAG, "热力 onAttributionFail( errorCode [{0}])", errorCode);
                IBuryingPointNew.Builder.build()
                        .onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "热力归因失败", "onAttributionFail", "errorCode = " + errorCode);
            }
        });

        //热力初始化逻辑
        SolarEngineManager.getInstance().initialize(application, XJDeviceConfig.sGlobalConfig.solarEngineAppkey, config,
                new OnInitializationCallback() {
                    @Override
                    public void onInitializationCompleted(int code) {
                        IBuryingPointNew.Builder.build()
                                .onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "热力初始化完",
                                        "onInitializationCompleted", "code = " + code);
                        // The callback treats code 0 as success and any other code as failure;
                        // either way the outcome has already been reported above.
                        if (code == 0) {
                            LogNewUtil.getInstall().eformat(TAG, "热力 onInitializationCompleted 成功");
                        } else {
                            LogNewUtil.getInstall().eformat(TAG, "热力 onInitializationCompleted 失败 code [{0}]", code);
                        }
                    }
                });
    }

    /**
     * Console logging is set before init so that the SDK's own startup output follows the log
     * switch; the key comes from the global config and the channel from the caller.
     */
    private static void initReyunTracking(Application application, String channelId) {
        //SDK打印控制台日志
        Tracking.setDebugMode(LogNewUtil.getInstall(false).isOpen());
        InitParameters initParameters = new InitParameters();
        initParameters.appKey = XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatusAndroidAppKey;
        initParameters.channelId = channelId;
        Tracking.initWithKeyAndChannelId(application, initParameters);
    }

    /**
     * Forwards credentials and endpoint to XJTracking. Any exception raised while building or
     * passing the parameters is caught and printed, so a failure here does not stop the rest of
     * releaseConfig.
     */
    private static void initXJTracking(Application application, String appId, String channelId, String appSecret, String baseUrl, String introduction) {
        LogNewUtil.getInstall().i("initXJTracking appContext = " + application + ", channelId = " + channelId + ", appId = " + appId
                + ", appSecret = ***, baseUrl = " + baseUrl + ", introduction = " + introduction);
        LogUtil.debugM(TAG, "appContext = " + application + ", channelId = " + channelId + ", appId = " + appId
                + ", appSecret = ***, baseUrl = " + baseUrl + ", introduction = " + introduction);
        try {

            CalviRaInitParam param = new CalviRaInitParam();
            param.appKey = appId;
            param.appSecret = appSecret;
            param.channelId = channelId;
            // A known OAID is passed directly; otherwise the asset file name and library string
            // are passed instead of an OAID, so param.oaid stays unset.
            if (!TextUtils.isEmpty(XJDeviceConfig.OAID)) {
                param.oaid = XJDeviceConfig.OAID;
            } else {
                param.assetFileName = XJDeviceConfig.ASSET_FILE_NAME;
                param.oaidLibraryString = XJDeviceConfig.OAID_LIBRARY_STRING;
            }

            // The last argument is true only when trackingcloudStatus is "100". When this method
            // is reached only because buried points are open, it passes false.
            XJTracking.initWithKeyAndChannelId(application, baseUrl, param, introduction, "100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudStatus));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //授权协议开启且不允许发送设备信息
    private boolean isNotSendDeviceInfo() {
        return "100".equals(XJDeviceConfig.sGlobalConfig.licensingAgreementStatus) && !XJDeviceConfig.IS_SEND_DEVICE_INFO;
    }

    //授权协议开启且不允许存储信息
    private boolean isNotStorageInfo() {
        return "100".equals(XJDeviceConfig.sGlobalConfig.licensingAgreementStatus) && !XJDeviceConfig.IS_STORAGE_INFO;
    }

    /**
     * 解析页面服务开关数据
     */
    public void releaseConfig(Application application) {


        LogNewUtil.getInstall().d(TAG, " 开始解析页面服务开关数据");

        // Started when an app key is present; the status value that is logged next to it plays no
        // part in the decision.
        if (!TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatusAndroidAppKey)) {
            LogNewUtil.getInstall().d("热云：已开---------------");
            LogNewUtil.getInstall(false).d(TAG, " 热云开关 = " + XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatus + ", key = " + XJDeviceConfig.sGlobalConfig.hotCloudStatisticsStatusAndroidAppKey + ", introduction = " + XJDeviceConfig.INTRODUCTION);
            initReyunTracking(application, "_default_");
        }

        if (!TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.solarEngineAppkey)) {
            LogNewUtil.getInstall().d("热力：已开---------------");
            LogNewUtil.getInstall(false).d(TAG, " 热力开关 = " + XJDeviceConfig.sGlobalConfig.solarEngineStatus + ", key = " + XJDeviceConfig.sGlobalConfig.solarEngineAppkey + ", introduction = " + XJDeviceConfig.INTRODUCTION);
            initReLiTracking(application, "_default_");
        }

        // Entered if either cloud tracking is "100" or buried points are open. For example, status
        // "0" with buried points open still initialises XJTracking, with its final flag set to
        // false.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudStatus) || IBuryingPoint.Builder.build().isOpen()) {
            if ("100".equals(XJDeviceConfig.sGlobalConfig.trackingcloudStatus)) {
                LogNewUtil.getInstall().d("心迹云：已开---------------");
            }

            Config sGlobalConfig = XJDeviceConfig.sGlobalConfig;
            String channelId = sGlobalConfig.trackingcloudStatusChannelId;
            String appId = sGlobalConfig.trackingcloudStatusAppId;
            String appSecret = sGlobalConfig.trackingcloudStatusAppSecret;
            String baseUrl = sGlobalConfig.trackingcloudStatusUrl;
            LogNewUtil.getInstall(false).d(" 心迹云开关 = " + XJDeviceConfig.sGlobalConfig.trackingcloudStatus + ", channelId = " + channelId + ", appId = " + appId
                    + ", appSecret = ***, baseUrl = " + baseUrl + ", introduction = " + XJDeviceConfig.INTRODUCTION);
            LogUtil.debugM(TAG, " 心迹云开关 = " + XJDeviceConfig.sGlobalConfig.trackingcloudStatus + ", channelId = " + channelId + ", appId = " + appId
                    + ", appSecret = ***, baseUrl = " + baseUrl + ", introduction = " + XJDeviceConfig.INTRODUCTION);
            initXJTracking(application, appId, channelId, appSecret, baseUrl, XJDeviceConfig.INTRODUCTION);
        }

        final AppSharedPreferences sp = AppSharedPreferences.getInstance(mContext);
        if (IBuryingPoint.Builder.build().isOpen()) {
            LogNewUtil.getInstall().d("埋点：已开---------------");
            // Defaults to true, so on the first run the flag is stored as false before
            // onPointInstall fires. Every later run skips it, even if that call threw.
            if (sp.loadBooleanKey("isFirstBuryingPoint", true)) {
                sp.saveBooleanKey("isFirstBuryingPoint", false);
                IBuryingPoint.Builder.build().onPointInstall();
            }
        } else {
            LogNewUtil.getInstall().d("埋点：关闭---------------");
        }


        // The update dialog needs both the switch and a non-empty URL. It is shown on the fragment
        // manager of the activity that XJActivityManager currently returns.
        if (!TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.sdkVersionStatus) && "100".equals(XJDeviceConfig.sGlobalConfig.sdkVersionStatus)) {
            if (!TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.sdkVersionUrl)) {
                UserCustomDialog.getNewDialog().customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
            }
        }
        // This dialog depends only on its own switch, with no URL check, so both dialogs can be
        // shown in the same run.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.sdkVersionTapStatus)) {
            UserCustomTapDialog.getNewDialog().customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
        }

        if ("100".equals(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatus)) {
            // The second argument is the channel, built from the introduction; for example,
            // introduction "abc" gives "toutiaoabc_add_activce".
            InitConfig config = new InitConfig(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatusAid, "toutiao" + XJDeviceConfig.INTRODUCTION + "_add_activce");
            config.setAppName(XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatusAppName);
            config.setUriConfig(0);
            config.setAutoTrackEnabled(LogNewUtil.getInstall(false).isOpen());
            config.setLogEnable(LogNewUtil.getInstall(false).isOpen());

            AppLog.setEncryptAndCompress(true);
            config.setEnablePlay(true);

            // BDConvert is given the AppLog instance before AppLog.init runs.
            BDConvert.getInstance().init(mContext, AppLog.getInstance());
            // Uses XJDeviceConfig's own check to choose between turning IMEI, MAC and Android ID
            // collection all off or all on before init reads the config.
            if (XJDeviceConfig.isNotSendDeviceInfo()) {
                config.setImeiEnable(false);//设置是否获取 imei
                config.setMacEnable(false);//设置是否获取 mac
                config.setAndroidIdEnabled(false);//设置是否获取 androidId
            } else {
                config.setImeiEnable(true);//设置是否获取 imei
                config.setMacEnable(true);//设置是否获取 mac
                config.setAndroidIdEnabled(true);//设置是否获取 androidId
            }

            AppLog.init(mContext, config, (Activity) mContext);

            LogNewUtil.getInstall().d("头条开关：已开---------------");
            LogNewUtil.getInstall(false).d("头条初始化成功！ INTRODUCTION=toutiao" + XJDeviceConfig.INTRODUCTION + " appId=" + XJDeviceConfig.sGlobalConfig.toutiaoStatisticsStatusAid);
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(final Oaid oaid) {
                    //拿到oaid结果回调，记录下来
                    LogNewUtil.getInstall().d("头条初始化 oaid :" + oaid.id);
                    // The assignment sits inside the condition, so it runs only while no OAID is
                    // stored; the value is then saved only if it is non-empty. The result is sent
                    // in every case, even when an earlier OAID was kept.
                    if (TextUtils.isEmpty(XJDeviceConfig.OAID) && !TextUtils.isEmpty(XJDeviceConfig.OAID = oaid.id)) {
                        sp.saveKey("oaid", XJDeviceConfig.OAID);
                    }
                    XJDeviceManager.getInstance().sendOaidResult();
                }
            });


        }

        if ("100".equals(XJDeviceConfig.sGlobalConfig.baiduStreamStatus)) {
            try {
                LogNewUtil.getInstall().d("百度服务开关：已开---------------");
                // Passes whatever OAID is stored at this moment, which may still be empty if no
                // callback has delivered one yet.
                BaiduAction.setOaid(XJDeviceConfig.OAID);//根据oaid
                // The interval is text in the config. For example, "30" becomes 30; a non-numeric
                // value throws and is caught below, and then setPrivacyStatus is never reached.
                int defaultInterval = Integer.parseInt(XJDeviceConfig.sGlobalConfig.baiduStreamStatusDefaultInterval);
                BaiduAction.setActivateInterval(application, defaultInterval);//设置启动间隔
                BaiduAction.setPrivacyStatus(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if ("100".equals(XJDeviceConfig.sGlobalConfig.kuaiShouStatus)) {
            LogNewUtil.getInstall().d("快手：已开---------------");
            LogNewUtil.getInstall(false).d("快手：AppId:" + XJDeviceConfig.sGlobalConfig.kuaiShouAppId + "  appName=" + XJDeviceConfig.sGlobalConfig.kuaiShouAppName + "   app_channel=" + XJDeviceConfig.sGlobalConfig.kuaiShouAppChannel);
            TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.
                    create(mContext).
                    setAppId(XJDeviceConfig.sGlobalConfig.kuaiShouAppId).
                    setAppName(XJDeviceConfig.sGlobalConfig.kuaiShouAppName).
                    setAppChannel(XJDeviceConfig.sGlobalConfig.kuaiShouAppChannel).
                    setEnableDebug(LogNewUtil.getInstall(false).isOpen()).
                    build();

            TurboAgent.init(turboConfig);

            // Unlike the AppLog observer, this stores the reported value whenever no OAID is
            // present, even if it is empty. It writes it to preferences only when non-empty, so an
            // empty report leaves a later callback free to fill it.
            TurboAgent.registerOAIDListener(mContext, new OAIDListener() {
                @Override
                public void OnOAIDValid(String oaid) {
                    if (TextUtils.isEmpty(XJDeviceConfig.OAID)) {
                        XJDeviceConfig.OAID = oaid;
                        if (!TextUtils.isEmpty(oaid)) {
                            sp.saveKey("oaid", XJDeviceConfig.OAID);
                        }
                    }
                    XJDeviceManager.getInstance().sendOaidResult();
                    LogNewUtil.getInstall().i("OAID", "快手-OAID = " + oaid);
                }
            });
        }

        // Runs unconditionally; the switch check happens inside initGDT.
        initGDT(application);

        initGismSDK(application);

        // The ad and tracking managers are started last, after every switch above has been
        // handled, and regardless of any switch.
        XJAdManager.getInstance().init(mContext);
        HFTrackingManager.getInstance().onInit(mContext);
    }
}
