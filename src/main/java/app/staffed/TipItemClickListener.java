/*
 * Handles a tap on a tip option in TipSelectFragment's list. It turns the option's percentOrAmount
 * into a whole tip amount and a label. Fixed tips pass the value through unchanged, while
 * percentage tips are taken from calcAmount and rounded down. kind then sends the result to
 * showConfirmDialog or to showConfirmedTip.
 */
package app.staffed;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.brarovik.opc.R;
import com.brarovik.opc.bean.TipUiBean;
import com.brarovik.opc.bean.Tipping;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class TipItemClickListener implements OnItemClickListener {
    // 0: confirm through a dialog, anything else: apply the tip directly
    public final int kind;
    public final TipSelectFragment fragment;
    /**
     * Base for percentage tips; it is captured when the listener is built, so later changes to the
     * base need a new listener.
     */
    public final BigDecimal calcAmount;

    public TipItemClickListener(TipSelectFragment tipSelectFragment, BigDecimal bigDecimal, int kind) {
        this.kind = kind;
        this.fragment = tipSelectFragment;
        this.calcAmount = bigDecimal;
    }

    @Override // OnItemClickListener
    public final void onClick(BaseQuickAdapter abstractItemAdapter, View view, int position) {
        BigDecimal amount = this.calcAmount;
        TipSelectFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                int mode = TipSelectFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(amount, "$calcAmount");
                Intrinsics.checkNotNullParameter(abstractItemAdapter, "<unused var>");
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                BaseQuickAdapter adapter = fragment.tipAdapter;
                // Tapping before the fragment's adapter is set throws
                // UninitializedPropertyAccessException.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tipAdapter");
                    throw null;
                }
                // getOrNull yields null for an out-of-range position, and a null item or a null
                // percentOrAmount makes the tap do nothing.
                Object item = CollectionsKt.getOrNull(adapter.getItems(), position);
                TipUiBean tipUiBean = (TipUiBean) item;
                Number percentOrAmount = tipUiBean != null ? tipUiBean.getPercentOrAmount() : null;
                if (percentOrAmount != null) {
                    // longValue drops any fraction, so 12.5 becomes 12. For a percentage with
                    // calcAmount 2350 and value 15: 2350 × 15 = 35250, and 35250 / 100 rounded
                    // down at scale 0 gives 352. A fixed value of 200 stays 200.
                    long value = percentOrAmount.longValue();
                    Tipping tipping = fragment.tipping;
                    // Fixed tips use the value as is, otherwise it is a percentage of calcAmount
                    BigDecimal tipAmount = Intrinsics.areEqual(tipping != null ? tipping.getType() : null, "FixedAmount") ? new BigDecimal(value) : amount.multiply(new BigDecimal(value)).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN);
                    Tipping tipping2 = fragment.tipping;
                    // The label is fixed_tip for fixed amounts and percent_tip formatted with the
                    // value otherwise. A null tipping counts as a percentage.
                    String string = Intrinsics.areEqual(tipping2 != null ? tipping2.getType() : null, "FixedAmount") ? fragment.getString(R.string.fixed_tip) : fragment.getString(R.string.percent_tip, Long.valueOf(value));
                    Intrinsics.checkNotNull(string);
                    Intrinsics.checkNotNull(tipAmount);
                    fragment.showConfirmDialog(string, tipAmount);
                    break;
                }
                break;
            default:
                // Same lookup, rounding and label as the confirm branch; only the final call
                // differs.
                int mode2 = TipSelectFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(amount, "$calcAmount");
                Intrinsics.checkNotNullParameter(abstractItemAdapter, "<unused var>");
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                BaseQuickAdapter adapter2 = fragment.tipAdapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tipAdapter");
                    throw null;
                }
                Object item2 = CollectionsKt.getOrNull(adapter2.getItems(), position);
                TipUiBean tipUiBean2 = (TipUiBean) item2;
                Number percentOrAmount2 = tipUiBean2 != null ? tipUiBean2.getPercentOrAmount() : null;
                if (percentOrAmount2 != null) {
                    long value2 = percentOrAmount2.longValue();
                    Tipping tipping3 = fragment.tipping;
                    BigDecimal tipAmount2 = Intrinsics.areEqual(tipping3 != null ? tipping3.getType() : null, "FixedAmount") ? new BigDecimal(value2) : amount.multiply(new BigDecimal(value2)).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN);
                    Tipping tipping4 = fragment.tipping;
                    String string2 = Intrinsics.areEqual(tipping4 != null ? tipping4.getType() : null, "FixedAmount") ? fragment.getString(R.string.fixed_tip) : fragment.getString(R.string.percent_tip, Long.valueOf(value2));
                    Intrinsics.checkNotNull(string2);
                    Intrinsics.checkNotNull(tipAmount2);
                    // Applies the tip directly without showing a dialog.
                    fragment.showConfirmedTip(string2, tipAmount2);
                    break;
                }
                break;
        }
    }
}
