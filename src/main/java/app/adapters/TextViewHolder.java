/*
 * Holds one row's text view, looked up once at creation so TextItemAdapter can set the text on
 * each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public TextViewHolder(View view) {
        super(view);
        View textView = view.findViewById(2131231727);
        this.text = (TextView) textView;
    }
}
