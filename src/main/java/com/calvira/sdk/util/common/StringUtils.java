package com.calvira.sdk.util.common;

/**
 * @desc 同 com.calvira.sdk.util.StringUtils
 */
public class StringUtils extends com.calvira.sdk.util.StringUtils {
}
