/*
 * Five login outcomes numbered 100 to 104; a cancel, for example, is passed on as the string
 * "102".
 */
package com.calvira.sdk.entity.type;

/**
 * 登录结果；getResultType() 以字符串形式经 ActionCallBack 传递，成功为 100。
 */
public enum LoginResultType {

    LOGIN_RESULT_TYPE_SUC(100),
    LOGIN_RESULT_TYPE_FAIL(101),
    LOGIN_RESULT_TYPE_CANCEL(102),
    LOGIN_RESULT_TYPE_LOAD(103),
    LOGIN_RESULT_ONE_LOGIN(104);

    private int resultType;

    private LoginResultType(int type) {
        this.resultType = type;
    }

    public int getResultType() {
        return resultType;
    }
}
