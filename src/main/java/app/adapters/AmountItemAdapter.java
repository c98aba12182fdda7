package app.adapters;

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

/**
 * overrideAmounts must be set before the first bind, because it is read for every row.
 */
public final class AmountItemAdapter extends p1.b_2 {
    public String symbol;
    public int precision;
    public Map overrideAmounts;

    @Override
    public final void c(RecyclerView.ViewHolder holder, int i10, Object item) {
        s1.a_2 bindableViewHolder = (s1.a_2) holder;
        TransactionRecord transactionRecord = (TransactionRecord) item;
        c7.h_2.f(bindableViewHolder, "holder");
        if (transactionRecord != null) {
            bindableViewHolder.b(R.id.view_bg, (i10 == getItemCount() - 1) ? R.drawable.layer_last_card_bg : R.drawable.bg_card_color);
            N6.h_2 formatDateShort = PaymentHelper.formatDateShort(transactionRecord.dateTime);
            String str2 = (String) formatDateShort.b;
            String str3 = (String) formatDateShort.c;
            bindableViewHolder.d(R.id.tv_index, str2);
            bindableViewHolder.d(R.id.tv_date, str3);
            bindableViewHolder.d(R.id.tv_card_text, PaymentHelper.normalizeCardPrefix(transactionRecord.cardLabel));
            bindableViewHolder.d(R.id.tv_tag, PaymentHelper.getVoidLabel(transactionRecord.transactionType, transactionRecord.transactionStatus));
            boolean c = PaymentHelper.isRefundTransaction(transactionRecord);
            // An override for the record's id wins over the record's own amount.
            Long l = (Long) this.overrideAmounts.get(transactionRecord.id);
            Long parsed = null;
            // With no override, the record's amount string is parsed. A null amount skips parsing.
            if (l == null) {
               
                if (transactionRecord.amount != null)
                   parsed = j7.m_2.E(transactionRecord.amount);

                l = parsed;
            }
            // If neither an override nor a parsed value exists, 0 is shown.
            bindableViewHolder.d(R.id.tv_amount, PaymentHelper.formatAmount(this.symbol, l != null ? l : 0, this.precision, c));
            ((TextView) bindableViewHolder.a(R.id.tv_amount)).setTextColor(C.b_2.a(bindableViewHolder.itemView.getContext(), c ? R.color.red_text : R.color.black));
        }
    }

    @Override
    public final s1.a_2 d(Context context, ViewGroup viewGroup) {
        c7.h_2.f(viewGroup, "parent");
        AmountItemBinding bind = AmountItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.amount_item, viewGroup, false));
        c7.h_2.e(bind, "inflate(...)");
        ConstraintLayout constraintLayout = bind.rootView;
        c7.h_2.e(constraintLayout, "getRoot(...)");
        return new s1.a_2(constraintLayout);
    }
}
