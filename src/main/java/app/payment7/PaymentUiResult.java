package app.payment7;

/**
 * A payment's UI state as PaymentFlowKt.stateChannel emits it: a card prompt, a PIN entry, a notice,
 * the result, an app or account choice, idle, timeout or dismissed.
 */
public abstract class PaymentUiResult {
}
