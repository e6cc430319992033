/*
 * Gives each share platform a fixed int from 1 to 6 through getType, with the plain link option
 * last.
 */
package com.calvira.sdk.base.share;

/**
 * 分享平台；getType() 与服务端配置的 sharingPlatform、上报的 shareType 对应。
 * 编号代码里看不出，为自定（互不相同），须与服务端一致。
 */
public enum XJSharePlatform {

    SHARE_PLATFORM_WX(1),
    SHARE_PLATFORM_WB(2),
    SHARE_PLATFORM_QQ(3),
    SHARE_PLATFORM_DY(4),
    SHARE_PLATFORM_XHS(5),
    SHARE_PLATFORM_LINK(6);

    private int type;

    private XJSharePlatform(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
