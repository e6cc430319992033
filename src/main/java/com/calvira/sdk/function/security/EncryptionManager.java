/*
 * Hands out one lazily created Triple-DES IDataEncryption, shared by every caller.
 */
package com.calvira.sdk.function.security;

/**
 * @desc 加密方式管理器
 */
public class EncryptionManager {

    private static IDataEncryption mInstance;

    /**
     * getInstance does not call init, so the first user must initialise the instance before
     * encrypting.
     */
    public static IDataEncryption getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        mInstance = new Des3EncryptionImp();
        return mInstance;
    }
}
