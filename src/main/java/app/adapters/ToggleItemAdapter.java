package app.adapters;

import app.ui.ToggleItemBinding;

import app.transaction.model.StaffedBatchTransactionHeaderUi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Header row for an expandable batch group. Every visual is set for both states, so a recycled row
 * never keeps the other state.
 */
public final class ToggleItemAdapter extends p1.b_2 {
    public b7.l_2 clickListener;

    @Override
    public final void c(RecyclerView.ViewHolder holder, int i10, Object item) {
        s1.a_2 bindableViewHolder = (s1.a_2) holder;
        StaffedBatchTransactionHeaderUi staffedBatchTransactionHeaderUi = (StaffedBatchTransactionHeaderUi) item;
        c7.h_2.f(bindableViewHolder, "holder");
        if (staffedBatchTransactionHeaderUi != null) {
            bindableViewHolder.d(R.id.tv_toggle_title, b().getString(R.string.label_batch_transaction_detail_count, Integer.valueOf(staffedBatchTransactionHeaderUi.itemCount)));
            ((ImageView) bindableViewHolder.a(R.id.iv_toggle)).setImageResource(staffedBatchTransactionHeaderUi.expanded ? R.drawable.ic_arrow_up_gray_small : R.drawable.ic_arrow_down_gray_small);
            bindableViewHolder.itemView.setBackgroundResource(staffedBatchTransactionHeaderUi.expanded ? R.drawable.bg_card_top : R.drawable.bg_card_collapsed);
            bindableViewHolder.b(R.id.tv_expand_toggle, staffedBatchTransactionHeaderUi.expanded ? R.drawable.drawable_toggle_bottom_line : R.drawable.window_background);
            bindableViewHolder.c(R.id.bottom_divider, !staffedBatchTransactionHeaderUi.expanded);
            // A new listener is set on every bind with the current position and item, so a
            // recycled row never acts on a stale entry.
            bindableViewHolder.a(R.id.tv_expand_toggle).setOnClickListener(new com.youth.banner.adapter.b_2(i10, staffedBatchTransactionHeaderUi, this, 2));
        }
    }

    @Override
    public final s1.a_2 d(Context context, ViewGroup viewGroup) {
        c7.h_2.f(viewGroup, "parent");
        ToggleItemBinding bind = ToggleItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.toggle_item, viewGroup, false));
        c7.h_2.e(bind, "inflate(...)");
        ConstraintLayout constraintLayout = bind.rootView;
        c7.h_2.e(constraintLayout, "getRoot(...)");
        return new s1.a_2(constraintLayout);
    }
}
