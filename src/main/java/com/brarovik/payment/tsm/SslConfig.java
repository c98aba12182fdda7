/*
 * Builds TLS trust material that accepts only servers chaining to one bundled certificate, chosen
 * from raw resources by the stored TSMConnType setting. Both methods repeat the same steps: read
 * the setting, parse the certificate, put it in an empty in-memory KeyStore and initialise a
 * TrustManagerFactory with it. getSSLConfig wraps the result in a TLS SSLContext, while
 * getTrustManager returns the first trust manager directly. Each call reads the setting anew, so
 * the context and the trust manager agree only if both are built under the same setting.
 */
package com.brarovik.payment.tsm;

import android.content.Context;

import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {

    public static SSLContext getSSLConfig(Context context) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException
    {

        // Loading CAs from an InputStream
        CertificateFactory cf;
        cf = CertificateFactory.getInstance("X.509");

        Certificate ca;

        // A missing TSMConnType decodes to "0", so staging is the default; any other stored value,
        // such as "1", selects the live certificate.
        String conn_type = MMKVHelper.getInstance().getMmkv().decodeString("TSMConnType", "0");
        // Staging
        int raw_path;
        if ("0".equals(conn_type))
        {
            raw_path = R.raw.payos_vn_staging;
        }
        else
        {
            raw_path = R.raw.payos_vn_live;
        }

        // generateCertificate parses the first certificate in the resource, and try-with-resources
        // closes the stream even if parsing throws CertificateException.
        try (InputStream cert = context.getResources().openRawResource(raw_path)
        ) {
            ca = cf.generateCertificate(cert);
        }

        // Creating a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // load(null, null) initialises an empty KeyStore; without it, setCertificateEntry throws
        // KeyStoreException.
        keyStore.load(null, null);
        // This single entry, under the alias "ca", is the only trust anchor the factory receives.
        keyStore.setCertificateEntry("ca", ca);

        // Creating a TrustManager that trusts the CAs in our KeyStore.
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Creating an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        sslContext.init(null, tmf.getTrustManagers(), null);

        return sslContext;
    }

    public static X509TrustManager getTrustManager(Context context) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
    {
        // Loading CAs from an InputStream
        CertificateFactory cf;
        cf = CertificateFactory.getInstance("X.509");

        Certificate ca;

        String conn_type = MMKVHelper.getInstance().getMmkv().decodeString("TSMConnType", "0");
        // Staging
        int raw_path;
        if (conn_type.equals("0"))
        {
            raw_path = R.raw.payos_vn_staging;
        }
        else
        {
            raw_path = R.raw.payos_vn_live;
        }

        try (InputStream cert = context.getResources().openRawResource(raw_path)
        ) {
            ca = cf.generateCertificate(cert);
        }

        // Creating a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Creating a TrustManager that trusts the CAs in our KeyStore.
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        TrustManager[] trustManagers = tmf.getTrustManagers();

        // The cast throws ClassCastException if the factory's first trust manager is not an
        // X509TrustManager.
        return (X509TrustManager) trustManagers[0];
    }

}
