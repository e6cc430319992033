/*
 * Holds one account's identity, tokens, binding, certification and third-party profile values.
 * Most fields are private with getters and setters, while showName, accessToken, hasChangePwd,
 * isRemote and onlineTime are public and used directly. One constructor copies every instance
 * field of another UserInfo by reflection, another fills the login fields from a third-party
 * XJUserInfo. clone gives a field-by-field shallow copy that, unlike the copying constructor, also
 * covers subclass fields. Several string fields hold 100 or 101 codes, and isRegister reads the
 * int code 100 as true.
 */
package com.calvira.sdk.entity;

import android.text.TextUtils;

import com.calvira.sdk.base.login.XJUserInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 用户信息：登录/注册接口返回（Gson 按字段名解析），本地缓存（SP 中的 Gson 列表）并回传给游戏。
 * userNo、typeId、visitor 读取时不会为 null（未设置时为 ""）。
 */
public class UserInfo implements Serializable, Cloneable {

    /**
     * Static, so the copying constructor skips it along with every other static field.
     */
    private static final long serialVersionUID = -3315203164428766418L;

    /**
     * 界面展示用的账号名
     */
    public String showName;
    /**
     * The XJUserInfo constructor sets this to the same value as token.
     */
    public String accessToken;
    /**
     * 一键登录参数（JSON）
     */
    public String oneClickLoginParams;
    /**
     * 是否修改过密码（本次运行内）
     */
    public boolean hasChangePwd;
    /**
     * 是否异地登录
     */
    public boolean isRemote;
    /**
     * 游客在线分钟数（心跳累加）
     */
    public int onlineTime;
    private String userNo;
    private String loginName;
    private String loginPwd;
    private String token;
    /**
     * 登录类型 LoginType.getLoginType()
     */
    private String typeId;
    /**
     * 回传游戏的登录类型（取自 typeId）
     */
    private String loginType;
    /**
     * 100 游客，101 正式账号
     */
    private String visitor;
    private String inputMobileNo;
    private String inputBindEmail;
    /**
     * hasBindMobileNo tests only this field, not inputMobileNo.
     */
    private String newBindMobileNo;
    private String newBindEmail;
    private String thirdpartyNo;
    private String nickname;
    private String avatar;
    private String areaCode;
    /**
     * yyyyMMddHHmmss
     */
    private String lastLoginTime;
    /**
     * 1 手机号登录
     */
    private String isPhoneLogin;
    /**
     * 1 已实名
     */
    private String isCertification;
    private String isGoCertification;
    /**
     * 101 未成年
     */
    private String whetherAdult;
    /**
     * minorAccessReminder and overseaUser have getters but no setters; in this class only the
     * copying constructor and clone write them.
     */
    private String minorAccessReminder;
    /**
     * 100 海外用户
     */
    private String overseaUser;
    private String verifyCode;
    /**
     * Has no setter; the XJUserInfo constructor copies the third-party code into it.
     */
    private String code;
    private String gameName;
    /**
     * 回传游戏的三方信息（WxInfo JSON）
     */
    private String extra;
    private String age;
    /**
     * sex through unionId, unlike age, have getters only, so this class writes them only through
     * copying.
     */
    private String sex;
    private String city;
    private String country;
    private String province;
    private String headImg;
    private String wxNickName;
    private String openId;
    private String sessionKey;
    private String unionId;
    /**
     * 100 本次为注册
     */
    private int isRegister;
    private boolean validRemoteCodeSuc;

    /**
     * Every field starts at its default: null strings, 0 for isRegister and onlineTime, false for
     * the flags; getUserNo, getTypeId and getVisitor still read as "".
     */
    public UserInfo() {
    }

    /**
     * 复制构造（字段均为 String/基本类型，逐字段复制即完整副本）
     */
    public UserInfo(UserInfo userInfo, boolean copyAll) {
        for (Field field : UserInfo.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, field.get(userInfo));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 由三方登录结果创建；三方 token 同时作为 accessToken 上送
     */
    public UserInfo(XJUserInfo xjUserInfo) {
        // A null xjUserInfo throws NullPointerException on the first read; every field besides
        // these five stays at its default, so userNo and typeId read as "".
        this.code = xjUserInfo.code;
        this.loginName = xjUserInfo.loginName;
        this.thirdpartyNo = xjUserInfo.thirdPartyNo;
        this.token = xjUserInfo.token;
        this.accessToken = xjUserInfo.token;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean hasBindMobileNo() {
        // TextUtils.isEmpty treats null and "" alike, so both give false.
        return !TextUtils.isEmpty(newBindMobileNo);
    }

    public boolean isRegister() {
        // Only the int code 100 counts: setIsRegister(100) gives true, the default 0 gives false.
        return isRegister == 100;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public boolean isValidRemoteCodeSuc() {
        return validRemoteCodeSuc;
    }

    public void setValidRemoteCodeSuc(boolean validRemoteCodeSuc) {
        this.validRemoteCodeSuc = validRemoteCodeSuc;
    }

    public String getUserNo() {
        return userNo == null ? "" : userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTypeId() {
        // Unset reads as "", so callers can compare it without a null check; a stored "7",
        // WEIXIN's code, returns "7".
        return typeId == null ? "" : typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getLoginType() {
        // Unlike getTypeId, returns null when unset.
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getVisitor() {
        // Unset reads as "", which equals neither 100 nor 101, so such a user matches neither the
        // visitor nor the formal account code.
        return visitor == null ? "" : visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public String getInputMobileNo() {
        return inputMobileNo;
    }

    public void setInputMobileNo(String inputMobileNo) {
        this.inputMobileNo = inputMobileNo;
    }

    public String getInputBindEmail() {
        return inputBindEmail;
    }

    public void setInputBindEmail(String inputBindEmail) {
        this.inputBindEmail = inputBindEmail;
    }

    public String getNewBindMobileNo() {
        return newBindMobileNo;
    }

    public void setNewBindMobileNo(String newBindMobileNo) {
        this.newBindMobileNo = newBindMobileNo;
    }

    public String getNewBindEmail() {
        return newBindEmail;
    }

    public void setNewBindEmail(String newBindEmail) {
        this.newBindEmail = newBindEmail;
    }

    public String getThirdpartyNo() {
        return thirdpartyNo;
    }

    public void setThirdpartyNo(String thirdpartyNo) {
        this.thirdpartyNo = thirdpartyNo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getIsPhoneLogin() {
        return isPhoneLogin;
    }

    public void setIsPhoneLogin(String isPhoneLogin) {
        this.isPhoneLogin = isPhoneLogin;
    }

    public String getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(String isCertification) {
        this.isCertification = isCertification;
    }

    public String getIsGoCertification() {
        return isGoCertification;
    }

    public void setIsGoCertification(String isGoCertification) {
        this.isGoCertification = isGoCertification;
    }

    public String getWhetherAdult() {
        return whetherAdult;
    }

    public void setWhetherAdult(String whetherAdult) {
        this.whetherAdult = whetherAdult;
    }

    public String getMinorAccessReminder() {
        return minorAccessReminder;
    }

    public String getOverseaUser() {
        return overseaUser;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCode() {
        return code;
    }

    public String getGameName() {
        return gameName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUnionId() {
        return unionId;
    }
}
