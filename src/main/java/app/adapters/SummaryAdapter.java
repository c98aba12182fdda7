/*
 * Binds an AmountSummary into the summary card. The total is split into captured, tip, surcharge
 * and a derived net amount. Each is formatted with the adapter's currency and scale and flagged
 * negative when below zero.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;
import app.ui.SummaryItemBinding;
import app.sidesheet.PaymentHelper;
import app.transaction.model.AmountSummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryAdapter extends BaseQuickAdapter {
    public SummaryAdapter() {
        super(new java.util.ArrayList());
    }

    /**
     * These must be assigned before binding; formatAmount receives them unchanged.
     */
    public String currency;
    public int scale;

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        SummaryItemBinding binding = SummaryItemBinding.bind(from.inflate(R.layout.summary_item, parent, false));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new QuickViewHolder(root);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        AmountSummary amountSummary = (AmountSummary) item;
        Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (amountSummary == null) {
            return;
        }
        long totalAmount = amountSummary.getTotalAmount();
        long surchargeTotal = amountSummary.surchargeTotal;
        long tipTotal = amountSummary.tipTotal;
        // Net removes surcharge and tip from the total; for example, total 1200, surcharge 50 and
        // tip 150 give 1000. Brand summaries, built with countTips false, carry zero tip and
        // surcharge, so their net equals their total.
        long netAmount = (totalAmount - surchargeTotal) - tipTotal;
        bindableViewHolder.setText(R.id.total_amount, PaymentHelper.formatAmount(this.currency, netAmount, this.scale, netAmount < 0));
        bindableViewHolder.setText(R.id.surcharge_fee_amount, PaymentHelper.formatAmount(this.currency, surchargeTotal, this.scale, surchargeTotal < 0));
        bindableViewHolder.setText(R.id.tip_fee_amount, PaymentHelper.formatAmount(this.currency, tipTotal, this.scale, tipTotal < 0));
        // The captured field shows the gross total, before tip and surcharge are removed.
        bindableViewHolder.setText(R.id.captured_fee_amount, PaymentHelper.formatAmount(this.currency, totalAmount, this.scale, totalAmount < 0));
    }
}
