/*
 * Holds process-wide settings that the rest of the package reads: the server base URL, a mutable
 * debug flag, and the encryption choice and cipher parameters.
 */
package com.belronia.sdk.analysis;

import com.belronia.sdk.analysis.bean.EncryptionType;

public abstract class AnalysisConfig {
    public static String baseUrl = "https://analytics.example";
    public static boolean debugMode = false;
    public static final EncryptionType encryptionType = EncryptionType.DES3;
    public static final String key = "YOUR_IV8";
    public static final String keySeed = "YOUR_ANALYSIS_3DES_KEY24";
    public static final String cipherTransformation = "desede/CBC/PKCS5Padding";
}
