/*
 * Stateless PaymentUiResult, used through its single shared INSTANCE field.
 */
package app.payment7;

public final class DismissedResult extends PaymentUiResult {
    public static final DismissedResult INSTANCE = new DismissedResult();
}
