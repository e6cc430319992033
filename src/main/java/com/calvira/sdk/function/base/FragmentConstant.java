package com.calvira.sdk.function.base;

/**
 * *类描述:页面跳转参数与页面类型常量
 */
public class FragmentConstant {
    /**
     * Intent extra keys read by CalviRaActivity.initData. ARG_PAGE_TYPE picks the page,
     * ARG_TO_PAGE_TYPE is passed to the certification pages, and ARG_PARAM_BOOLEAN sets whether
     * back may close.
     */
    public final static String ARG_TO_PAGE_TYPE = "to_page_type";
    public final static String ARG_PARAM = "param_string";
    public final static String ARG_PARAM_BOOLEAN = "param_boolean";
    /**
     * The FG_ values below are switch cases and must stay distinct. A missing extra reads as 0,
     * which matches no page.
     */
    public final static String ARG_PAGE_TYPE = "page_type";
    public final static String ARG_USER_INFO = "user_info";


    /**
     * 用户中心首页
     */
    public final static int FG_UC_MAIN = 10;

    /**
     * 绑定手机
     */
    public final static int FG_UC_BIND_PHONE = 11;
    /**
     * 实名认证
     */
    public final static int FG_UC_ATTESTATION = 12;
    /**
     * 修改密码
     */
    public final static int FG_UC_EDIT_PSD = 13;
    /**
     * 登录管理
     */
    public final static int FG_UC_LOGIN_MANAGER = 14;
    /**
     * 跳转客服
     */
    public final static int FG_UC_CUSTOMER = 15;

    /**
     * 激活码
     */
    public final static int FG_UC_ACT_CODE = 16;

    /**
     * 校验手机验证码
     */
    public final static int FG_UC_CHECK_PHONE_CODE = 17;

    /**
     * 认证状态查询
     */
    public final static int FG_UC_CHECK_ATTESTATION = 18;
    /**
     * 礼包中心
     */
    public final static int FG_UC_GIFT_CENTER = 19;
    /**
     * 我的礼包
     */
    public final static int FG_UC_MY_GIFT = 20;
    /**
     * 红包页面
     */
    public final static int FG_WEB_RED_PACKET_MAIN = 21;
}
