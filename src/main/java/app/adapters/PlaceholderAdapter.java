package app.adapters;

import app.R;
import app.ui.EmptyItemBinding;
import app.recycler.AbstractItemAdapter;
import app.transaction.model.SectionHeader;
import app.viewholder.BindableViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the empty_item layout. The SectionHeader item is cast, but nothing from it is bound, so
 * every row of this adapter looks the same.
 */
public final class PlaceholderAdapter extends AbstractItemAdapter {
    @Override
    public final BindableViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        EmptyItemBinding binding = EmptyItemBinding.bind(from.inflate(R.layout.empty_item, parent, false));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new BindableViewHolder(root);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        BindableViewHolder bindableViewHolder = (BindableViewHolder) holder;
        // The cast still throws ClassCastException if the list hands this adapter a different item
        // type.
        SectionHeader sectionHeader = (SectionHeader) item;
        Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
    }
}
