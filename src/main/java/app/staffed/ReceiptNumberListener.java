package app.staffed;

/**
 * Told by the receipt-number keypad (app.payment6.TextInputController) when the entered number
 * changes or is done.
 */
public interface ReceiptNumberListener {
    void onReceiptTextChanged(String text);

    void onReceiptDone(String text);
}
