/*
 * Wraps the platform's default X509 trust manager, looked up once per instance when its field is
 * initialised, and forwards client and server certificate checks to it. When no default manager
 * can be found, both checks fail with a CertificateException instead of passing. The list of
 * accepted issuers is reported as empty.
 */
package com.sina.licaishi_library.stock.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *
 * SSL client 处理
 */
public class MyX509TrustManager implements X509TrustManager {

    /**
     * Null when the factory offers no X509 manager or its setup throws.
     */
    private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

    // looks up the platform's default X509 trust manager
    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager found among the factory's managers is used, and any
            // others are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String s)
            throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultTrustManager.checkClientTrusted(certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String s)
            throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultTrustManager.checkServerTrusted(certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

}
