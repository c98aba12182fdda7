/*
 * Singleton cancellation handler attached to the pending payment continuation; when cancellation
 * fires, it only writes a debug line tagged SolvevexPayment and returns Unit.
 */
package solvevex.payment;

import app.keepalive.AppLogger;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Invoked when the pending payment continuation gets cancelled
public final class PaymentCancelCallback implements Function1 {
    public static final PaymentCancelCallback instance = new PaymentCancelCallback();

    @Override
    public final Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable cause) {
        AppLogger.debugLogTagged("SolvevexPayment", "SolvevexPayment cancelled");
    }
}
