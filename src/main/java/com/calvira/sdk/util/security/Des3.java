/*
 * Encrypts and decrypts strings by delegating to the EncryptionManager instance, which is
 * initialized before each call.
 */
package com.calvira.sdk.util.security;

import com.calvira.sdk.function.security.EncryptionManager;
import com.calvira.sdk.function.security.IDataEncryption;

/**
 * @desc 3DES加解密，与接口加密同一实现（function.security.Des3EncryptionImp）
 */
public class Des3 {

    private static IDataEncryption getEncryption() {
        IDataEncryption encryption = EncryptionManager.getInstance();
        // 密钥取自XJContants，不依赖Context，授权前（读库、读配置）也可用
        encryption.init(null);
        return encryption;
    }

    public static String encode(String plainText) {
        return getEncryption().encrypt(plainText);
    }

    /**
     * 解密失败返回null
     */
    public static String decode(String encryptText) {
        return getEncryption().decrypt(encryptText);
    }
}
