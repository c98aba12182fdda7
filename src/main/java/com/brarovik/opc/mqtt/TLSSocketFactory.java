/*
 * Wraps the socket factory of a TLSv1.2 SSLContext and limits every SSLSocket it hands out to
 * TLSv1.2 and to the fixed cipherSuites list. Each createSocket overload delegates to the wrapped
 * factory and passes the result through enableTLSOnSocket. setUpEnv is a separate static step.
 * When the registered BC provider is not a BcProvider, it re-registers the BC, BCJSSE and BCPQC
 * security providers.
 */
package com.brarovik.opc.mqtt;

import bcjsse.JsseProvider;

import bcpqc.PqcProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import bcprov.BcProvider;

public class TLSSocketFactory extends SSLSocketFactory {

    private static final String[] TLS_SUPPORT_VERSION = {"TLSv1.2"}; // TLS 版本
    /**
     * Delegate that performs every actual socket creation; it is assigned once in the constructor.
     */
    private SSLSocketFactory internalSSLSocketFactory; // 代理类

    @Override
    public Socket createSocket() throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {

        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {

        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(socket, host, port, autoClose));
    }

    /**
     * keyManagers, trustManagers and secureRandom go straight to SSLContext.init, so null values
     * fall back to the provider defaults as that method defines.
     */
    public TLSSocketFactory(KeyManager[] keyManagers,TrustManager[] trustManagers, SecureRandom secureRandom)
            throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLSV1.2");
        sslContext.init(keyManagers, trustManagers, secureRandom);
        SSLEngine sslEngine = sslContext.createSSLEngine();
        sslEngine.setEnabledProtocols(TLS_SUPPORT_VERSION);
        // The socket factory is the only object kept from the context. Per-socket limits are
        // applied later, in enableTLSOnSocket.
        this.internalSSLSocketFactory = (SSLSocketFactory)sslContext.getSocketFactory();

    }

    /**
     * Null or non-SSL sockets are returned untouched. For an SSLSocket, setEnabledCipherSuites
     * throws IllegalArgumentException if the provider does not support a listed suite, and that
     * unchecked exception escapes createSocket.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if(socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket)socket).setEnabledProtocols(TLS_SUPPORT_VERSION);
            ((SSLSocket)socket).getEnabledCipherSuites();
            ((SSLSocket)socket).setEnabledCipherSuites(cipherSuites);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Reports the wrapped factory's defaults, not the narrower cipherSuites list applied to
        // sockets.
        return this.internalSSLSocketFactory.getDefaultCipherSuites();
    }
    /**
     * Instance field initialisers run before the constructor body. This list is therefore set
     * before any socket can be created, even though it is declared after the methods.
     */
    String[] cipherSuites = {
            "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256",
            "TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
            "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
            "TLS_DHE_RSA_WITH_AES_256_CBC_SHA256",
            "TLS_DHE_DSS_WITH_AES_256_CBC_SHA256",
            "TLS_DHE_RSA_WITH_AES_128_CBC_SHA256",
            "TLS_DHE_DSS_WITH_AES_128_CBC_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
            "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
            "TLS_DHE_RSA_WITH_AES_256_CBC_SHA",
            "TLS_DHE_DSS_WITH_AES_256_CBC_SHA",
            "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
            "TLS_DHE_DSS_WITH_AES_128_CBC_SHA"
    };
    @Override
    public String[] getSupportedCipherSuites() {
        // Likewise reports the wrapped factory's full supported list rather than the restricted
        // one.
        String[] st = this.internalSSLSocketFactory.getSupportedCipherSuites();
        return st;
    }

    /**
     * Does nothing when no provider named BC is registered. It also does nothing when the
     * registered BC is already a BcProvider. Otherwise it removes all three providers by name and
     * adds fresh instances. addProvider appends each one at the end of the preference order, so
     * providers registered earlier keep precedence for calls such as SSLContext.getInstance that
     * name no provider.
     */
    public static void setUpEnv() {
        Provider provider = Security.getProvider("BC");
        if (provider == null)
            return;
        if (!provider.getClass().equals(BcProvider.class)) {
            Security.removeProvider("BC");
            Security.removeProvider("BCJSSE");
            Security.removeProvider("BCPQC");
            Security.addProvider(new BcProvider());
            Security.addProvider(new JsseProvider());
            Security.addProvider(new PqcProvider());
        }
    }
}
