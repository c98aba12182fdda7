/*
 * Holds the title and icon views of a locale row, looked up once at creation so LocaleAdapter can
 * set the name and toggle the icon on each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LocaleViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public LocaleViewHolder(View view) {
        super(view);
        View titleView = view.findViewById(2131231870);
        this.title = (TextView) titleView;
        View iconView = view.findViewById(2131231255);
        this.icon = (ImageView) iconView;
    }
}
