package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action chosen by kind. Kind 7 is the cancel of the "print again?" confirm: the dialog closes
 * itself, so nothing else is left to do.
 */
public final class IndexedAction implements Function0 {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
