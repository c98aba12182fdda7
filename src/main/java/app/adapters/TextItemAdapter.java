/*
 * Lists plain text items and keeps one selected row. AdapterClickListener with id 1 updates
 * selectedPosition, rebinds the old and new rows and calls the listener with the chosen index. The
 * listener therefore receives positions, not the text.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;



import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TextItemAdapter extends RecyclerView.Adapter {
    public final List items;
    public final Function1 listener;
    public int selectedPosition;

    public TextItemAdapter(List items, Function1 listener) {
        this.items = items;
        this.listener = listener;
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder viewHolder = (TextViewHolder) holder;
        // Items must be CharSequence values; anything else fails this cast.
        CharSequence text = (CharSequence) this.items.get(position);
        viewHolder.text.setText(text);
        boolean isSelected = this.selectedPosition == position;
        // Every bind sets the selected state, so a recycled row drops any earlier highlight.
        viewHolder.itemView.setSelected(isSelected);
        viewHolder.itemView.setOnClickListener(new AdapterClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427473, parent, false);
        return new TextViewHolder(view);
    }
}
