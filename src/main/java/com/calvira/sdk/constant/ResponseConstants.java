/*
 * Status code strings: 100 success, 201 fail, 202 cancel, the 300 range for payment results, and
 * one role-mismatch error.
 */
package com.calvira.sdk.constant;

public class ResponseConstants {

    public static final String REQUEST_SUCCESS = "100";
    public static final String REQUEST_FAIL = "201";
    public static final String REQUEST_CANCEL = "202";
    public static final String REQUEST_PAY_SUCCESS = "300";
    public static final String REQUEST_PAY_FAIL = "301";


    public static final String ERROR_USER_ROLE_MISMATCH = "13032";

}
