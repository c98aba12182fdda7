/*
 * Lists locales by their own native names and keeps one selected row, marked by its selected state
 * and a visible check icon. selectedPosition starts at -1, meaning none. AdapterClickListener with
 * id 0 moves it and rebinds the old and new rows.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

public final class LocaleAdapter extends RecyclerView.Adapter {
    public final List locales;
    public int selectedPosition = -1;

    public LocaleAdapter(List locales) {
        this.locales = locales;
    }

    @Override
    public final int getItemCount() {
        return this.locales.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocaleViewHolder viewHolder = (LocaleViewHolder) holder;
        List locales = this.locales;
        // Each name is rendered in its own locale, so French appears as "français" rather than in
        // the device language.
        String displayName = ((Locale) locales.get(position)).getDisplayName((Locale) locales.get(position));
        viewHolder.title.setText(displayName);
        boolean isSelected = this.selectedPosition == position;
        viewHolder.itemView.setSelected(isSelected);
        // 0 is VISIBLE and 8 is GONE, so only the selected row shows its icon.
        viewHolder.icon.setVisibility(isSelected ? 0 : 8);
        viewHolder.itemView.setOnClickListener(new AdapterClickListener(this, position, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427470, parent, false);
        return new LocaleViewHolder(view);
    }
}
