/*
 * Lists card brand names, each with a matching icon, and keeps one selected row. Selection is held
 * in selectedPosition, with -1 for none. AdapterClickListener with id 2 changes it, rebinds the
 * affected rows and reports the new position to the listener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import kotlin.text.StringsKt;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class CardBrandAdapter extends RecyclerView.Adapter {
    public final List items;
    public final Function1 listener;
    /**
     * Read only at bind time to set each row's selected state; AdapterClickListener writes it.
     */
    public int selectedPosition;

    public CardBrandAdapter(List items, Function1 listener) {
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
        IconTextViewHolder viewHolder = (IconTextViewHolder) holder;
        String brand = (String) this.items.get(position);
        viewHolder.title.setText(brand);

        // Locale.ROOT keeps the lowercase form independent of the device language, so the
        // case-sensitive contains calls below match reliably.
        String lowerCaseName = brand.toLowerCase(Locale.ROOT);

        int iconRes;
        // Checked in order, and the first match wins. "VISA Electron" lowercases to "visa
        // electron" and gets the visa icon. A name matching none of the keywords gets the default
        // icon.
        if (StringsKt.contains(lowerCaseName, "maestro", false)) {
            iconRes = 2131165530;
        } else if (StringsKt.contains(lowerCaseName, "mastercard", false) || StringsKt.contains(lowerCaseName, "master", false)) {
            iconRes = 2131165531;
        } else if (StringsKt.contains(lowerCaseName, "visa", false)) {
            iconRes = 2131165533;
        } else if (StringsKt.contains(lowerCaseName, "unionpay", false) || StringsKt.contains(lowerCaseName, "union", false)) {
            iconRes = 2131165532;
        } else if (StringsKt.contains(lowerCaseName, "cirrus", false)) {
            iconRes = 2131165529;
        } else {
            iconRes = 2131165731;
        }

        viewHolder.icon.setImageResource(iconRes);

        boolean isSelected = this.selectedPosition == position;
        // Set on every bind, so a recycled row never keeps another row's highlight.
        viewHolder.itemView.setSelected(isSelected);
        // A fresh listener per bind carries the current position and id 2.
        viewHolder.itemView.setOnClickListener(new AdapterClickListener(this, position, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427474, parent, false);
        return new IconTextViewHolder(view);
    }
}
