package app.staffed;

import java.math.BigDecimal;

/**
 * A deferred call that passes the captured amount to processAmount and returns the shared unit
 * value. Every kind value performs the same call.
 */
public final class AmountAction implements b7.a_2 {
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
        N6.n_2 unit = N6.n_2.a;
        switch (this.kind) {
            case 0: {
                int i = StaffedCashierFragment.$r8$clinit;
                c7.h_2.f(this.fragment, "this$0");
                c7.h_2.f(this.amount, "$amount");
                this.fragment.processAmount(this.amount);
                return unit;
            }
            default: {
                int i = StaffedCashierFragment.$r8$clinit;
                c7.h_2.f(this.fragment, "this$0");
                c7.h_2.f(this.amount, "$amount");
                this.fragment.processAmount(this.amount);
                return unit;
            }
        }
    }
}
