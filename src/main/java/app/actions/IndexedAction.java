package app.actions;

import com.brarovik.opc.ui.views.textinput.WizarTextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import validation.ValidationTextWatcher;

/**
 * An action chosen by kind. Kind 7 is the cancel of the "print again?" confirm: the dialog closes
 * itself, so nothing else is left to do. Kind 22 hides the error of a validated input field (its
 * ValidationTextWatcher posts it 1.5 s after the last valid edit).
 */
public final class IndexedAction implements Function0, Runnable {
    public final int kind;
    public final Object target;

    public IndexedAction(int kind) {
        this(kind, null);
    }

    public IndexedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 22) {
            ValidationTextWatcher watcher = (ValidationTextWatcher) this.target;
            ((WizarTextInputLayout) watcher.view).setErrorNotChangeOfFocus(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        invoke();
    }
}
