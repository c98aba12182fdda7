/*
 * Holds a row's title text and icon image, looked up once when the holder is created so each bind
 * can set them without searching the view tree. CardBrandAdapter binds through it.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconTextViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public IconTextViewHolder(View view) {
        super(view);
        View titleView = view.findViewById(2131231741);
        this.title = (TextView) titleView;
        View iconView = view.findViewById(2131231217);
        this.icon = (ImageView) iconView;
    }
}
