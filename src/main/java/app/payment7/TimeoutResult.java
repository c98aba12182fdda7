/*
 * Stateless PaymentUiResult, shared through its single INSTANCE field.
 */
package app.payment7;

public final class TimeoutResult extends PaymentUiResult {
    public static final TimeoutResult INSTANCE = new TimeoutResult();
}
