/*
 * Holds one public, mutable static string, USER_INFO_FLOAT_FROM, initialised as an empty string
 * and reassignable by any caller.
 */
package com.calvira.sdk.function.constant;

public class CalviRaConfig {

    public static String USER_INFO_FLOAT_FROM = "";

}
