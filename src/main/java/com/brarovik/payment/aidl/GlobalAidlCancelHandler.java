package com.brarovik.payment.aidl;

import app.keepalive.AppLogger;

public final class GlobalAidlCancelHandler implements b7.l_2 {
    public static final GlobalAidlCancelHandler INSTANCE = new GlobalAidlCancelHandler();

    /**
     * Logs cancellation of transactAsync. obj must be a Throwable or null, otherwise the cast
     * throws. The error itself is not used.
     */
    @Override
    public final Object invoke(Object obj) {
        Throwable error = (Throwable) obj;
        AppLogger.debugLogTagged("GlobalAidlPayment", "GlobalAidlPayment transactAsync cancelled");
        return N6.n_2.a;
    }
}
