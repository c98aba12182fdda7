package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.keepalive.MoneyUtils;
import app.recycler.AbstractItemAdapter;
import app.support.BindableViewHolder;
import app.util2.ColorCompat;

/**
 * One plain divider line per item, with nothing to bind.
 */
public final class DividerAdapter extends AbstractItemAdapter {
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // A divider has no data to bind.
    }

    @Override
    public final BindableViewHolder createItemHolder(Context context, ViewGroup parent) {
        View view = new View(context);
        view.setBackgroundColor(ColorCompat.getColor(context, 2131035039));
        // The line is full width (-1 is MATCH_PARENT) and 1 dp tall, converted to pixels for the
        // screen density.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, MoneyUtils.dpToPx(1, context)));
        return new BindableViewHolder(view);
    }
}
