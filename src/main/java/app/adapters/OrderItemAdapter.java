/*
 * Binds RelatedTransactionGroup entries into order_item cards. Most text and the card icon come
 * from the group's representative record, while the date may come from a member record and the
 * amount comes from getApprovedAmount. PaymentHelper supplies formatting, amount styling and the
 * status view. symbol and precision must be set before binding, since every formatAmount call
 * receives them.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;

import app.ui.OrderItemBinding;

import app.batch2.TransactionRecord;

import app.transaction.model.RelatedTransactionGroup;

import app.sidesheet.PaymentHelper;

import app.keepalive.MoneyUtils;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class OrderItemAdapter extends BaseQuickAdapter {
    public OrderItemAdapter() {
        super(new java.util.ArrayList());
    }

    public String symbol;
    public int precision;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        RelatedTransactionGroup relatedTransactionGroup = (RelatedTransactionGroup) item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (relatedTransactionGroup != null) {
            // Only the final position is given layer_last_card_bg, and all other rows get
            // bg_card_color.
            bindableViewHolder.setBackgroundResource(R.id.view_bg, (position == getItemCount() - 1) ? R.drawable.layer_last_card_bg : R.drawable.bg_card_color);
            List members = relatedTransactionGroup.members;
            String representativeType = relatedTransactionGroup.representative.transactionType;
            // With no members, the representative's date is used. It is also used when the
            // representative's type matches "AuthCompletion" and the group is not voided.
            // Otherwise the date comes from the member that kotlin.collections.CollectionsKt.S picks.
            String transactionDateUi = members.isEmpty() ? relatedTransactionGroup.representative.dateTime : kotlin.text.StringsKt.equals(representativeType != null ? kotlin.text.StringsKt.trim(representativeType).toString() : null, "AuthCompletion", true) && !relatedTransactionGroup.isVoided ? relatedTransactionGroup.representative.dateTime : ((TransactionRecord) kotlin.collections.CollectionsKt.last(members)).dateTime;
            kotlin.Pair formatDateShort = PaymentHelper.formatDateShort(transactionDateUi);
            String str = (String) formatDateShort.getFirst();
            String str2 = (String) formatDateShort.getSecond();
            bindableViewHolder.setText(R.id.tv_index, str);
            bindableViewHolder.setText(R.id.tv_date, str2);
            bindableViewHolder.setText(R.id.tv_card_text, PaymentHelper.normalizeCardPrefix(relatedTransactionGroup.representative.cardLabel));
            // The tag is derived from the representative's transaction type alone, and its status
            // is not consulted here.
            bindableViewHolder.setText(R.id.tv_tag, PaymentHelper.getTransactionTypeLabel(relatedTransactionGroup.representative.transactionType));
            bindableViewHolder.setText(R.id.tv_card_number, PaymentHelper.maskCardDisplay(relatedTransactionGroup.representative.cardScheme, relatedTransactionGroup.representative.cardNumber, relatedTransactionGroup.representative.manualEntry));
            boolean c = PaymentHelper.isRefundTransaction(relatedTransactionGroup.representative);
            TextView textView = (TextView) bindableViewHolder.getView(R.id.tv_amount);
            // The amount is the group's approved total, but the refund flag comes from the
            // representative alone. styleAmountView then adjusts the view using the whole group.
            textView.setText(PaymentHelper.formatAmount(this.symbol, relatedTransactionGroup.getApprovedAmount(), this.precision, c));
            PaymentHelper.styleAmountView(getContext(), textView, relatedTransactionGroup);
            boolean manualEntry = relatedTransactionGroup.representative.manualEntry;
            int iconRes;
            // Manual entries get ic_manual_card. Otherwise the scheme is normalized and mapped to
            // a brand icon, and a null normalized scheme yields resource 0, which clears the image
            // so a recycled row does not keep a previous brand.
            if (manualEntry) {
                iconRes = R.drawable.ic_manual_card;
            } else {
                String scheme = PaymentHelper.normalizeCardScheme(relatedTransactionGroup.representative.cardScheme);
                iconRes = scheme != null ? PaymentHelper.getCardBrandIconRes(scheme) : 0;
            }
            ((ImageView) bindableViewHolder.getView(R.id.iv_card_logo)).setImageResource(iconRes);
            // A 2dp inset, converted to pixels for the adapter's context, pads only brand icons.
            // Manual-entry icons get no padding.
            int padding = manualEntry ? 0 : MoneyUtils.dpToPx(2, getContext());
            bindableViewHolder.getView(R.id.iv_card_logo).setPadding(padding, padding, padding, padding);
            // Status text and appearance are left to PaymentHelper, which receives the whole group
            // rather than a single record.
            PaymentHelper.bindStatusView(getContext(), (TextView) bindableViewHolder.getView(R.id.tv_status), relatedTransactionGroup);
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The view is inflated without attaching it, and the binding's root ConstraintLayout
        // becomes the holder's itemView.
        OrderItemBinding bind = OrderItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_item, viewGroup, false));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bind, "inflate(...)");
        ConstraintLayout constraintLayout = bind.rootView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return new QuickViewHolder(constraintLayout);
    }
}
