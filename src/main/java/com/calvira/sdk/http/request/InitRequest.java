/*
 * Adds game name, full-screen flag, remark and platform type to BaseRequest, and renders itself as
 * JSON through Gson in toString.
 */
package com.calvira.sdk.http.request;

import com.google.gson.Gson;
import com.calvira.sdk.http.base.BaseRequest;

public class InitRequest extends BaseRequest {


    private static final long serialVersionUID = -5378867118514257258L;
    private String gameName;
    private String fullScreen;
    /**
     * 设备的Android版本
     */
    private String remark;
    /**
     * 判断项目的OS系统（安卓还是苹果必传），1 安卓2 苹果
     */
    private int platformType;


    public String getFullScreen() {
        return fullScreen;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * platformType is an int that reads 0 until set, which is neither of the two values listed on
     * the field.
     */
    public int getPlatformType() {
        return platformType;
    }

    public String getRemark() {
        return remark;
    }

    public void setFullScreen(String fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Gson writes the instance fields of this class and its superclasses and skips the static
     * serialVersionUID; a new Gson is built on each call.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }




}
