/*
 * Triple-DES encryptor: init copies key, IV and cipher transformation from AnalysisConfig, and
 * encrypt builds the key and Cipher anew on each call, encrypts the bytes from StringBytes.toBytes
 * with UTF-8, and returns Base64Encoder's result. Any exception in that chain is printed and turns
 * into a null return.
 */
package com.belronia.sdk.analysis;

import android.app.Application;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * <br>Description: DES加密
 */
public final class DesEncryptor implements Encryptor {

    public String iv;
    public String secretKey;
    public String transformation;
    public static final Charset charset = StandardCharsets.UTF_8;

    /**
     * Must run before encrypt; with the fields still null, encrypt hits an exception and returns
     * null.
     */
    @Override
    public void init(Application context) {
        this.secretKey = AnalysisConfig.keySeed;
        this.iv = AnalysisConfig.key;
        this.transformation = AnalysisConfig.cipherTransformation;
    }

    @Override
    public String encrypt(String sSrc) {
        try {
            // DESedeKeySpec needs at least 24 key bytes and throws otherwise; getBytes() here and
            // for the IV uses the platform default charset, not the UTF-8 used for the payload.
            DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            // This local shadows the string field of the same name.
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec);
            byte[] encrypted = cipher.doFinal(StringBytes.toBytes(sSrc, charset));
            //Base64 编码
            return Base64Encoder.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means encryption failed; callers get no other signal.
        return null;
    }
}
