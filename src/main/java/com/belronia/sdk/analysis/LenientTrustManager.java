/*
 * For server chains it checks each certificate's validity dates, then defers to the first
 * X509TrustManager from the platform default TrustManagerFactory loaded with the system trust
 * store. Any failure in that try block, including finding no such manager, is rethrown as one
 * CertificateException with a fixed message and no cause attached.
 */
package com.belronia.sdk.analysis;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <br>Description: 校验证书有效期, 并用系统信任库校验证书链
 */
public final class LenientTrustManager implements X509TrustManager {

    //为空不进行检测
    public void checkClientTrusted(X509Certificate[] xcs, String string) {
    }

    /**
     * A null or empty chain or authType throws IllegalArgumentException before the try, so those
     * cases are not turned into CertificateException.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new IllegalArgumentException("parameter [chain] is not used");
        }
        if (authType == null || authType.length() == 0) {
            throw new IllegalArgumentException("parameter [authType] is not used");
        }
        try {
            for (X509Certificate certificate : chain) {
                certificate.checkValidity();
            }
            // 系统默认的证书链校验
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            boolean checked = false;
            // Only the first X509TrustManager is consulted; break stops the loop after it passes.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                    checked = true;
                    break;
                }
            }
            if (!checked) {
                throw new CertificateException("No system trust manager");
            }
        } catch (Exception e) {
            // Also catches the CertificateException thrown just above and any from the system
            // manager, replacing their messages.
            throw new CertificateException("Certificate not valid or trusted.");
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
