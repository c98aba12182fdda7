/*
 * Cancellation callback for the GlobalAidlPayment async transaction. It ignores the Throwable it
 * receives, logs a debug line and returns Unit.
 */
package com.brarovik.payment.aidl;

import app.keepalive.AppLogger;

public final class GlobalAidlCancelHandler implements kotlin.jvm.functions.Function1 {
    /**
     * One shared instance, since the handler holds no state.
     */
    public static final GlobalAidlCancelHandler INSTANCE = new GlobalAidlCancelHandler();

    @Override
    public final Object invoke(Object obj) {
        Throwable error = (Throwable) obj;
        AppLogger.debugLogTagged("GlobalAidlPayment", "GlobalAidlPayment transactAsync cancelled");
        return kotlin.Unit.INSTANCE;
    }
}
