/*
 * Holds the parameters of an order-building call as fields on top of BaseRequest, set through
 * plain setters and read back through matching getters. Only getPayType adds logic, substituting a
 * default when no pay type was given. toString writes most fields, plus the login name and user
 * number inherited from BaseRequest, into one readable line. The public screenType field has no
 * accessors and is read and written directly.
 */
package com.calvira.sdk.http.request;

import android.text.TextUtils;

import com.calvira.sdk.http.base.BaseRequest;

public class BuildOrderRequest extends BaseRequest {


    private static final long serialVersionUID = 3063832063600908904L;
    /**
     * 物品名称
     */
    private String name;
    /**
     * 充值业务码：101--游戏币充值，102--游戏礼包购买
     */
    private String orderTypeCode;
    /**
     * 游戏服（区）序号
     */
    private String serverNum;


    /**
     * 银行ID
     */
    private String bank;
    /**
     * 角色名称
     */
    private String gamersRole;
    /**
     * 角色等级
     */
    private String gamersGrade;
    /**
     * 透传字段
     */
    private String extra;
    /**
     * 订单金额
     */
    private long amount;
    /**
     * 渠道ID
     */
    private String cps;
    /**
     * 游戏公司订单号
     */
    private String order;
    /**
     * 产品名称（索引1）
     */
    private String productName;
    /**
     * 充值卡金额
     */
    private String cardAmount;
    /**
     * 充值卡卡号
     */
    private String cardNum;
    /**
     * 充值卡密码
     */
    private String cardPwd;
    /**
     * 兑换券ID
     */
    private long volumeId;
    /**
     * 兑换券秘钥
     */
    private String volumeKey;
    /**
     * 兑换券抵扣金额
     */
    private String deduction;
    /**
     * 支付方式
     */
    private String payMethod;
    /**
     * 游戏id
     */
    private String gameId;
    /**
     * 游戏名称
     */
    private String gameName;


    /**
     * 游戏公司游戏标识 (安卓与 ios 游戏必填)
     */
    private String companyGamePid;
    /**
     * 产品id (产品索引)
     */
    private String productId;

    /**
     * 资源id
     */
    private String resourceId;

    /**
     * 充值号，手机或qq号＋运营商
     */
    private String userCount;
    /**
     * webview资源id（未生效）
     */
    private String companyGameId;


    /**
     * loginId is stored here apart from the loginName and userNo that toString reads from
     * BaseRequest.
     */
    private String loginId;
    /**
     * 合作渠道订单号
     */
    private String CompanyOrderNo;

    /**
     * serverName sits alongside companyServerName and serverNum; each has its own accessor pair
     * and none is derived from another.
     */
    private String serverName;

    /**
     * 游戏内服务器名
     */
    private String companyServerName;
    /**
     * 区分屏幕朝向
     */
    public int screenType;
    /**
     * 游戏角色ID
     */
    private String gamersRoleId;

    /**
     * 支付类型，为空时按 "pay" 处理
     */
    private String payType;


    /**
     * Starts false and changes only through setIgnoreProductId; no method of this class consults
     * it, and toString leaves it out.
     */
    private boolean ignoreProductId = false;

    /**
     * amount is a long, so it reads 0 until set; cardAmount and deduction, by contrast, are kept
     * as strings that callers parse or format themselves.
     */
    public long getAmount() {
        return amount;
    }

    public String getBank() {
        return bank;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getCompanyGameId() {
        return companyGameId;
    }

    public String getCompanyGamePid() {
        return companyGamePid;
    }

    /**
     * The backing field is spelled CompanyOrderNo with a capital C, so anything that maps fields
     * by name, such as a reflection-based JSON encoder, sees that spelling, while the accessors
     * use the lower-case form.
     */
    public String getCompanyOrderNo() {
        return CompanyOrderNo;
    }

    public String getCompanyServerName() {
        return companyServerName;
    }

    public String getCps() {
        return cps;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getExtra() {
        return extra;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGamersGrade() {
        return gamersGrade;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderTypeCode() {
        return orderTypeCode;
    }

    public String getPayMethod() {
        return payMethod;
    }

    /**
     * A null or empty payType reads back as "pay": after setPayType("") this returns "pay", while
     * after setPayType("card") it returns "card". The field itself is not changed by the fallback.
     */
    public String getPayType() {
        if (TextUtils.isEmpty(payType)) {
            return "pay";
        } else {
            return payType;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public String getUserCount() {
        return userCount;
    }

    /**
     * volumeId is a long that reads 0 until set, unlike volumeKey, which stays null.
     */
    public long getVolumeId() {
        return volumeId;
    }

    public String getVolumeKey() {
        return volumeKey;
    }

    public boolean isIgnoreProductId() {
        return ignoreProductId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCardAmount(String cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public void setCompanyGameId(String companyGameId) {
        this.companyGameId = companyGameId;
    }

    public void setCompanyGamePid(String companyGamePid) {
        this.companyGamePid = companyGamePid;
    }

    /**
     * Writes the capitalised CompanyOrderNo field.
     */
    public void setCompanyOrderNo(String companyOrderNo) {
        this.CompanyOrderNo = companyOrderNo;
    }

    public void setCompanyServerName(String companyServerName) {
        this.companyServerName = companyServerName;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public void setIgnoreProductId(boolean ignoreProductId) {
        this.ignoreProductId = ignoreProductId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Nothing restricts the value to the two codes documented on the field; any string is stored.
     */
    public void setOrderTypeCode(String orderTypeCode) {
        this.orderTypeCode = orderTypeCode;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Stores the value as given, null or empty included; the substitution happens only on read in
     * getPayType.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setVolumeId(long volumeId) {
        this.volumeId = volumeId;
    }

    public void setVolumeKey(String volumeKey) {
        this.volumeKey = volumeKey;
    }

    /**
     * Lists fields in declaration order, but screenType, payType and ignoreProductId are left out;
     * a new field appears here only if it is appended by hand.
     */
    @Override
    public String toString() {
        // Null fields print as the text null, so an unset bank yields bank='null'; loginName and
        // userNo are read through the BaseRequest getters at call time.
        return "BuildOrderRequest{" +
                "name='" + name + '\'' +
                ", orderTypeCode='" + orderTypeCode + '\'' +
                ", serverNum='" + serverNum + '\'' +
                ", bank='" + bank + '\'' +
                ", gamersRole='" + gamersRole + '\'' +
                ", gamersGrade='" + gamersGrade + '\'' +
                ", extra='" + extra + '\'' +
                ", amount=" + amount +
                ", cps='" + cps + '\'' +
                ", order='" + order + '\'' +
                ", productName='" + productName + '\'' +
                ", cardAmount='" + cardAmount + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", cardPwd='" + cardPwd + '\'' +
                ", volumeId=" + volumeId +
                ", volumeKey='" + volumeKey + '\'' +
                ", deduction='" + deduction + '\'' +
                ", payMethod='" + payMethod + '\'' +
                ", gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", companyGamePid='" + companyGamePid + '\'' +
                ", productId='" + productId + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", userCount='" + userCount + '\'' +
                ", companyGameId='" + companyGameId + '\'' +
                ", loginId='" + loginId + '\'' +
                ", CompanyOrderNo='" + CompanyOrderNo + '\'' +
                ", serverName='" + serverName + '\'' +
                ", companyServerName='" + companyServerName + '\'' +
                ", gamersRoleId='" + gamersRoleId + '\'' +
                ", loginName='" + getLoginName() + '\'' +
                ", userNo='" + getUserNo() + '\'' +
                '}';
    }
}
