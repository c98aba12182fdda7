/*
 * Wraps a NetworkConnectivityChecker call as a Callable. Mode 0 tests a socket target, and any
 * other mode resolves a host name given as a String.
 */
package com.brarovik.util;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ConnectivityCheckTask implements Callable {
    public final int mode;
    public final Object target;

    public ConnectivityCheckTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws UnknownHostException, ExecutionException {
        int mode = this.mode;
        Object target = this.target;
        // The target must match the type its mode casts to. Otherwise call throws
        // ClassCastException before any network work starts.
        switch (mode) {
            case 0:
                return NetworkConnectivityChecker.testSocketTarget((NetworkConnectivityChecker.SocketTestTarget) target);
            default:
                return NetworkConnectivityChecker.resolveHost((String) target);
        }
    }
}
