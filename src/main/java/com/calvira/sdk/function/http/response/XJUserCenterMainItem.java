/*
 * Menu entry whose type, display name and icon name are set once in the constructor and only read
 * afterwards, since there are no setters.
 */
package com.calvira.sdk.function.http.response;

/**
 * 用户中心菜单项
 */
public class XJUserCenterMainItem {

    private int type;
    private String name;
    /**
     * 图标 drawable 名
     */
    private String fileName;

    public XJUserCenterMainItem(int type, String name, String fileName) {
        this.type = type;
        this.name = name;
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }
}
