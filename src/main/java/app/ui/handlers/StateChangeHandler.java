package app.ui.handlers;

import com.brarovik.opc.ui.InputPinActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the PIN page's state: kind 0 the number of digits entered so far, one dot a digit; kind 1
 * the formatted amount.
 */
public final class StateChangeHandler implements Function1 {
    public final InputPinActivity activity;
    public final int kind;

    public StateChangeHandler(InputPinActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 0) {
            int count = value == null ? 0 : (Integer) value;
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < count; i++) {
                dots.append('●');
            }
            activity.binding.bottomView.setText(dots);
        } else {
            activity.binding.amountView.setText(value == null ? "" : value.toString());
        }
        return Unit.INSTANCE;
    }
}
