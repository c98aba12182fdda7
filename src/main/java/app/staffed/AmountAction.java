/*
 * Wraps a deferred, no-argument call that hands a stored amount to the cashier fragment's
 * processAmount and returns Unit. Both switch branches run the same steps, so kind does not change
 * what happens.
 */
package app.staffed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class AmountAction implements Function0 {
    public final BigDecimal amount;
    public final StaffedCashierFragment fragment;
    public final int kind;

    public AmountAction(StaffedCashierFragment staffedCashierFragment, BigDecimal bigDecimal, int i) {
        this.kind = i;
        this.fragment = staffedCashierFragment;
        this.amount = bigDecimal;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                int i = StaffedCashierFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.amount, "$amount");
                // processAmount stores the amount in the view model and then opens the tip screen
                // or the payment amount screen, or runs the current operation, depending on the
                // operation type and stored flags.
                this.fragment.processAmount(this.amount);
                return unit;
            }
            default: {
                int i = StaffedCashierFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.amount, "$amount");
                this.fragment.processAmount(this.amount);
                return unit;
            }
        }
    }
}
