/*
 * Holds the SDK's process-wide configuration and device identifiers in static fields that startup
 * code fills in. initDefaultConfig reads the caller's map into PID, GAME_ID and screen settings,
 * decrypts an asset config for the API URL, system id, prefix and channel, reads the app's version
 * data and caches an emulator check in shared preferences; any exception there goes to the auth
 * callback. initDeviceInfo later fills GUID, OAID, Android ID, MAC and IMEI, with some of them
 * gated by isNotSendDeviceInfo, which reads sGlobalConfig. Share settings are parsed lazily from
 * sGlobalConfig into a map keyed by platform type.
 */
package com.calvira.sdk.constant;

import android.content.Context;
import android.text.TextUtils;

import com.taptap.services.update.download.OkDownloadProvider;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.baseutil.jni.EmulatorDetectUtil;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.XJConfigParam;
import com.calvira.sdk.entity.type.XJPlatformType;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.mapping.XJDataMapping;
import com.calvira.sdk.output.XJDeviceManager;
import com.calvira.sdk.tracking.sdk.GetOAIDHelperNew;
import com.calvira.sdk.tracking.sdk.OnGetOAIResultListener;
import com.calvira.sdk.util.ChannelUtil;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.demo.TestUtils;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.util.security.DecryptAssetUtil;
import com.calvira.sdk.util.security.Des3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the init methods overwrite shared fields in place; anything read
 * before initDefaultConfig runs sees the defaults declared here.
 */
public class XJDeviceConfig {


    /** 环境变量*/
    public static String ENV = "release";
    /** 日志开关*/
    public static boolean LOG_SWITCH = true;
    /** 源码开关*/
    public static final boolean SOURCE_SWITCH = true;


    /** 平台类型*/
    public static XJPlatformType sPlatformType = XJPlatformType.XJ_PLATFORM_TYPE_HF;

    // 版本号
    public static String GAME_VERSION = "1.9.3";
    /**
     * initDefaultConfig overwrites both GAME_VERSION and this field from TelephoneUtil, so the
     * literal values only hold until it runs.
     */
    public static String GAME_VERSION_CODE = "";

    /** 是否全屏*/
    public static boolean FULL_SCREEN = true;
    /** 当前屏幕方向*/
    public static int SCREEN_TYPE = 2;

    /** 游戏id*/
    public static String GAME_ID = "";
    /** GUID id*/
    public static String GUID = "";
    /** 虚拟IMEI*/
    public static String virtualIMEI = "";

    /**
     * Set either from the decoded sdkKey or from the "pid" entry, and passed to getGuid in
     * initDeviceInfo, so initDefaultConfig has to run first for GUID to reflect it.
     */
    public static String PID = "";
    public static String SYSTEM_ID = "";
    public static String UNION_PID = "";
    /**
     * Empty means not loaded yet; getSvnVersion reads the meta-data on demand, so an empty meta
     * value is read again on every call.
     */
    private static String SVN_VERSION = "";

    public static String USER_NO = "";
    public static String GAME_NAME = "";
    public static String SDK_PERFIX = "";
    public static String INTRODUCTION = "";
    public static String PACKAGE_NAME = "";//包名
    public static String USER_ROLE_INFO = "";
    /**
     * 0：未认证
     * 1：是认证
     */
    public static String IS_CERTIFICATION = "0";

    /**
     * 需要绑定的手机号
     */
    public static String REBIND_PHONE = "";

    /**
     * 是否已经管理手机权限
     */
    public static boolean IS_RESET_PHOTO = false;
    /**
     * 是否已经初始化
     */
    public static boolean BAIDU_HAS_INIT = false;

    /** Root限制消息通知*/
    public static String ROOT_LIMIT_STATUS_MSG = "该游戏不支持root权限！";
    /** 客服信息*/
    public static String customerService = "客服QQ：100000000";

    /** 网页地址*/
    public static String URL = "";
    /** URL文本*/
    public static String URL_TEXT = "";
    /** 微信opid地址*/
    public static String WX_OPEN_ID_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /** 微信名地址*/
    public static String WX_NICKNAME_URL = "https://api.weixin.qq.com/sns/userinfo";

    /** 微信认证状态*/
    public static String WX_CERTIFICATION_STATUS = "";
    /** QQ认证状态*/
    public static String QQ_CERTIFICATION_STATUS = "";
    /**
     * 当前游戏的test版本自定义服务QQ地址
     */
    public static String CUSTOM_SERVICE_STATUS_QQ_URL_CURRENT = "";

    /**
     * 切换账号后自定义服务状态
     * 0：未认证（ 未登录也使用该该状态）
     * 1：已认证（之前已经认证）
     */
    public static String CUSTOM_SERVICE_STATUS_BEFORE = "";
    /** 领取砖石红包是否从主页跳过来*/
    public static String RED_PACKET_CUSTOMSERVICE_FROM_TYPE = "101";

    /** 登录方式 */
    public static int LOGIN_TYPE = 1;//1为账号密码,2为手机验证码
    /** 游戏速率*/
    public static int GAME_SPEED = 1;
    /** 是否显示悬浮窗 */
    public static boolean IS_SHOW_FLOAT_VIEW = true;

    public static boolean isFloatViewHideArea = false;
    /**
     * 1：MM登录（SDK+盒子登录）
     * 0：登录（SDK或注册登录）
     */
    public static String BT_BOX_AUTO_LOGIN_STATUS = "";

    /**
     * 是否允许开启实名
     */
    public static boolean IS_CAN_CERTIFICATION = false;

    /** oaid*/
    public static String OAID = "";
    /** IMEI*/
    public static String IMEI = "";
    /** IDFA*/
    public static String IDFA = "";
    /** MAC*/
    public static String MAC = "";
    /** IP*/
    public static String NET_IP = "";
    /** androidid*/
    public static String ANDROID_ID = "";
    /** PHONE_NUM*/
    public static String PHONE_NUM = "";// 手机号
    /** AssetFileName*/
    public static String ASSET_FILE_NAME = "";
    /** oaidLibraryString*/
    public static String OAID_LIBRARY_STRING = "";

    /** 当前设备是否是模拟器*/
    public static boolean IS_SIMULATOR = false;//default not simulator

    /** 注册接口相关的参数信息*/
    public static String SDK_VERSION_USER_REGISTER_STATUS = "";
    /**
     *  100: 老版本登录弹窗
     *  200: 新版本登录弹窗
     */
    public static String SDK_VERSION_USER_LOGIN_STATUS = "";
    /** 协议未同意情况下，禁止收集设备信息权限*/
    public static boolean IS_SEND_DEVICE_INFO = true;
    /** 协议未同意情况下，禁止存储设备信息权限*/
    public static boolean IS_STORAGE_INFO = true;

    /** 当前存活的activity数量*/
    public static int ACTIVITY_COUNT = 0;
    /** 当前应用是否处于前台*/
    public static boolean IS_RUN_FOREGROUND = true;

    /** C2S逻辑 选择服务器id*/
    public static String USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID = "";

    /**
     * Keyed by the integer parsed from each entry's sharingPlatform; when two entries have the
     * same key, the later one replaces the earlier.
     */
    private static Map<Integer, CalviRaShareConfigInfo> sShareConfigList = new HashMap<>();
    /** 连接超时 时长*/
    public static long TIMEOUT_CONNECT = 30;
    /** 读取超时 时长*/
    public static long TIMEOUT_READ = 30;
    /** 写入超时 时长*/
    public static long TIMEOUT_WRITE = 30;

    /** sGlobalConfig*/
    public static Config sGlobalConfig;
    /** 支付地址*/
    public static String sPayUrl = "";
    /** SvnVersion*/
    public static String sSvnVersion = "";
    /** SDK版本号*/
    public static String sdkVersionNumber = "";
    /** API版本号*/
    public static String apiVersionNumber = "1";

    /**
     * When non-empty this replaces the resolved channel, so it only takes effect if set before
     * initDefaultConfig calls initIntroduction.
     */
    private static String testIntroduction;

    private static String TAG = "XJDeviceConfig";


    /**
     * 初始化OAID信息
     *
     * @param context    上下文对象
     * @param deviceInfo
     */
    private static void initOAID(Context context, HashMap<String, String> deviceInfo) {
        // The keys are optional; HashMap.get returns null for a missing key, so these fields can
        // become null.
        ASSET_FILE_NAME = deviceInfo.get("assetFileName");
        OAID_LIBRARY_STRING = deviceInfo.get("oaidLibraryString");
        String oaid = deviceInfo.get("oaid");
        // Only a non-empty value from the caller sets OAID here; otherwise getOaid later tries
        // preferences and then the helper.
        if (!TextUtils.isEmpty(oaid)) {
            OAID = oaid;
            LogNewUtil.getInstall(true).log("获取OAID成功，获取到外部传入的oaid：" + oaid);
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"初始化oaid",
                    "initOAID", "获取到外部传入的oaid："
                            + oaid);
        }
    }


    /**
     * 初始化配置对象
     *
     * @param deviceInfo
     */
    private static void initCpParam(HashMap<String, String> deviceInfo) {
        // Boolean.parseBoolean gives false for null or any text other than "true" in any case, so
        // a missing entry turns full screen off.
        boolean fullScreen = Boolean.parseBoolean(deviceInfo.get("fullScreen"));
        if (deviceInfo.containsKey("sdkKey")) {
            // The decoded key is split on underscores: decoded "12_345" gives PID "12" and GAME_ID
            // "345". With fewer than two segments the index throws, and initDefaultConfig's catch
            // reports that as an auth failure.
            String sdkKey = Des3.decode(deviceInfo.get("sdkKey"));
            String[] keys = sdkKey.split("_");
            PID = keys[0];
            GAME_ID = keys[1];
        } else {
            // Without sdkKey both values come straight from the map and are null when their keys
            // are absent.
            PID = deviceInfo.get("pid");
            GAME_ID = deviceInfo.get("gameid");
        }
        LogNewUtil.getInstall().log(TAG + " [ :" + PID + " ; " + GAME_ID + " ]");

        String gameName = deviceInfo.get("gameName");
        UNION_PID = deviceInfo.get("unionPid");//CP当前PID
        FULL_SCREEN = fullScreen;
        // Orientation is taken from the context held statically by OkDownloadProvider, not from a
        // parameter, so that context must already be set; Android reports 1 for portrait and 2 for
        // landscape.
        SCREEN_TYPE = OkDownloadProvider.context.getResources().getConfiguration().orientation;
        LogNewUtil.getInstall().d("当前横竖屏：" + SCREEN_TYPE);
        GAME_NAME = gameName;
    }

    /**
     * 初始化常规配置
     *
     * @param cxt
     * @param deviceInfo
     */
    public static void initDefaultConfig(Context cxt, HashMap<String, String> deviceInfo) {
        // Order matters: initCpParam sets PID and GAME_ID before anything else, the API URL is set
        // from the decrypted config, and initIntroduction reads testIntroduction, which must
        // already be set.
        try {
            TestUtils.releaseTest(cxt);
            initCpParam(deviceInfo);
            // Which asset config is decrypted depends on sPlatformType, so a platform change has
            // to happen before this call.
            XJConfigParam configParam = DecryptAssetUtil.decryptXJConfigParam(cxt, sPlatformType);//解密，系统ID
            XJContants.sApiUrl = configParam.apiUrl;//默认使用配置
            initOAID(cxt, deviceInfo);
            SYSTEM_ID = configParam.systemId;
            SDK_PERFIX = configParam.perfix;
            INTRODUCTION = initIntroduction(cxt, configParam.introduction);
            GAME_VERSION = TelephoneUtil.getGameName(cxt);
            GAME_VERSION_CODE = TelephoneUtil.getGameVersionCode(cxt);
            PACKAGE_NAME = cxt.getPackageName();

            // The SDK version number is fixed here, not read from the app.
            sdkVersionNumber = String.valueOf(230049);
            getSimulator(cxt);
        } catch (Exception e) {
            e.printStackTrace();
            LogNewUtil.getInstall().e("授权时初始化数据失败：" + e.getMessage());
            CallBackManager.getInstance().getAuthCallBack().onAuthFailed("授权时初始化数据失败：" + e.getMessage());
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"初始化常规配置失败",
                    "initDefaultConfig"," msg = " + e.getMessage());
        }
    }

    /**
     * 是否不要收集设备信息
     *
     * @return
     */
    public static boolean isNotSendDeviceInfo() {
        // With no global config yet, collection counts as not allowed, so initDeviceInfo skips the
        // consent-gated identifiers.
        if (sGlobalConfig == null){
            return true;
        }
        // IS_SEND_DEVICE_INFO only matters when the status is "100"; any other status allows
        // collection.
        if ("100".equals(sGlobalConfig.licensingAgreementStatus)){
            return !IS_SEND_DEVICE_INFO;
        }
        return false;
    }

    /**
     * 是否不要存储设备信息
     *
     * @return
     */
    public static boolean isNotStorageInfo() {
        // sGlobalConfig is read without a null check, so callers must make sure it has been
        // assigned first.
        if ("100".equals(sGlobalConfig.licensingAgreementStatus)) {
            return !IS_STORAGE_INFO;
        }
        return false;
    }

    public static void setTestIntroduction(String testIntroduction) {
        XJDeviceConfig.testIntroduction = testIntroduction;
    }

    /**
     * 初始化渠道信息
     *
     * @param context
     * @param introduction
     * @return
     */
    private static String initIntroduction(Context context, String introduction) {
        try {
            // The asset config's introduction value is passed in, and ChannelUtil resolves the
            // channel from it.
            String channelString = ChannelUtil.getChannelNew(context, introduction);
            LogNewUtil.getInstall(true).log("当前使用的渠道号：" + channelString);
            if (!TextUtils.isEmpty(testIntroduction)) {
                channelString = testIntroduction;
                LogNewUtil.getInstall(false).log("警告**************************************当前使用测试渠道号：" + channelString);
                IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"初始化渠道号",
                        "initIntroduction","警告**************************************当前使用测试渠道号："
                                + channelString);
            }
            return channelString;
        } catch (BaseXJException e) {
            LogNewUtil.getInstall(true).eformat(TAG, " initIntroduction：[{0}]", e.getMessage());
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"初始化渠道号失败",
                    "initIntroduction","msg = " + e.getMessage());
            // The checked exception is wrapped so that it reaches the generic catch in
            // initDefaultConfig.
            throw new RuntimeException(e);
        }
    }

    /**
     * 批量生成的版本号
     *
     * @return
     */
    public static String getSvnVersion(Context context) {
        if (TextUtils.isEmpty(SVN_VERSION)) {
            SVN_VERSION = FileUtil.getMetaByKey(context, "xjSdkVersionCode");
        }
        return SVN_VERSION;
    }

    /**
     * 是否是模拟器
     *
     * @param context
     */
    private static void getSimulator(Context context) {
        AppSharedPreferences preferences = AppSharedPreferences.getInstance(context);
        String simulatorKey = "is_simulator";
        boolean containsSimulatorKey = preferences.contains(simulatorKey);
        // Detection runs once per install: the first result is saved under "is_simulator" and
        // reused on later launches.
        if (containsSimulatorKey) {
            IS_SIMULATOR = preferences.loadBooleanKey(simulatorKey, false);
        } else {
            IS_SIMULATOR = EmulatorDetectUtil.isEmulator(context);
            preferences.saveBooleanKey(simulatorKey, IS_SIMULATOR);
        }
        LogNewUtil.getInstall().log("containsSimulatorKey = " + containsSimulatorKey + " , " + (IS_SIMULATOR ? "当前设备是模拟器" : "当前设备不是模拟器"));
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"获取设备是否模拟器",
                "getSimulator","containsSimulatorKey = " + containsSimulatorKey + " , " + (!IS_SIMULATOR ? "当前设备不是模拟器" : "当前设备是模拟器"));
    }


    /**
     * 获取设备信息
     *
     * @param context
     */
    public static void initDeviceInfo(Context context) {
        // The virtual IMEI and GUID are obtained without the consent check; only the identifiers
        // in the block below are gated.
        virtualIMEI = TelephoneUtil.getVirtualIMEI(context);
        GUID = TelephoneUtil.getGuid(context, PID);
        // The helper may deliver the OAID later, so OAID can still be empty when this method
        // returns.
        getOaid(context);
        if (!isNotSendDeviceInfo()) {
            LogNewUtil.getInstall().log("已同意申请设备信息权限，开始获取设备信息");
            ANDROID_ID = TelephoneUtil.getAndroidId(context);
            // IDFA is filled with the same Android ID value.
            IDFA = TelephoneUtil.getAndroidId(context);
            MAC = TelephoneUtil.getLocalMacAddress(context);
        }
        AppSharedPreferences preferences = AppSharedPreferences.getInstance(context);
        // A stored IMEI is reused as is, and getImei only runs when it is empty. A virtual IMEI
        // saved before consent is therefore kept after consent is given.
        String imei = preferences.loadKey("imei");
        LogNewUtil.getInstall().i(TAG, "loadImei = " + imei);
        if (TextUtils.isEmpty(imei)) {
            getImei(context, preferences);
        } else {
            IMEI = imei;
        }
    }

    private static void getImei(Context context, AppSharedPreferences preferences) {
        LogNewUtil.getInstall().i(TAG, "getImei XJDeviceConfig.isNotSendDeviceInfo() = " + XJDeviceConfig.isNotSendDeviceInfo());
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"获取imei",
                "getImei","XJDeviceConfig.isNotSendDeviceInfo() = " + XJDeviceConfig.isNotSendDeviceInfo());
        // Without consent the IMEI falls back to the virtual IMEI computed earlier in
        // initDeviceInfo.
        if (isNotSendDeviceInfo()) {
            IMEI = virtualIMEI;
        } else {
            IMEI = TelephoneUtil.getIMEI(context);
        }
        // Whichever value was chosen is saved, so later launches load it instead of calling
        // getImei.
        preferences.saveKey("imei", IMEI);
    }

    /**
     * 获取oaid
     *
     * @param context
     */
    private static void getOaid(Context context) {
        AppSharedPreferences preferences = AppSharedPreferences.getInstance(context);
        // Sources are tried in order: the in-memory value first, then preferences, and the helper
        // only if both are empty.
        if (TextUtils.isEmpty(OAID) && !TextUtils.isEmpty(preferences.loadKey("oaid"))) {
            OAID = preferences.loadKey("oaid");
            LogNewUtil.getInstall(true).log("获取sp的OAID成功：" + OAID);
        }
        if (TextUtils.isEmpty(OAID)) {
            GetOAIDHelperNew helperNew = new GetOAIDHelperNew(ASSET_FILE_NAME, OAID_LIBRARY_STRING);
            // The result is forwarded to XJDeviceManager even when it is empty, but it is saved
            // only when non-empty, so an empty result makes the next launch query the helper
            // again.
            helperNew.getOAID(context, new OnGetOAIResultListener() {
                @Override
                public void onGetODIDResult(String oaid, boolean isSimulator) {
                    OAID = oaid;
                    XJDeviceManager.getInstance().sendOaidResult();
                    LogNewUtil.getInstall(true).log("获取OAID成功：" + OAID);
                    IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API,"获取OAID成功",
                            "getOaid",OAID);
                    if (!TextUtils.isEmpty(OAID)) {
                        preferences.saveKey("oaid", OAID);
                    }
                }
            });
        }
    }

    public static void initShareConfigList() {

        // Each early return leaves the map unchanged, so getShareConfigList will try parsing again
        // on its next call.
        if (sGlobalConfig == null) {
            return;
        }

        if (TextUtils.isEmpty(XJDeviceConfig.sGlobalConfig.gameShareList)) {
            return;
        }
        List<CalviRaShareConfigInfo> list = XJDataMapping.json2ShareConfigList(XJDeviceConfig.sGlobalConfig.gameShareList);
        if (list.isEmpty()) {
            return;
        }
        for (CalviRaShareConfigInfo share : list) {
            // Integer.parseInt throws NumberFormatException for a non-numeric sharingPlatform, and
            // that aborts the loop partway through.
            sShareConfigList.put(Integer.parseInt(share.sharingPlatform), share);
        }
    }

    public static CalviRaShareConfigInfo getShareConfigList(XJSharePlatform platform) {
        // The map is filled lazily on first use; while the config is missing or has no share list,
        // every call parses again.
        if (sShareConfigList.isEmpty()) {
            initShareConfigList();
        }
        // Returns null for a platform with no configured entry, so callers have to handle that.
        if (sShareConfigList.containsKey(platform.getType())) {
            return sShareConfigList.get(platform.getType());
        }
        return null;
    }
}
