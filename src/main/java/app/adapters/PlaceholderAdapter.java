/*
 * Inflates the empty_item layout for each SectionHeader item and binds nothing, so every row shows
 * that layout exactly as defined. No currency or scale is needed, unlike the sibling adapters.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;
import app.ui.EmptyItemBinding;
import app.transaction.model.SectionHeader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderAdapter extends BaseQuickAdapter {
    public PlaceholderAdapter() {
        super(new java.util.ArrayList());
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        EmptyItemBinding binding = EmptyItemBinding.bind(from.inflate(R.layout.empty_item, parent, false));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new QuickViewHolder(root);
    }

    /**
     * No item data is read here. The cast to SectionHeader still throws if the list holds any
     * other type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        SectionHeader sectionHeader = (SectionHeader) item;
        Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
    }
}
