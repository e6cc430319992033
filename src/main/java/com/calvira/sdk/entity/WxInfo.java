/*
 * Third-party profile with nine private string fields and setters only; there are no getters, so
 * its values leave the object only through field-level access such as serialization.
 */
package com.calvira.sdk.entity;

/**
 * 回传游戏的三方用户信息（Gson 后放入 UserInfo.extra）
 */
public class WxInfo {

    private String sex;
    private String city;
    private String country;
    private String province;
    private String headImg;
    /**
     * Named nickName here, while UserInfo has both wxNickName and nickname, so the names do not
     * line up one to one.
     */
    private String nickName;
    private String openId;
    private String sessionKey;
    private String unionId;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
