package app.staffed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * What the batch screen's settle confirmation runs once the user confirms: the settlement itself.
 */
public final class ConfirmDialogLoader implements Function2<Object, Object, Object> {
    public final BatchFragment fragment;

    public ConfirmDialogLoader(BatchFragment fragment, Object continuation) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        this.fragment.startSettle();
        return Unit.INSTANCE;
    }
}
