/*
 * Pass-through IDataEncryption: encrypt and decrypt return their input unchanged, null included,
 * and init does nothing.
 */
package com.calvira.sdk.function.security;

import android.content.Context;

/**
 * @desc 不加密的实现，原样返回数据
 */
public class NoEncryptionImp implements IDataEncryption {


    @Override
    public String decrypt(String content) {
        return content;
    }

    @Override
    public String encrypt(String content) {
        return content;
    }

    @Override
    public void init(Context context) {}
}
