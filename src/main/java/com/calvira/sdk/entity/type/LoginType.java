/*
 * Login kinds, each with an int code from 0 to 11 that getLoginType returns and
 * getLoginTypeForType maps back.
 */
package com.calvira.sdk.entity.type;

/**
 * 登录类型；getLoginType() 即上送服务端的 typeId。
 * 代码里看不出服务端的取值，这里的编号是自定的（互不相同），须与服务端一致。
 */
public enum LoginType {

    AUTO(0),
    NORMAL(1),
    PHONE(2),
    EMAIL(3),
    VISITOR(4),
    VALID_CODE(5),
    ALI(6),
    WEIXIN(7),
    TAPTAP(8),
    DOUYIN(9),
    BtBox(10),
    TEST_ACCOUNT(11);

    private int loginType;

    private LoginType(int type) {
        this.loginType = type;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * 由 typeId 找回登录类型，未知的 typeId 按 AUTO 处理
     */
    public static LoginType getLoginTypeForType(int type) {
        // Linear search over all values: getLoginTypeForType(7) returns WEIXIN, while 42 and 0
        // both return AUTO, so an unknown code cannot be told apart from AUTO.
        for (LoginType value : values()) {
            if (value.loginType == type) {
                return value;
            }
        }
        return AUTO;
    }
}
