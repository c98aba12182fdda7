package app.payment;

import dejapay.DialogCallback;

/**
 * Holds a shared static lock object, a shared cache object and a settable static callback.
 */
public abstract class PaymentState {
    public static final Object lock = new Object();
    public static DialogCallback logger;
    public static final Object cache = new Object();
}
