/*
 * Triple-DES implementation of IDataEncryption, used by EncryptionManager as the shared instance.
 * init copies the key, IV and transformation from XJContants; encrypt and decrypt depend on these
 * fields being set. Each call builds a fresh key and cipher, so no cipher state is shared between
 * calls. Text is UTF-8 on both sides, and ciphertext travels as Base64. Every failure is caught
 * and printed rather than thrown, so callers get a result instead of an exception.
 */
package com.calvira.sdk.function.security;

import android.content.Context;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.util.StringUtils;
import com.calvira.sdk.util.security.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * @desc 3DES加密方式
 */
class Des3EncryptionImp implements IDataEncryption {

    // 秘钥
    private String mSecretKey;
    // 向量
    private String mInitKey;
    // 算法
    private String mTransformation;
    /**
     * UTF-8 is used for the plaintext; the key and IV strings use the platform default charset.
     */
    private static final Charset encoding = StandardCharsets.UTF_8;
    /**
     * On any failure decryptData stays null and that null is passed to StringUtils.toString.
     */
    @Override
    public String decrypt(String content) {
        byte[] decryptData = null;
        try {
            // 创建密钥
            DESedeKeySpec dks = new DESedeKeySpec(mSecretKey.getBytes());
            SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
            SecretKey secretKey = factory.generateSecret(dks);
            // 获取3DES密码器
            Cipher cipher =Cipher.getInstance(mTransformation);
            // The IV bytes must match the block size of the chosen transformation, 8 bytes for a
            // DESede CBC mode.
            IvParameterSpec ips = new IvParameterSpec(mInitKey.getBytes());
            // 初始化,解密模式
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ips);
            // 解密数据
            decryptData = cipher.doFinal( Base64.decode(content));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringUtils.toString(decryptData, encoding);
    }

    /**
     * On any failure, including a call before init leaves mSecretKey null, the exception is caught
     * and null is returned.
     */
    @Override
    public String encrypt(String content) {
        String encryptMessage = null;
        try {
            // 创建密钥
            DESedeKeySpec dks = new DESedeKeySpec(mSecretKey.getBytes());
            SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
            SecretKey secretKey = factory.generateSecret(dks);
            // 获取3DES密码器
            Cipher cipher =Cipher.getInstance(mTransformation);
            IvParameterSpec ips = new IvParameterSpec(mInitKey.getBytes());
            // 初始化,加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ips);
            // 获取加密后数据
            encryptMessage = Base64.encode(cipher.doFinal(StringUtils.toBytes(content, encoding)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptMessage;
    }

    /**
     * Must run before encrypt or decrypt; the context is not used.
     */
    @Override
    public void init(Context context) {
        mSecretKey = XJContants.DES_SECRET_KEY;
        mInitKey = XJContants.DES_INIT_KEY;
        mTransformation = XJContants.DES_TRANSFORMATION;
    }
}
