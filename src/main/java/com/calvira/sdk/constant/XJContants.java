/*
 * Shared keys and values for the SDK: account types, response codes, storage keys, parameter
 * names, request and handler codes, limits and encryption settings. Most fields are final
 * constants. DEVICE_ACTIVE, QQ_SCOPE, VISITOR_TIMES, THIRD_LOGIN_SUCCESS, the DES settings and
 * sApiUrl are public non-final statics, so any code in the SDK can read or change them.
 */
package com.calvira.sdk.constant;

public class XJContants {


    /**
     * 账号类型 手机号
     */
    public static final String ACCOUNT_TYPE_PHONE = "1";
    /**
     * 账号类型 邮箱
     */
    public static final String ACCOUNT_TYPE_EMAIL = "2";

    /**
     * These API result codes, 200 and 400, differ from the 100 and 201 request codes in
     * ResponseConstants, so the two sets are not interchangeable.
     */
    public static final String RESPONSE_SUCCESS_CODE = "200";  //接口成功
    public static final String RESPONSE_FAIL_CODE = "400";  //接口失败

    /**
     * Evaluates to 74565 at compile time.
     */
    public static final int QQ_RESULT_MESSAGE = 65525 + 9040;  //QQ登录
    /**
     * The two request codes, 1000002 and 1000003, must stay distinct so their results can be told
     * apart.
     */
    public static final int SECOND_PRIVACY_AGREEMENT_ACTIVITY_REQUEST = 1000002;    //二次隐私协议Activity
    public static final int SECOND_PRIVACY_AGREEMENT_ACTIVITY_PHONE_CODE_REQUEST = 1000003;    //二次隐私协议Activity 手机号验证码

    public static final String DEV = "dev";  //MetaData配置环境 dev
    public static final String TEST = "test";  //MetaData配置环境 test
    public static final String RELEASE = "release";  //MetaData配置环境 release

    public static final String YL_RES_PACKAGE_NAME = "com.calvira.sdk";   //SDK包名

    public static String DEVICE_ACTIVE = "device_active"; //是否激活了本SDK
    public static final String LAST_LOGIN_USER_TYPE_KEY = "last_login_user_type";

    public static final String SP_GUID = "guid";
    public static final String SP_HAS_MOVE_DB_LOGIN_USER_LIST = "xj_has_load_db_login_user_list";
    public static final String WX_STATE = "wechat_sdk_calvira";   //微信登录对应的state
    public static final String WX_URL_PREFIX = "weixin://";
    public static final String WX_SCOPE = "snsapi_userinfo";

    public static String QQ_SCOPE = "get_simple_userinfo";
    public static final String ALIPAY_URL_PREFIX = "alipays://";
    public static final String SP_PER_ORDER_KEY = "per_order_no";

    public static final String PARAM_URL = "url";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_STRING = "string";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_ENTITY = "entity";
    public static final String PARAM_BOOLEAN = "boolean";
    public static final String PARAM_LIST = "list";

    //获取游客推荐类型
    public static final String USER_TYPE = "101";
    /**
     * Differs from USER_TYPE by one: 100 for visitor, 101 for user.
     */
    public static final String VISITOR_TYPE = "100";

    //各浮标操作保存的用户离上下左右四边的距离
    public static final String SP_FLOAT_LOCATION_X_KEY = "float_location_x";

    public static final String SP_FLOAT_LOCATION_Y_KEY = "float_location_y";

    //XJ 缩放版本的浮标左右移动 后的距离 用这个字段存着
    public static final String SP_FLOAT_LOCATION_X_MOVE_KEY = "float_location_x_move";

    //XJ 缩放版本的浮标是否隐藏
    public static final String SP_FLOAT_LOCATION_IS_HIDE_AREA_KEY = "float_location_is_hide_area";

    //切换用户后把旧用户保存
    public static final String SP_VISITOR_ACCOUNT_KEY = "visitor_account";



    // V码
    public static final String SP_V_IMEI = "v_imei";

    public static final String  SP_ALL_LOGIN_USER_LIST = "xj_all_login_user_list";

    //设置轮询扫描验证码间隔时间 (一倍时间)
    public final static int CERTIFICATION_TRY_AGAIN_TIMES = 8;
    /**
     * Unlike its neighbours this is not final, so its value of 60 can be changed at run time.
     */
    public static int VISITOR_TIMES = 60;

    //玩家最大能用到的游戏倍速
    public final static int MAX_GAME_SPEED = 10;
    /**
     * Together with MAX_GAME_SPEED this bounds the range 1 to 10; DEFAULT_SPEED of 1 sits at its
     * lower end.
     */
    public final static int MIN_GAME_SPEED = 1;
    //默认游戏倍速
    public final static int DEFAULT_SPEED = 1;
    //轮询扫描验证码最大次数
    public final static int CERTIFICATION_MAX_CALC_TIMES = 60;

    /**
     * Handler codes 4369 and 4370 are consecutive, so each message type stays distinct.
     */
    public final static int THIRD_BIND_PHONE_HANDLER_CODE = 4096 + 273;
    public final static int THIRD_CERTIFICATION_HANDLER_CODE = 4096 + 274;
    /**
     * Mutable global flag that is false until some code sets it; nothing here resets it.
     */
    public static boolean THIRD_LOGIN_SUCCESS = false;

    //自动登录等待时间
    public final static int WAIT_AUTO_LOGIN_TIME = 3;

    //每天能获取 验证码 的次数
    public static final int VERIFY_CODE_MAX_GET_TIMES = 8;

    //生成的guid长度
    public static final int GENERATE_GUID_LENGTH = 50;

    // 3DES加密key
    public static String DES_INIT_KEY = "INIT_KEY";
    // 3DES加密key
    public static String DES_SECRET_KEY = "YOUR_3DES_SECRET_KEY_PLACEHOLDER";
    // 3DES分组加密模式
    public static String DES_TRANSFORMATION = "desede/CBC/PKCS5Padding";

    /**
     * Empty until assigned; getApiUrl returns whatever was last stored, so callers read an empty
     * string before any assignment.
     */
    public static String sApiUrl = "";

    public static String getApiUrl() {
        return sApiUrl;
    }

}
