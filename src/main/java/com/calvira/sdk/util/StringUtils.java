/*
 * Small string helpers: a blank check based on trim, encoding delegated to StringBytes, and
 * decoding done with the String constructor.
 */
package com.calvira.sdk.util;

import com.belronia.sdk.analysis.StringBytes;

import java.nio.charset.Charset;

/**
 * @desc 字符串工具（util.common.StringUtils 同此类）
 */
public class StringUtils {

    /**
     * null或空白
     */
    public static boolean isNull(String str) {
        // trim strips every character up to and including the space, so "  \t" counts as null.
        return str == null || str.trim().length() == 0;
    }

    public static byte[] toBytes(String str, Charset charset) {
        return StringBytes.toBytes(str, charset);
    }

    /**
     * bytes为null时返回null
     */
    public static String toString(byte[] bytes, Charset charset) {
        return bytes == null ? null : new String(bytes, charset);
    }
}
