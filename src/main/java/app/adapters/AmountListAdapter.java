/*
 * Shows amount entries as rows with a currency-formatted amount, an optional caption and a color
 * swatch, and reports taps to the listener given at construction. Each bind looks up the currency
 * by the mutable unitIndex, so changing it affects only rows bound afterwards.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.ui.LinearLayoutBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.guide.PulseMultiAmountItem;
import app.keepalive.Currency;
import app.keepalive.CurrencyRegistry;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.jvm.functions.Function1;

public final class AmountListAdapter extends BaseQuickAdapter {
    /**
     * Index passed to CurrencyRegistry.findCurrency on each bind; it defaults to 0.
     */
    public int unitIndex;
    public final Function1 listener;
    /**
     * Color resource ids, cycled by row position.
     */
    public final int[] colors;

    public AmountListAdapter(kotlin.jvm.functions.Function1 listener) {
        super(new java.util.ArrayList());
        this.listener = listener;
        this.colors = new int[]{2131034141, 2131034157, 2131034153, 2131034160};
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object data) {
        QuickViewHolder viewHolder = (QuickViewHolder) holder;
        PulseMultiAmountItem item = (PulseMultiAmountItem) data;
        if (item != null) {
            Currency currency = CurrencyRegistry.findCurrency(this.unitIndex);
            long amount = item.amount;
            int decimals = currency.decimals;
            String amountStr;
            try {
                // Treats amount as an integer count of minor units: amount 12345 with decimals 2
                // gives 123.45. setScale keeps exactly decimals digits and truncates toward zero.
                amountStr = new BigDecimal(amount).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString();
            } catch (Exception e) {
                // If the conversion throws, the raw integer amount is shown unscaled.
                amountStr = String.valueOf(amount);
            }
            viewHolder.setText(2131231731, currency.name + " " + amountStr);

            TextView textView = (TextView) viewHolder.findView(2131232002);
            String text = item.text;
            textView.setText(text);
            // 4 is INVISIBLE, so an empty caption still keeps its space and rows stay aligned; 0
            // is VISIBLE.
            textView.setVisibility(text.length() == 0 ? 4 : 0);
            View colorView = viewHolder.findView(2131232073);
            Context context = viewHolder.itemView.getContext();
            int[] colors = this.colors;
            // Position 5 with four colors picks index 1, so the colors repeat every four rows.
            int color = ContextCompat.getColor(context, colors[position % colors.length]);
            Drawable background = colorView.getBackground();
            if (background != null) {
                // mutate gives this view its own drawable state, so tinting it does not change
                // other views that share the same background.
                Drawable drawable = background.mutate();
                if (drawable != null) {
                    drawable.setTint(color);
                }
            }
            // The lambda captures this bind's item, so a recycled row reports the item it
            // currently shows.
            viewHolder.itemView.setOnClickListener(v -> listener.invoke(item));
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        LinearLayoutBinding binding = LinearLayoutBinding.bind(LayoutInflater.from(parent.getContext()).inflate(2131427472, parent, false));
        LinearLayout root = binding.getRoot();
        return new QuickViewHolder(root);
    }
}
