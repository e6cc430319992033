/*
 * Static AES helpers that turn text into Base64 ciphertext and back. They use the provider's
 * default mode and padding for "AES", and pass every exception on to the caller.
 */
package com.calvira.sdk.function.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @desc AES加解密
 */
public class AESUtil {

        /**
         * The key is the raw bytes of keyStr in the platform charset; cipher.init rejects it
         * unless it is 16, 24 or 32 bytes long.
         */
        public static String decrypt(String content, String keyStr) throws Exception {
                SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] bytes = Base64.decode(content, Base64.DEFAULT);
                byte[] decryptBytes = cipher.doFinal(bytes);
                return new String(decryptBytes);
        }

        /**
         * The output of Base64.DEFAULT includes line breaks, which decrypt accepts again through
         * Base64.decode.
         */
        public static String encrypt(String content, String keyStr) throws Exception {
                SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] encryptBytes = cipher.doFinal(content.getBytes());
                return Base64.encodeToString(encryptBytes, Base64.DEFAULT);
        }
}
