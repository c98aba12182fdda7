/*
 * Callback pair for a two-choice dialog: cancel or confirm.
 */
package app.dialog;

public interface ConfirmListener {
    void onCancel();

    void onConfirm();
}
