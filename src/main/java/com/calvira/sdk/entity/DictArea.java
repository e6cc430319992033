/*
 * Holds one area code string, readable only through getAreaCode.
 */
package com.calvira.sdk.entity;

/**
 * 手机号区号（getAreaCode 接口列表项）
 */
public class DictArea {

    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }
}
