/*
 * Encryptor used for NO_ENCRYPTION: it returns text unchanged and needs no initialisation.
 */
package com.belronia.sdk.analysis;

import android.app.Application;

public final class PlainEncryptor implements Encryptor {
    @Override
    public final String encrypt(String text) {
        return text;
    }

    @Override
    public final void init(Application application) {
    }
}
