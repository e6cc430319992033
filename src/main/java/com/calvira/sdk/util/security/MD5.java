/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package com.calvira.sdk.util.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * @desc MD5 小写十六进制
 */
public class MD5 {

    /**
     * str为null时返回null
     */
    public static String getMD5Str(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, so 0x0a gives "0a" and not "a"; the 16 digest
                // bytes make 32 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            // Java platforms are required to provide MD5, so this path is not expected; any error
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
