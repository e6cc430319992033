/*
 * Lists the alternative login choices a user can tap, each carrying an int code from 100 to 107
 * that getResultType returns.
 */
package com.calvira.sdk.function.login.view;

public enum OtherLoginType {

    TYPE_OTHER_LOGIN_HOME(100),
    TYPE_OTHER_LOGIN__WECHAT(101),
    TYPE_OTHER_LOGIN_DOUYIN(102),
    TYPE_OTHER_LOGIN__CUSTOM(103),
    TYPE_OTHER_LOGIN_TAPTAP(104),
    TYPE_OTHER_LOGIN_ACCOUNT(105),
    /**
     * This constant is declared before OVERSEA, so ordinal order does not follow the codes;
     * compare getResultType values, not ordinals.
     */
    TYPE_OTHER_LOGIN_TEST_ACCOUNT(107),
    TYPE_OTHER_LOGIN_OVERSEA(106);

    private OtherLoginType(int type) {
        this.resultType = type;
    }

    private int resultType;

    public int getResultType() {
        return resultType;
    }
}
