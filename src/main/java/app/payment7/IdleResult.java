/*
 * PaymentUiResult without state, reached through the one static INSTANCE.
 */
package app.payment7;

public final class IdleResult extends PaymentUiResult {
    public static final IdleResult INSTANCE = new IdleResult();
}
