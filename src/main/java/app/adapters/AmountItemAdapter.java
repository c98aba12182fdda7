/*
 * Binds TransactionRecord rows into the amount_item card layout for a RecyclerView list.
 * onCreateViewHolder inflates and wraps the card, and onBindViewHolder fills in date, time, card
 * label, void tag and a signed amount, using PaymentHelper for all formatting. The public fields
 * symbol, precision and overrideAmounts are shared by every row and must be assigned before the
 * first bind. A null overrideAmounts makes every bind of a non-null item throw.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;

import app.ui.AmountItemBinding;

import app.batch2.TransactionRecord;

import app.sidesheet.PaymentHelper;

import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class AmountItemAdapter extends BaseQuickAdapter {
    public AmountItemAdapter() {
        super(new java.util.ArrayList());
    }

    /**
     * Currency symbol and decimal count, passed unchanged to PaymentHelper.formatAmount for every
     * row.
     */
    public String symbol;
    public int precision;
    /**
     * Keyed by TransactionRecord.id. A non-null Long found here replaces the record's own amount
     * string.
     */
    public Map overrideAmounts;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        TransactionRecord transactionRecord = (TransactionRecord) item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (transactionRecord != null) {
            // Only the final position gets layer_last_card_bg, and all others get bg_card_color.
            // In a one-item list, row 0 is both first and last, so it takes the last-card
            // drawable.
            bindableViewHolder.setBackgroundResource(R.id.view_bg, (position == getItemCount() - 1) ? R.drawable.layer_last_card_bg : R.drawable.bg_card_color);
            kotlin.Pair formatDateShort = PaymentHelper.formatDateShort(transactionRecord.dateTime);
            String dateText = (String) formatDateShort.getFirst();
            String timeText = (String) formatDateShort.getSecond();
            bindableViewHolder.setText(R.id.tv_index, dateText);
            bindableViewHolder.setText(R.id.tv_date, timeText);
            bindableViewHolder.setText(R.id.tv_card_text, PaymentHelper.normalizeCardPrefix(transactionRecord.cardLabel));
            bindableViewHolder.setText(R.id.tv_tag, PaymentHelper.getVoidLabel(transactionRecord.transactionType, transactionRecord.transactionStatus));
            boolean refund = PaymentHelper.isRefundTransaction(transactionRecord);
            // The amount is chosen in order. An override for this id wins. Otherwise the record's
            // string is parsed as a whole number, so "1250" gives 1250, while "12.50" or a null
            // amount gives null, which is shown as 0 below.
            Long amount = (Long) this.overrideAmounts.get(transactionRecord.id);
            Long parsed = null;
            if (amount == null) {
               
                if (transactionRecord.amount != null)
                   parsed = kotlin.text.StringsKt.toLongOrNull(transactionRecord.amount);

                amount = parsed;
            }
            // The same refund flag sets formatAmount's refund handling and, on the next line, the
            // red or black text color.
            bindableViewHolder.setText(R.id.tv_amount, PaymentHelper.formatAmount(this.symbol, amount != null ? amount : 0, this.precision, refund));
            ((TextView) bindableViewHolder.getView(R.id.tv_amount)).setTextColor(androidx.core.content.ContextCompat.getColor(bindableViewHolder.itemView.getContext(), refund ? R.color.red_text : R.color.black));
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflating with attachToRoot false leaves attaching to the RecyclerView. The binding's
        // root ConstraintLayout becomes the holder's itemView.
        AmountItemBinding bind = AmountItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.amount_item, viewGroup, false));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bind, "inflate(...)");
        ConstraintLayout constraintLayout = bind.rootView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return new QuickViewHolder(constraintLayout);
    }
}
