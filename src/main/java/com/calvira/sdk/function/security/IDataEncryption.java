package com.calvira.sdk.function.security;

import android.content.Context;

/**
 * @desc 加密接口
 */
public interface IDataEncryption {

    /**
     * 解密
     */
    String decrypt(String content);

    /**
     * 加密
     */
    String encrypt(String content);

    /**
     * 初始化
     */
    void init(Context context);
}
