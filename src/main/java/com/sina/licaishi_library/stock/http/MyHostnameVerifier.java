package com.sina.licaishi_library.stock.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HttpsURLConnection HostnameVerifier 域名验证处理
 *
 */
public class MyHostnameVerifier implements HostnameVerifier {
    /**
     * Hostname matching is left entirely to the platform default, so a name mismatch fails exactly
     * as it would with no custom verifier.
     */
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // delegate to the platform's default host name check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
