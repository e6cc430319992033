/*
 * Forwards init and encrypt to a replaceable delegate behind one shared INSTANCE; with no
 * delegate, init does nothing and encrypt returns an empty string.
 */
package com.belronia.sdk.analysis;

import android.app.Application;

/**
 * <br>Description: 加密
 *
 */
public final class EncryptorHolder implements Encryptor {
    public static final EncryptorHolder INSTANCE = new EncryptorHolder();
    public Encryptor delegate;

    @Override
    public void init(Application context) {
        if (delegate != null) delegate.init(context);
    }

    @Override
    public String encrypt(String data) {
        if (delegate == null) return "";
        return delegate.encrypt(data);
    }
}
