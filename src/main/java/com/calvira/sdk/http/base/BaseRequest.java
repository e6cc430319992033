/*
 * Serializable bean of common device, app-version, channel and account fields, all held as
 * Strings, including yes/no style flags such as isCall and isSimulator. ApiRep sends bare new
 * instances of it from getConfig, reportOnlineTime and reportTimeHeart. Every setter stores its
 * argument unchanged except setImei, which consults XJDeviceConfig.isNotSendDeviceInfo() and
 * stores an empty string instead when that returns true.
 */
package com.calvira.sdk.http.base;

import com.calvira.sdk.constant.XJDeviceConfig;

import java.io.Serializable;

public class BaseRequest implements Serializable {

    /**
     * Fixed stream version id: serialized instances can be read back only while this value matches
     * on both sides, so changing it breaks deserialization of earlier data, while adding fields
     * without changing it is tolerated by Java serialization.
     */
    private static final long serialVersionUID = 4214237185724362537L;


    /**
     * 当前游戏sdk接口版本
     */
    private String apiVersionNumber;
    /**
     * devicemodel and processId carry no doc comment; both are stored exactly as given by their
     * setters.
     */
    private String devicemodel;
    /**
     * 游戏版本
     */
    private String gameVersionCode;
    /**
     * 苹果系列设备的idfa
     */
    private String idfa;
    /**
     * 当前设备IMEI
     */
    private String imei;
    /**
     * 来源
     */
    private String introduction;
    /**
     * 是否接听电话
     */
    private String isCall;
    /**
     * 是否开启光感调节
     */
    private String isLightsensing;
    /**
     * 是否开启短信录入
     */
    private String isMessage;
    /**
     * 是否为模拟器
     */
    private String isSimulator;
    /**
     * 登录名称
     */
    private String loginName;
    /**
     * 当前设备MAC地址
     */
    private String mac;
    /**
     * 安卓系列设备的oaid
     */
    private String oaid;
    /**
     * OverseaIp状态
     */
    private String overseaIpStatus;
    /**
     * 渠道ID
     */
    private String pid;
    /**
     * 运行环境
     */
    private String platform;
    private String processId;
    /**
     * 当前游戏sdk版本
     */
    private String sdkVersion;
    /**
     * 当前游戏sdk版本号
     */
    private String sdkVersionNumber;
    /**
     * svn版本号
     */
    private String svnVersion;
    /**
     * 手机唯一号
     */
    private String systemId;
    /**
     * 令牌token
     */
    private String token;
    /**
     * 联运pid
     */
    private String unionPid;
    /**
     * 用户编号
     */
    private String userNo;
    /**
     * 游戏版本号
     */
    private String versionCode;
    /**
     * 访客
     */
    private String visitor;

    /**
     * Getters return the stored reference directly; a field never set is null, while imei may be
     * an empty string rather than null when device info is withheld.
     */
    public String getApiVersionNumber() {
        return apiVersionNumber;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getGameVersionCode() {
        return gameVersionCode;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsCall() {
        return isCall;
    }

    public String getIsLightsensing() {
        return isLightsensing;
    }

    public String getIsMessage() {
        return isMessage;
    }

    public String getIsSimulator() {
        return isSimulator;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMac() {
        return mac;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOverseaIpStatus() {
        return overseaIpStatus;
    }

    public String getPid() {
        return pid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProcessId() {
        return processId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSdkVersionNumber() {
        return sdkVersionNumber;
    }

    public String getSvnVersion() {
        return svnVersion;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getToken() {
        return token;
    }

    public String getUnionPid() {
        return unionPid;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVisitor() {
        return visitor;
    }

    /**
     * Plain setters store whatever they receive, null included; only setImei applies a rule.
     */
    public void setApiVersionNumber(String apiVersionNumber) {
        this.apiVersionNumber = apiVersionNumber;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    /**
     * When XJDeviceConfig.isNotSendDeviceInfo() is true the argument is dropped and "" is stored,
     * so the field is then non-null even if deviceImei was null. The flag is read at set time, so
     * a request filled before the flag changes keeps the value it already holds.
     */
    public void setImei(String deviceImei) {
        this.imei = XJDeviceConfig.isNotSendDeviceInfo() ? "" : deviceImei;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public void setIsLightsensing(String isLightsensing) {
        this.isLightsensing = isLightsensing;
    }

    public void setIsMessage(String isMessage) {
        this.isMessage = isMessage;
    }

    public void setIsSimulator(String isSimulator) {
        this.isSimulator = isSimulator;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * mac, like idfa and oaid, is stored without the isNotSendDeviceInfo check that setImei
     * applies.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOverseaIpStatus(String overseaIpStatus) {
        this.overseaIpStatus = overseaIpStatus;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSdkVersionNumber(String sdkVersionNumber) {
        this.sdkVersionNumber = sdkVersionNumber;
    }

    public void setSvnVersion(String svnVersion) {
        this.svnVersion = svnVersion;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionPid(String unionPid) {
        this.unionPid = unionPid;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }
}
