/*
 * Shows a collapsible header row driven by StaffedBatchTransactionHeaderUi items, which carry an
 * item count and an expanded flag. Binding draws the arrow, backgrounds and divider from that
 * flag. Tapping the toggle flips the flag on the item itself, rebinds that row, then reports the
 * new state through clickListener. This adapter itself only redraws the header.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;

import app.ui.ToggleItemBinding;

import app.transaction.model.StaffedBatchTransactionHeaderUi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ToggleItemAdapter extends BaseQuickAdapter {
    public ToggleItemAdapter() {
        super(new java.util.ArrayList());
    }

    /**
     * Optional. It receives the new expanded value, boxed as a Boolean, after each toggle, and a
     * null listener is skipped.
     */
    public kotlin.jvm.functions.Function1 clickListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int bindPosition, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        StaffedBatchTransactionHeaderUi staffedBatchTransactionHeaderUi = (StaffedBatchTransactionHeaderUi) item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (staffedBatchTransactionHeaderUi != null) {
            // The item count is the format argument of the label_batch_transaction_detail_count
            // string.
            bindableViewHolder.setText(R.id.tv_toggle_title, getContext().getString(R.string.label_batch_transaction_detail_count, Integer.valueOf(staffedBatchTransactionHeaderUi.itemCount)));
            ((ImageView) bindableViewHolder.getView(R.id.iv_toggle)).setImageResource(staffedBatchTransactionHeaderUi.expanded ? R.drawable.ic_arrow_up_gray_small : R.drawable.ic_arrow_down_gray_small);
            // When expanded, the row shows an up arrow, a top-rounded card, a bottom line under
            // the toggle and a visible divider. When collapsed, it shows a down arrow, the
            // collapsed card, a plain background and no divider.
            bindableViewHolder.itemView.setBackgroundResource(staffedBatchTransactionHeaderUi.expanded ? R.drawable.bg_card_top : R.drawable.bg_card_collapsed);
            bindableViewHolder.setBackgroundResource(R.id.tv_expand_toggle, staffedBatchTransactionHeaderUi.expanded ? R.drawable.drawable_toggle_bottom_line : R.drawable.window_background);
            bindableViewHolder.setGone(R.id.bottom_divider, !staffedBatchTransactionHeaderUi.expanded);
            // A new listener is set on every bind with the current item and reads the position at
            // click time, so a recycled row never acts on a stale entry.
            bindableViewHolder.getView(R.id.tv_expand_toggle).setOnClickListener(v -> {
                // The flag is changed on the model object itself, so every reference to this item
                // sees the new state at once.
                staffedBatchTransactionHeaderUi.expanded = !staffedBatchTransactionHeaderUi.expanded;
                int position = bindableViewHolder.getBindingAdapterPosition();
                // NO_POSITION means the holder is no longer bound to a position. In that case no
                // change notice is sent, though the listener below still fires.
                if (position != RecyclerView.NO_POSITION) {
                    notifyItemChanged(position);
                }
                if (clickListener != null) {
                    clickListener.invoke(staffedBatchTransactionHeaderUi.expanded);
                }
            });
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ToggleItemBinding bind = ToggleItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.toggle_item, viewGroup, false));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bind, "inflate(...)");
        ConstraintLayout constraintLayout = bind.rootView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return new QuickViewHolder(constraintLayout);
    }
}
