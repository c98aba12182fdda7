/*
 * Loads a native library once, when the class is initialised, and exposes one native call that
 * passes a socket number with a keep-alive count, idle time and interval. LIBRARY_LOADED records
 * whether the load worked; calling setTcpKeepAliveOptions while it is false throws
 * UnsatisfiedLinkError.
 */
package com.brarovik.payment.components.util;

import app.keepalive.AppLogger;

/**
 * TCP保活本机库的Java包装器。
 */
public abstract class TcpKeepAliveNative {
    // 本机库是否加载成功
    public static final boolean LIBRARY_LOADED;

    static {
        boolean successfulLoad;
        try {
            System.loadLibrary("brarovik_socket_keepalive");
            successfulLoad = true;
        } catch (UnsatisfiedLinkError | SecurityException ignored) {
            AppLogger.warnLogTagged("TcpKeepAliveNative", "load native library failed: " + ignored.getMessage());
            successfulLoad = false;
        }
        LIBRARY_LOADED = successfulLoad;
    }

    /**
     * 调用本机函数，设置套接字保活参数。
     */
    public static native int setTcpKeepAliveOptions(int sock, int keepCnt, int keepIdle, int keepInterval);
}
