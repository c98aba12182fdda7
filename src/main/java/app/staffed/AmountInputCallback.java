/*
 * Reacts to the cash-tendered keypad on the cash-in screen. Each amount change updates a shortfall
 * warning and the change due, and confirming either submits the payment or shows a shortfall
 * toast. All figures are whole minor units compared against the owning fragment's amount. That
 * amount must already have been set by the fragment's initViews, or each read of it throws.
 * Figures are shown in major units by moving the point left by decimalPlaces and truncating.
 */
package app.staffed;

import com.brarovik.opc.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.util.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.payment6.AmountListener;
import app.payment6.TipListener;
import app.ui.PaymentBinding;

public final class AmountInputCallback implements TipListener, AmountListener {
    /**
     * The screen whose amount, decimalPlaces and binding both callbacks read.
     */
    public final CashInFragment owner;

    public AmountInputCallback(CashInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAmountChanged(BigDecimal value) {
        int i = CashInFragment.DEFAULT_ID;
        CashInFragment fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        boolean z = false;
        // The warning shows only for a non-zero tender below the amount, so a tender of zero keeps
        // it hidden. Visibility 0 is VISIBLE and 4 is INVISIBLE, so the line keeps its space while
        // hidden.
        if (value.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal bigDecimal = fragment.amount;
            if (bigDecimal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("amount");
                throw null;
            }
            if (value.subtract(bigDecimal).compareTo(BigDecimal.ZERO) < 0) {
                z = true;
            }
        }
        ViewBinding b = fragment.binding;
        Intrinsics.checkNotNull(b);
        ((PaymentBinding) b).tvOverAmount.setVisibility(z ? 0 : 4);
        if (z) {
            BigDecimal bigDecimal2 = fragment.amount;
            if (bigDecimal2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("amount");
                throw null;
            }
            // Shortfall example: an amount of 1000 and a tender of 700 with 2 decimals give 300,
            // shown as 3.00.
            BigDecimal subtract = bigDecimal2.subtract(value);
            String plainString = subtract.movePointLeft(fragment.decimalPlaces).setScale(fragment.decimalPlaces, RoundingMode.DOWN).toPlainString();
            ViewBinding b2 = fragment.binding;
            Intrinsics.checkNotNull(b2);
            ((PaymentBinding) b2).tvOverAmount.setText(fragment.getString(R.string.amount_should_be, plainString));
        }
        BigDecimal bigDecimal3 = fragment.amount;
        if (bigDecimal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amount");
            throw null;
        }
        BigDecimal subtract2 = value.subtract(bigDecimal3);
        // Change is clamped at zero, so an underpaid tender shows 0.00 rather than a negative
        // value; a tender of 1500 against 1000 shows 5.00.
        BigDecimal bigDecimal4 = subtract2.compareTo(BigDecimal.ZERO) >= 0 ? subtract2 : BigDecimal.ZERO;
        String plainString2 = bigDecimal4.movePointLeft(fragment.decimalPlaces).setScale(fragment.decimalPlaces, RoundingMode.DOWN).toPlainString();
        ViewBinding b3 = fragment.binding;
        Intrinsics.checkNotNull(b3);
        ((PaymentBinding) b3).tvChange.setText(fragment.getString(R.string.change_amount, plainString2));
    }

    @Override
    public void onTipChanged(BigDecimal value) {
        BigDecimal bigDecimal;
        int i = CashInFragment.DEFAULT_ID;
        CashInFragment fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        BigDecimal bigDecimal2 = fragment.amount;
        if (bigDecimal2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amount");
            throw null;
        }
        // Called from the confirm button with the keypad's current minor units. A tender equal to
        // or above the amount launches the submit coroutine on the fragment's lifecycle scope, so
        // it is cancelled along with the fragment, and passes the change; a tender of 1000 against
        // 1000 passes a change of 0.
        if (value.subtract(bigDecimal2).compareTo(BigDecimal.ZERO) >= 0) {
            BigDecimal bigDecimal3 = fragment.amount;
            if (bigDecimal3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("amount");
                throw null;
            }
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CashInSubmitCoroutine(fragment, value.subtract(bigDecimal3), null));
            return;
        }
        // Otherwise nothing is submitted, and the toast names the amount still owed, truncated to
        // decimalPlaces.
        BigDecimal bigDecimal4 = fragment.amount;
        if (bigDecimal4 != null) {
            bigDecimal = bigDecimal4.subtract(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("amount");
            throw null;
        }
        ToastUtil.show(fragment.getString(R.string.amount_insufficient,
                bigDecimal.movePointLeft(fragment.decimalPlaces).setScale(fragment.decimalPlaces, RoundingMode.DOWN).toPlainString()));
    }
}
