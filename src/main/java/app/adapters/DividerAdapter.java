/*
 * Produces full-width, 1 dp tall colored lines as list rows. The view is built in code with no
 * layout resource and has nothing to bind, so each item only adds a separator.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.keepalive.MoneyUtils;
import androidx.core.content.ContextCompat;

public final class DividerAdapter extends BaseQuickAdapter {
    public DividerAdapter() {
        super(new java.util.ArrayList());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // A divider has no data to bind.
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(context, 2131035039));
        // -1 is MATCH_PARENT for the width; the height is 1 dp converted to pixels for this
        // context's density.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, MoneyUtils.dpToPx(1, context)));
        return new QuickViewHolder(view);
    }
}
