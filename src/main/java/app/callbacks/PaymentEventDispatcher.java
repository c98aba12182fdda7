package app.callbacks;

import app.dialog.ConfirmListener;

import kotlin.jvm.functions.Function0;

/**
 * Listener of the confirm dialogs that a screen opens with a kind and a callback. Kind 7 is
 * MainActivity.showConfirmOrRun: confirm (Retry) runs the callback; cancel (Exit) only lets the
 * dialog close.
 */
public final class PaymentEventDispatcher implements ConfirmListener {
    public final Object target;
    public final int kind;
    public final Function0 callback;

    public PaymentEventDispatcher(Object target, int kind, Function0 callback) {
        this.target = target;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        callback.invoke();
    }
}
