package app.staffed;

/**
 * Told by the receipt-number keypad (app.payment6.TextInputController) when the number is cleared
 * or the input is cancelled.
 */
public interface ReceiptClearListener {
    void onReceiptCleared(String text);

    void onCancelAction();
}
