package app.adapters;

import app.ui.SummaryItemBinding2;

import app.transaction.model.AmountSummary;

import app.sidesheet.PaymentHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * showDetails is fixed at construction, so changing between the detailed and the short layout
 * needs a new adapter.
 */
public final class SummaryItemAdapter extends p1.b_2 {
    public final boolean showDetails;
    public String symbol;
    public int precision;

    public SummaryItemAdapter(boolean showDetails) {
        this.showDetails = showDetails;
        // Defaults apply until the caller overwrites symbol and precision.
        this.symbol = "$";
        this.precision = 2;
    }

    @Override
    public final void c(RecyclerView.ViewHolder holder, int i10, Object item) {
        s1.a_2 bindableViewHolder = (s1.a_2) holder;
        AmountSummary amountSummary = (AmountSummary) item;
        c7.h_2.f(bindableViewHolder, "holder");
        if (amountSummary != null) {
            int labelRes = this.showDetails ? R.string.collapse : R.string.expand;
            ((TextView) bindableViewHolder.a(R.id.tv_expand_toggle)).setText(labelRes);
            bindableViewHolder.c(R.id.iv_expand_arrow, !this.showDetails);

            bindableViewHolder.d(R.id.tv_approval_count, String.valueOf(amountSummary.approvalCount));
            // Approval amounts are always formatted with the flag false, and void amounts always
            // with it true.
            bindableViewHolder.d(R.id.tv_approval_amount, PaymentHelper.formatAmount(this.symbol, amountSummary.approvalAmount, this.precision, false));
            bindableViewHolder.d(R.id.tv_void_count, String.valueOf(amountSummary.voidCount));
            bindableViewHolder.d(R.id.tv_void_amount, PaymentHelper.formatAmount(this.symbol, amountSummary.voidAmount, this.precision, true));
            // Refund views are only written in detail mode. Otherwise they keep whatever an
            // earlier bind put there.
            if (this.showDetails) {
                bindableViewHolder.d(R.id.tv_refund_count, String.valueOf(amountSummary.refundCount));
                bindableViewHolder.d(R.id.tv_refund_amount, PaymentHelper.formatAmount(this.symbol, amountSummary.refundAmount, this.precision, false));
            }
            int labelRes2 = this.showDetails ? R.string.transaction_approved_subtotal : R.string.subtotal_excluding_void;
            ((TextView) bindableViewHolder.a(R.id.tv_summary_label)).setText(labelRes2);
            // The flag passed to formatAmount follows the sign of total(), so a negative subtotal
            // is formatted like a refund.
            bindableViewHolder.d(R.id.tv_summary_value, PaymentHelper.formatAmount(this.symbol, amountSummary.total(), this.precision, amountSummary.total() < 0));
        }
    }

    @Override
    public final s1.a_2 d(Context context, ViewGroup viewGroup) {
        c7.h_2.f(viewGroup, "parent");
        SummaryItemBinding2 bind = SummaryItemBinding2.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.summary_item, viewGroup, false));
        c7.h_2.e(bind, "inflate(...)");
        ConstraintLayout constraintLayout = bind.rootView;
        c7.h_2.e(constraintLayout, "getRoot(...)");
        return new s1.a_2(constraintLayout);
    }
}
