/*
 * Encodes a string to bytes in the given charset; a null text throws.
 */
package com.belronia.sdk.analysis;

import java.nio.charset.Charset;

public abstract class StringBytes {
    public static byte[] toBytes(String text, Charset charset) {
        return text.getBytes(charset);
    }
}
