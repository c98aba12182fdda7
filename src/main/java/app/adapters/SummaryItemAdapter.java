/*
 * Renders AmountSummary totals into summary_item cards: counts and formatted amounts for approvals
 * and voids, refunds in detail mode, and a final subtotal line. showDetails is fixed per adapter
 * instance and decides the toggle label, the arrow, the refund rows and the subtotal caption.
 * symbol and precision start as "$" and 2 and can be reassigned before binding.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;

import app.ui.SummaryItemBinding2;

import app.transaction.model.AmountSummary;

import app.sidesheet.PaymentHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SummaryItemAdapter extends BaseQuickAdapter {
    /**
     * This field is final, so switching between the collapsed and detailed presentation means
     * constructing another adapter.
     */
    public final boolean showDetails;
    public String symbol;
    public int precision;

    public SummaryItemAdapter(boolean showDetails) {
        super(new java.util.ArrayList());
        this.showDetails = showDetails;
        this.symbol = "$";
        this.precision = 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        AmountSummary amountSummary = (AmountSummary) item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (amountSummary != null) {
            // In detail mode the toggle reads collapse and the arrow is shown. Otherwise it reads
            // expand and the arrow is gone.
            int labelRes = this.showDetails ? R.string.collapse : R.string.expand;
            ((TextView) bindableViewHolder.getView(R.id.tv_expand_toggle)).setText(labelRes);
            bindableViewHolder.setGone(R.id.iv_expand_arrow, !this.showDetails);

            bindableViewHolder.setText(R.id.tv_approval_count, String.valueOf(amountSummary.approvalCount));
            bindableViewHolder.setText(R.id.tv_approval_amount, PaymentHelper.formatAmount(this.symbol, amountSummary.approvalAmount, this.precision, false));
            bindableViewHolder.setText(R.id.tv_void_count, String.valueOf(amountSummary.voidCount));
            // The void amount is always formatted with the refund flag set, while approval and
            // refund amounts are formatted with it cleared.
            bindableViewHolder.setText(R.id.tv_void_amount, PaymentHelper.formatAmount(this.symbol, amountSummary.voidAmount, this.precision, true));
            // Refund views are written only in detail mode. Otherwise they keep whatever text the
            // layout supplies.
            if (this.showDetails) {
                bindableViewHolder.setText(R.id.tv_refund_count, String.valueOf(amountSummary.refundCount));
                bindableViewHolder.setText(R.id.tv_refund_amount, PaymentHelper.formatAmount(this.symbol, amountSummary.refundAmount, this.precision, false));
            }
            int labelRes2 = this.showDetails ? R.string.transaction_approved_subtotal : R.string.subtotal_excluding_void;
            ((TextView) bindableViewHolder.getView(R.id.tv_summary_label)).setText(labelRes2);
            // The flag follows the sign of total(). For example, a total of -500 is formatted with
            // the flag set, while 0 or above is formatted without it.
            bindableViewHolder.setText(R.id.tv_summary_value, PaymentHelper.formatAmount(this.symbol, amountSummary.total(), this.precision, amountSummary.total() < 0));
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SummaryItemBinding2 bind = SummaryItemBinding2.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.summary_item, viewGroup, false));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bind, "inflate(...)");
        ConstraintLayout constraintLayout = bind.rootView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return new QuickViewHolder(constraintLayout);
    }
}
