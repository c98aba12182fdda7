/*
 * Binds a StaffedBatchRiskSummaryUi into the totals card: the void sale, refund and other counts
 * and amounts, plus the hold count and amount. Every amount is formatted with the negative flag
 * off. Void amounts arrive as sums of absolute values from BatchStatsBuilder. Hold amounts come
 * from sumSelected or from a settlement's stored uncaptured pre-auth figures.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;
import app.ui.TotalsItemBinding;
import app.sidesheet.PaymentHelper;
import app.transaction.model.BatchCounts;
import app.transaction.model.StaffedBatchHoldStatsUi;
import app.transaction.model.StaffedBatchRiskSummaryUi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TotalsAdapter extends BaseQuickAdapter {
    public TotalsAdapter() {
        super(new java.util.ArrayList());
    }

    /**
     * The owner assigns these before binding; left unset they are null and 0.
     */
    public String currency;
    public int scale;

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        TotalsItemBinding binding = TotalsItemBinding.bind(from.inflate(R.layout.totals_item, parent, false));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new QuickViewHolder(root);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        StaffedBatchRiskSummaryUi staffedBatchRiskSummaryUi = (StaffedBatchRiskSummaryUi) item;
        Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (staffedBatchRiskSummaryUi == null) {
            return;
        }
        // voidStats holds reversals tallied by the type they reversed. For example, two reversed
        // sales of 300 and 200 show count 2 and amount 500.
        BatchCounts batchCounts = staffedBatchRiskSummaryUi.voidStats;
        bindableViewHolder.setText(R.id.stats_sales_count, String.valueOf(batchCounts.saleCount));
        bindableViewHolder.setText(R.id.stats_sales_amount, PaymentHelper.formatAmount(this.currency, batchCounts.saleAmount, this.scale, false));
        bindableViewHolder.setText(R.id.stats_refunds_count, String.valueOf(batchCounts.refundCount));
        bindableViewHolder.setText(R.id.stats_refunds_amount, PaymentHelper.formatAmount(this.currency, batchCounts.refundAmount, this.scale, false));
        bindableViewHolder.setText(R.id.stats_other_count, String.valueOf(batchCounts.otherCount));
        bindableViewHolder.setText(R.id.stats_other_amount, PaymentHelper.formatAmount(this.currency, batchCounts.otherAmount, this.scale, false));
        // holdStats is passed straight through buildBatchStats, so its source depends on which
        // builder path produced the BatchDetail.
        StaffedBatchHoldStatsUi staffedBatchHoldStatsUi = staffedBatchRiskSummaryUi.holdStats;
        bindableViewHolder.setText(R.id.holds_count, String.valueOf(staffedBatchHoldStatsUi.preAuthCount));
        bindableViewHolder.setText(R.id.holds_amount, PaymentHelper.formatAmount(this.currency, staffedBatchHoldStatsUi.preAuthAmount, this.scale, false));
    }
}
