/*
 * Wraps one of two tip selection actions as a no-argument callback, selected by kind: 0 shows the
 * tip choices, and any other kind applies the fragment's chosen tip.
 */
package app.staffed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class TipAction implements Function0 {
    public final int kind;
    public final TipSelectFragment fragment;

    public TipAction(TipSelectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        final TipSelectFragment tipSelectFragment = this.fragment;
        switch (this.kind) {
            case 0:
                int i = TipSelectFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(tipSelectFragment, "this$0");
                tipSelectFragment.showTipChoices();
                // Returns Unit because Function0 callers expect a value.
                return unit;
            default:
                int i2 = TipSelectFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(tipSelectFragment, "this$0");
                // A tip amount must have been chosen before this runs; otherwise reading it throws
                // an uninitialized-property exception.
                BigDecimal bigDecimal = tipSelectFragment.tipAmount;
                if (bigDecimal != null) {
                    tipSelectFragment.applyTip(bigDecimal);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tipAmount");
                throw null;
        }
    }
}
