/*
 * Builds an SSLSocketFactory for a TLSv1.2 context whose trust decisions come only from a BKS
 * keystore bundled as a raw resource. Any failure while reading the keystore or initialising the
 * context is logged and rethrown as an unchecked RuntimeException, so callers get either a factory
 * or an exception.
 */
package com.brarovik.opc.mqtt;

import android.content.Context;
import android.util.Log;

import com.brarovik.opc.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLHelper {
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        // try-with-resources closes the resource stream whether loading succeeds or throws.
        try (InputStream in = context.getResources().openRawResource(R.raw.emq_x509_ca)) {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(in, "<keystore-password>".toCharArray());

            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            // The trust managers accept servers only on the basis of the certificates held in this
            // keystore.
            tmf.init(keyStore);

            // 明確使用 TLS 1.2
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // leaves the provider's default source in use.
            sslContext.init(null, tmf.getTrustManagers(), null);

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e("SSL", "Error creating SSL Socket Factory", e);
            throw new RuntimeException("SSL初始化失败", e);
        }
    }


    // 信任所有证书，不做任何校验
    public static javax.net.ssl.TrustManager[] getTrustAll() {
        return new javax.net.ssl.TrustManager[]{
                new javax.net.ssl.X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {}
                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {}
                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() { return null; }
                }
        };
    }
}
