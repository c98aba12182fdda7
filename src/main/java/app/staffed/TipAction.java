package app.staffed;

import java.math.BigDecimal;

/**
 * Deferred action for the tip screen. Kind 0 refreshes the panel, and any other kind applies the
 * stored tip.
 */
public final class TipAction implements b7.a_2 {
    public final int kind;
    public final TipSelectFragment fragment;

    public TipAction(TipSelectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        N6.n_2 unit = N6.n_2.a;
        final TipSelectFragment tipSelectFragment = this.fragment;
        switch (this.kind) {
            case 0:
                int i = TipSelectFragment.DEFAULT_MODE;
                c7.h_2.f(tipSelectFragment, "this$0");
                tipSelectFragment.refreshPanel(true);
                return unit;
            default:
                int i2 = TipSelectFragment.DEFAULT_MODE;
                c7.h_2.f(tipSelectFragment, "this$0");
                BigDecimal bigDecimal = tipSelectFragment.tipAmount;
                if (bigDecimal != null) {
                    // tipAmount must already be set when this runs, or the call below throws.
                    tipSelectFragment.applyTip(bigDecimal);
                    return unit;
                }
                c7.h_2.l("tipAmount");
                throw null;
        }
    }
}
