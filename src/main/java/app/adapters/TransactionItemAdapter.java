/*
 * Binds TransactionItem entries into transaction_item cards showing date, time, card label, void
 * tag, masked card number, a colored amount and a card brand icon. Values are read straight from
 * each item, with PaymentHelper handling formatting, masking and the refund decision. symbol and
 * precision must be set before binding, since every amount is formatted with them.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;

import app.ui.TransactionItemBinding;

import app.keepalive.MoneyUtils;

import app.sidesheet.PaymentHelper;

import app.transaction.model.TransactionItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class TransactionItemAdapter extends BaseQuickAdapter {
    public TransactionItemAdapter() {
        super(new java.util.ArrayList());
    }

    public String symbol;
    public int precision;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        TransactionItem transactionItem = (TransactionItem) item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (transactionItem != null) {
            // Only the final row takes layer_last_card_bg, so in a one-item list that single row
            // gets it.
            bindableViewHolder.setBackgroundResource(R.id.view_bg, (position == getItemCount() - 1) ? R.drawable.layer_last_card_bg : R.drawable.bg_card_color);
            kotlin.Pair formatDateShort = PaymentHelper.formatDateShort(transactionItem.dateTime);
            String dateText = (String) formatDateShort.getFirst();
            String timeText = (String) formatDateShort.getSecond();
            bindableViewHolder.setText(R.id.tv_index, dateText);
            bindableViewHolder.setText(R.id.tv_date, timeText);
            // A null label is shown as an empty string, which still overwrites any text left by a
            // recycled row.
            String cardLabel = transactionItem.cardLabel;
            if (cardLabel == null) {
                cardLabel = "";
            }
            bindableViewHolder.setText(R.id.tv_card_text, cardLabel);
            final String transactionType = transactionItem.transactionType;
            final String transactionStatus = transactionItem.transactionStatus;
            bindableViewHolder.setText(R.id.tv_tag, PaymentHelper.getVoidLabel(transactionType, transactionStatus));
            final String cardScheme = transactionItem.cardScheme;
            final String cardNumber = transactionItem.cardNumber;
            final boolean manualEntry = transactionItem.manualEntry;
            bindableViewHolder.setText(R.id.tv_card_number, PaymentHelper.maskCardDisplay(cardScheme, cardNumber, manualEntry));
            // Refund status is decided from the type and status strings. The result drives both
            // the red or black color and formatAmount's refund flag.
            boolean refund = PaymentHelper.isRefundType(transactionType, transactionStatus);
            ((TextView) bindableViewHolder.getView(R.id.tv_amount)).setTextColor(androidx.core.content.ContextCompat.getColor(bindableViewHolder.itemView.getContext(), refund ? R.color.red_text : R.color.black));
            // The amount is passed as stored, with no override map or string parsing involved.
            bindableViewHolder.setText(R.id.tv_amount, PaymentHelper.formatAmount(this.symbol, transactionItem.amount, this.precision, refund));
            int iconRes;
            // Manual entry shows ic_manual_card without padding. Otherwise the normalized scheme
            // picks a brand icon, and a null scheme gives resource 0, which clears any icon left
            // on a recycled row.
            if (manualEntry) {
                iconRes = R.drawable.ic_manual_card;
            } else {
                String scheme = PaymentHelper.normalizeCardScheme(cardScheme);
                iconRes = scheme != null ? PaymentHelper.getCardBrandIconRes(scheme) : 0;
            }
            ((ImageView) bindableViewHolder.getView(R.id.iv_card_brand)).setImageResource(iconRes);
            // The 2dp inset is converted to pixels with MoneyUtils.dpToPx using the adapter's
            // context.
            int padding = manualEntry ? 0 : MoneyUtils.dpToPx(2, getContext());
            bindableViewHolder.getView(R.id.iv_card_brand).setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The view is inflated with attachToRoot false, and the RecyclerView attaches the returned
        // holder's root itself.
        TransactionItemBinding bind = TransactionItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transaction_item, viewGroup, false));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bind, "inflate(...)");
        ConstraintLayout constraintLayout = bind.rootView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return new QuickViewHolder(constraintLayout);
    }
}
