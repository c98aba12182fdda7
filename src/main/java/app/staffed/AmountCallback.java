/*
 * Forwards a change on the tip keypad to the owning TipSelectFragment under the no-tip label. The
 * amount it passes is built from the keypad's amountCents field rather than from the method
 * argument. kind chooses between asking the user to confirm through a dialog and applying the tip
 * at once.
 */
package app.staffed;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.R;

import app.payment6.AmountKeypad;
import app.payment6.TipListener;

import java.math.BigDecimal;

public final class AmountCallback implements TipListener {
    // 0: confirm through a dialog, anything else: apply the tip directly
    public final int kind;

    public final TipSelectFragment fragment;

    public AmountCallback(TipSelectFragment tipSelectFragment, int kind) {
        this.kind = kind;
        this.fragment = tipSelectFragment;
    }

    @Override // app.payment6.TipListener
    public final void onTipChanged(BigDecimal amount) {
        TipSelectFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                int mode = TipSelectFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String string = fragment.getString(R.string.no_tip);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The cent value is read from the fragment's keypad when the callback runs, so it
                // reflects the keypad state at that moment.
                AmountKeypad amountKeypad = fragment.amountKeypad;
                // getClass() serves as a null check: a missing keypad throws NullPointerException
                // here instead of later.
                amountKeypad.getClass();
                fragment.showConfirmDialog(string, new BigDecimal(amountKeypad.amountCents));
                break;
            default:
                int mode2 = TipSelectFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String string2 = fragment.getString(R.string.no_tip);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                AmountKeypad amountKeypad2 = fragment.amountKeypad;
                amountKeypad2.getClass();
                // Same label and amount as the confirm branch, but the tip is applied without a
                // dialog.
                fragment.showConfirmedTip(string2, new BigDecimal(amountKeypad2.amountCents));
                break;
        }
    }
}
