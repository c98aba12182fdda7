package app.payment;

import app.batch2.DialogCallback;
import app.support.MultiRoleHandler;

/**
 * Static shared state. logger stays null until something assigns it.
 */
public abstract class PaymentState {
    public static final Object lock = new Object();
    public static DialogCallback logger;
    public static final MultiRoleHandler cache = new MultiRoleHandler(1);
}
