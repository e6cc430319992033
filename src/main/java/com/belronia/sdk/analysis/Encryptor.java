/*
 * Contract for payload encryption: init once with the application, then encrypt text.
 */
package com.belronia.sdk.analysis;

import android.app.Application;

public interface Encryptor {
    String encrypt(String text);

    void init(Application application);
}
