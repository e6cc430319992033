/*
 * Two share content kinds: link is 1, image is 2.
 */
package com.calvira.sdk.base.share;

/**
 * 分享类型（XJShareInfo.shareType）；编号为自定。
 */
public enum XJShareType {

    SHARE_TYPE_LINK(1),
    SHARE_TYPE_IMAGE(2);

    private int type;

    private XJShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
