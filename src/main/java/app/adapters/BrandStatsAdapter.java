/*
 * Shows one expandable row per card brand from a list of StaffedBatchCardBrandUi. Each row header
 * shows the brand icon, the total count and the total amount. Expanding a row reveals its sale,
 * refund and other lines, and any line with a zero count stays hidden. The expanded flag lives on
 * the item, so the state survives view recycling.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;
import app.ui.BrandItemBinding;
import app.sidesheet.PaymentHelper;
import app.transaction.model.AmountSummary;
import app.transaction.model.StaffedBatchCardBrandUi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class BrandStatsAdapter extends BaseQuickAdapter {
    public BrandStatsAdapter() {
        super(new java.util.ArrayList());
    }

    /**
     * Currency and decimal scale are passed to every formatAmount call. They stay null and 0 until
     * the owner assigns them, so they must be set before binding.
     */
    public String currency;
    public int scale;

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        BrandItemBinding binding = BrandItemBinding.bind(from.inflate(R.layout.brand_item, parent, false));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new QuickViewHolder(root);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        StaffedBatchCardBrandUi brandUi = (StaffedBatchCardBrandUi) item;
        Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (brandUi == null) {
            return;
        }
        // The last row gets a different card background from every other row.
        bindableViewHolder.itemView.setBackgroundResource(position == getItemCount() - 1 ? R.drawable.app_card_bg_bottom_or_top : R.drawable.app_card_bg);
        // The clickable area uses the bottom-rounded ripple only on the last row while it is
        // collapsed. Once expanded, or on any other row, it takes the plain rounded ripple.
        bindableViewHolder.setBackgroundResource(R.id.main, (brandUi.expanded || position != getItemCount() - 1) ? R.drawable.rounded_ripple : R.drawable.rounded_ripple_bottom);
        ImageView imageView = (ImageView) bindableViewHolder.findView(R.id.brand_icon);
        imageView.setImageResource(brandUi.iconRes);
        AmountSummary stats = brandUi.stats;
        // The view with id brand_name receives the total transaction count.
        bindableViewHolder.setText(R.id.brand_name, String.valueOf(stats.getTotalCount()));
        // The header amount is flagged negative only when the total is below zero.
        bindableViewHolder.setText(R.id.brand_amount, PaymentHelper.formatAmount(this.currency, stats.getTotalAmount(), this.scale, stats.getTotalAmount() < 0));
        ((ImageView) bindableViewHolder.findView(R.id.expand_icon)).setImageResource(brandUi.expanded ? R.drawable.ic_chevron_up_24dp : R.drawable.ic_chevron_down_24dp);
        bindableViewHolder.setText(R.id.stats_sales_count, String.valueOf(stats.saleCount));
        bindableViewHolder.setText(R.id.stats_sales_amount, PaymentHelper.formatAmount(this.currency, stats.saleAmount, this.scale, false));
        bindableViewHolder.setText(R.id.stats_refunds_count, String.valueOf(stats.refundCount));
        // Refund amounts are always formatted with the negative flag set, while sale and other
        // amounts never are.
        bindableViewHolder.setText(R.id.stats_refunds_amount, PaymentHelper.formatAmount(this.currency, stats.refundAmount, this.scale, true));
        bindableViewHolder.setText(R.id.stats_other_count, String.valueOf(stats.otherCount));
        bindableViewHolder.setText(R.id.stats_other_amount, PaymentHelper.formatAmount(this.currency, stats.otherAmount, this.scale, false));
        bindableViewHolder.setGone(R.id.sales_row, !brandUi.expanded || stats.saleCount <= 0);
        bindableViewHolder.setGone(R.id.refunds_row, !brandUi.expanded || stats.refundCount <= 0);
        bindableViewHolder.setGone(R.id.other_row, !brandUi.expanded || stats.otherCount <= 0);
        // The empty-state text appears only when the row is expanded and all three counts are
        // zero.
        bindableViewHolder.setGone(R.id.empty_state_brand_txt, !brandUi.expanded || (stats.saleCount > 0 || stats.refundCount > 0 || stats.otherCount > 0));
        // A click toggles the flag on the item itself and asks the adapter to rebind the row at
        // the position it was bound with.
        bindableViewHolder.findView(R.id.main).setOnClickListener(v -> {
            brandUi.expanded = !brandUi.expanded;
            notifyItemChanged(position);
        });
    }
}
