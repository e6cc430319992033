/*
 * Holds a flat set of public, mutable configuration values with no behaviour of its own; other
 * code reads and writes the fields directly. Most switches and identifiers are Strings that start
 * as the empty string, so reading them before they are filled yields "" rather than null. The int
 * fields start at 0. A few String fields have no initializer and stay null until assigned, so
 * callers comparing them must guard against null. Two certification fields default to "100"
 * instead of "".
 */
package com.calvira.sdk.entity;

public class Config {
    /**
     * Starting at "" means a call such as equals on an unfilled field returns false instead of
     * throwing.
     */
    public String tapTapLoginClientId = "";
    public String tapTapLoginToken = "";
    public String wxLoginInfo = "";
    public String bindPhoneStatus = "";
    public String gameShareList = "";
    /**
     * gameShareStatus is an int, unlike most status fields here, so an unset value reads as 0 and
     * must be compared as a number, not as text.
     */
    public int gameShareStatus;
    public int wxLoginType;
    /**
     * This field has no initializer, so it is null until assigned; the same holds for discountOff,
     * dyloginAppid and teamRoomAppId below.
     */
    public String appKeySecret;
    public String discountOff;
    public int discountStatus;
    public String dyloginAppid;
    /**
     * dyloginStatus, oneClickLoginStatus and teamRoomStatus also read 0 when never set, and a
     * caller cannot tell that apart from an explicit 0.
     */
    public int dyloginStatus;
    public int oneClickLoginStatus;
    public String teamRoomAppId;
    public int teamRoomStatus;
    public String mobileAreaCodes = "";
    public String actionCodeStatus = "";
    public String customServiceStatus = "";
    public String noPhoneLoginStatus = "";
    public String noPhoneRegisterStatus = "";
    public String emailRegisterStatus = "";
    public String emailRegularExpression = "";
    public String kuaiShouStatus = "";
    public String kuaiShouAppId = "";
    public String kuaiShouAppName = "";
    public String kuaiShouAppChannel = "";
    public String guangDianTongStatisticsStatus = "";
    public String guangDianTongActionSetId = "";
    public String guangDianTongAppSecretKey = "";
    public String noticeStatus = "";
    public String phoneLoginStatus = "";
    public String phoneRegisterStatus = "";
    public String pictureCodeStatus = "";
    public String qqLoginStatus = "";
    public String qqRegisterStatus = "";
    public String smsCodeStatus = "";
    public String termsServiceStatus = "";
    public String userCertificationStatus = "100";//玩家(防沉迷)是否弹窗允许 0:允许    1：不允许 100:都可以
    public String wxLoginStatus = "";
    public String wxRegisterStatus = "";



    public String actionCodeStatusCaptchaId = "";
    public String hotCloudStatisticsStatus = "";
    public String hotCloudStatisticsStatusAndroidAppKey = "";
    public String solarEngineStatus = "";
    public String solarEngineAppkey = "";

    public String customServiceStatusEmail = "";
    public String customServiceStatusIM = "";
    public String customServiceStatusTelephone = "";

    /**
     * Each language variant of the terms value is its own field rather than a map entry, so
     * supporting another language means adding another field.
     */
    public String termsServiceStatus_EN = "";
    public String termsServiceStatus_zh_CN = "";
    public String termsServiceStatus_zh_TW = "";

    public String trackingcloudStatusAppId = "";
    public String trackingcloudStatusAppSecret = "";
    public String trackingcloudStatusUrl = "";
    public String trackingcloudStatus = "";
    public String trackingcloudStatusChannelId = "";
    public String trackingcloudBuryingPointStatus = "";

    public String fbLoginStatus = "";//国际版的facebook登陆
    public String googleLoginStatus = "";//国际版的google登陆
    public String googlePayStatus = "";//国际版的google支付开关
    public String googlePayStatusBase64PublicKey = "";// 国际版的google支付Base64开关

    //字节统计开关
    public String toutiaoStatisticsStatus = "";//字节统计开关
    public String toutiaoStatisticsStatusAid = "";//字节统计AID
    public String toutiaoStatisticsStatusChannel = "";//字节App Channel
    public String toutiaoStatisticsStatusAppName = "";//字节App Name

    public String baiduStreamStatus = "";
    public String baiduStreamStatusUserActionSetId = "";
    public String baiduStreamStatusAppSecretKey = "";
    public String baiduStreamStatusDefaultInterval = "";

    public String vpnLimitStatus = "";//vpn限制是否开启并拦截弹出提示
    public String vpnLimitStatusMsg = "";
    public String rootLimitStatus = "";//手机是否root 是否开启并拦截弹出提示
    public String customerService = "";//是否使用客服功能
    public String customServiceStatusInfo = "";//客服数据 根据语言来判断唯一的数据要单独拎出来
    public String agreementStatus = "";//用户协议是否开启强制弹窗
    public String agreementStatusUrl = "";//用户协议链接跟隐私政策链接
    public String agreementStatusPrivacyPolicyUrl = "";
    public String userCertificationStatusUrl = "";//防沉迷实名验证页面URL
    /**
     * Uses the same three-value encoding and "100" default as userCertificationStatus, so an
     * unfilled config allows both outcomes for this check too.
     */
    public String loginCertificationStatus = "100";//玩家（防沉迷）登录账号是否弹窗允许0:允许    1：不允许 100:都可以
    public String agreementStatusGuardianshipUrl = "";//监护人申请url地址
    public String onlinetimeLimitStatus = "";//在线时间是否开启状态
    /**
     * This step is an int that reads 0 until assigned, so code that uses it as an interval must
     * handle zero.
     */
    public int onlinetimeLimitStatusStep;

    public String loginHeartStatus = "";//登陆心跳开启状态
    /**
     * This value also defaults to 0 seconds, and a timer driven by it must handle zero.
     */
    public int loginHeartStatusStep;//登陆心跳间隔秒

    public String wxAppID = "";//微信
    public String wxAppKey = "";//微信的
    public String wxOpenidUrl = "";//微信
    public String wxNicknameUrl = "";//微信
    public String qqAppID = "";//qq
    public String qqAppKey = "";//qq
    public String qqNicknameUrl = "";//qq

    //微信
    public String wxCertificationStatus = "";//微信认证
    public String wxBindingMobileStatus = "";//微信绑定手机
    //QQ
    public String qqCertificationStatus = "";//QQ认证
    public String qqBindingMobileStatus = "";//QQ绑定手机

    /**
     * This switch and tapTapLoginStatus below are ints that read 0 until set, while the TapTap
     * client id and token above are Strings.
     */
    public int accountInvestigationStatus;//账号是否删除检测时的开关
    public int tapTapLoginStatus;

    //客服接口
    public String customServiceStatusQQUrl = "";
    //玩家访客存储开关
    public String visitorLoginStatus;
    /**
     * visitorLoginStatus just above has no initializer and stays null until assigned, unlike this
     * companion field, which starts as "".
     */
    public String visitorCertificationStatus = "";//玩家访客存储状态

    //SDK检查更新状态
    public String sdkVersionUserLoginStatus = "";
    public String sdkVersionUserRegisterStatus = "";
    public String sdkVersionUrl = "";
    public String sdkVersionStatus = "";
    public String sdkVersionTapStatus = "";

    //是否开启一登状态
    public String yiDunPhoneLoginStatus = "";
    public String yiDunPhoneLoginBusinessID = "";

    public String suspendedBallStatus = "";//悬浮球状态
    public String suspendedBallBindingPhoneStatus = "";//悬浮球是否需要绑定手机状态
    public String suspendedBallPrivacyStatus = "";//悬浮球隐私状态

    public String btSuspendedBallStatus = "";//悬浮球开启状态
    public String btSuspendedBallStatusUrl = "";//隐私协议
    public String platformCoinPayUrl = "";

    public String actCodeStatus = "";
    public String actCodeStatusUrl = "";
    //0代表通过服务器进行验证礼包码，1则在本地进行验证礼包码
    public String actCodeStatusInterfaceType = "";
    /**
     * The interface type above uses the codes 0 and 1, but it is a String, so checks must compare
     * it against "0" and "1" as text, and "" matches neither.
     */
    public String actCodeStatusInterfaceUrl = "";

    public String gameActivationCodeStatus = "";//游戏激活码开启状态
    public String remoteLoginState = "";            //是否开启多端登录验证
    public String gameSpeedStatus = "";            //是否开启游戏加速

    public String quickLoginDowngradeDealStatus = "";        //快速登录降级处理，默认权限不拦截
    public String chinaMobileLoginStatus = "";         //中国移动一键登录
    public String chinaMobileLoginAppID = "";
    public String chinaMobileLoginAppkey = "";
    public String chinaMobileLoginAppSecret = "";

    public String btBoxAutoLoginStatus = "";//开启强制自动账号登录状态
    public String storagePermissionArraignStatus = "";//开启存储权限状态

    public String ttAdStatus = "";//穿山甲广告开启状态
    public String ttAdAppId = "";
    public String ttAdCodeId = "";

    //TopOn广告
    public String topOnStatus = "";
    public String topOnAppId = "";
    public String topOnAppKey = "";
    public String topOnRewardedUnits = "";
    public String topOnBannerUnits = "";
    public String topOnInterstitialUnits = "";

    //抖音数据链路（激活和付费）
    public String douYinDataLinkStatus = "";

    //国民SDK统计
    public String gismStatisticsStatus = "";

    //CIM小红点总开关状态 0 开启 1关闭
    public String cimRedDotStatus = "";
    //CIM小红点悬浮球状态 0 开启 1关闭
    public String cimRedDotSuspendedBallStatus = "";
    //CIM小红点个人中心状态 0 开启 1关闭
    public String cimRedDotPersonalCenterStatus = "";
    //小红点轮询的URL
    public String cimRedDotUrl = "";
    //小红点轮询的URL端口
    public String cimRedDotUrlPort = "";

    //反馈日志开关
    public String mobileFeedbackLogStatus = "";
    //写入日志开关
    public String mobileFeedbackWriteLogStatus = "";
    //截取上一天日志上传
    public String mobileFeedbackLastDayUploadLogStatus = "";
    //是否上传日志
    public String mobileFeedbackUploadLogStatus = "";
    //上传日志之前的时间，单位是毫秒
    public String mobileFeedbackUploadLogDate = "";
    //上传当前用户信息
    public String mobileFeedbackUploadLogUserInfo = "";
    //提交日志按钮点击开启
    public String mobileFeedbackButtonStatus = "";
    //交易失败页面点击截取日志上传
    public String mobileFeedbackErrorLogStatus = "";

    //国家版号查询协议
    public String licensingAgreementStatus = "";//国家版号弹框状态
    public String licensingAgreementStatusUrl = "";//国家版号链接跟隐私政策链接
    /**
     * This day count is held as a String, so callers must parse it before doing arithmetic and
     * handle "" when it was never filled.
     */
    public String licensingAgreementStatusDay = "";//国家版号链接跟隐私政策链接多久弹一次 以天为单位
    /**
     * The five numbered URL fields are separate fields, so code that picks among them has to name
     * each one explicitly.
     */
    public String licensingAgreementStatusUrl_1 = "";//国家版号链接跟隐私政策链接
    public String licensingAgreementStatusUrl_2 = "";//国家版号链接跟隐私政策链接
    public String licensingAgreementStatusUrl_3 = "";//国家版号链接跟隐私政策链接
    public String licensingAgreementStatusUrl_4 = "";//国家版号链接跟隐私政策链接
    public String licensingAgreementStatusUrl_5 = "";//国家版号链接跟隐私政策链接

    //国外IP
    public String overseaIpStatus = "";//国外 根据IP开启对应语言状态
    //红包悬浮球，处理用户的悬浮球显示
    public String redPacketSuspendedBallStatus = "";//红包悬浮球开关
    public String redPacketSuspendedBallStatusImage = "";//红包悬浮球图标URL地址
    public String redPacketSuspendedBallStatusUrl = "";//红包悬浮球跳转地址配置
    public String redPacketSuspendedBallStatusCustomServiceUrl = "";//红包悬浮球客服地址配置

    /**
     * The crash log switch is an int defaulting to 0, while its upload URL below is a String
     * defaulting to "".
     */
    public int sdkCrashLogStatus;
    public String sdkCrashUrl = "";//sdk 崩溃分析上传地址

    //苹果账号注销
    public String accountCancellationProtocolUrl = "";//账号注销协议页
    public String accountDestroyStatu = "";//是否开启 苹果账号注销功能的开关
}
