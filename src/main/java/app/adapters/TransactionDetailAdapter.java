/*
 * Binds a BatchDetail into the batch header card: the batch id, settlement time, MID and TID
 * through string templates, and the card and cash net totals. Missing text fields and a missing
 * settlement time become empty strings rather than "null". Amounts use the adapter's currency and
 * scale, which must be set before binding.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;
import app.ui.DetailItemBinding;
import app.sidesheet.PaymentHelper;
import app.transaction.model.BatchDetail;
import app.transaction.model.StaffedBatchSummaryUi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TransactionDetailAdapter extends BaseQuickAdapter {
    public TransactionDetailAdapter() {
        super(new java.util.ArrayList());
    }

    /**
     * Shared by the card and cash totals below; the owner sets them before binding.
     */
    public String currency;
    public int scale;

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        DetailItemBinding binding = DetailItemBinding.bind(from.inflate(R.layout.detail_item, parent, false));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new QuickViewHolder(root);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        BatchDetail batchDetail = (BatchDetail) item;
        Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (batchDetail == null) {
            return;
        }
        Context context = getContext();
        StaffedBatchSummaryUi summary = batchDetail.summary;
        String batchId = summary.batchId;
        // A null batch id appears as an empty value inside the template instead of the word null.
        if (batchId == null) {
            batchId = "";
        }
        bindableViewHolder.setText(R.id.batch_id, context.getString(R.string.batch_id_template, batchId));
        Long settledAt = batchDetail.settledAt;
        String settledText = null;
        if (settledAt != null) {
            long settledMillis = settledAt.longValue();
            // settledAt is read as epoch milliseconds and shown in the device's default time zone,
            // with US-English month names and a 12-hour clock.
            settledText = new SimpleDateFormat("MMM d, yyyy, h:mm a", Locale.US).format(new Date(settledMillis));
            Intrinsics.checkNotNullExpressionValue(settledText, "format(...)");
        }
        // A null settledAt leaves the time view empty.
        if (settledText == null) {
            settledText = "";
        }
        bindableViewHolder.setText(R.id.settlement_time, settledText);
        Context context2 = getContext();
        String mid = summary.mid;
        if (mid == null) {
            mid = "";
        }
        bindableViewHolder.setText(R.id.mid_number, context2.getString(R.string.batch_mid_template, mid));
        Context context3 = getContext();
        String tid = summary.tid;
        // The TID gets the same null-to-empty treatment as the batch id and MID.
        bindableViewHolder.setText(R.id.tid_number, context3.getString(R.string.batch_tid_template, tid != null ? tid : ""));
        String cardCurrency = this.currency;
        int cardScale = this.scale;
        // cardNetAmount is the card summary's getTotalAmount from buildBatchStats, and the
        // negative flag follows its sign.
        long cardNetAmount = summary.cardNetAmount;
        bindableViewHolder.setText(R.id.card_total, PaymentHelper.formatAmount(cardCurrency, cardNetAmount, cardScale, cardNetAmount < 0));
        String cashCurrency = this.currency;
        int cashScale = this.scale;
        long cashNetAmount = summary.cashNetAmount;
        // The cash total uses the same currency and scale as the card total, with its own sign
        // deciding the negative flag.
        bindableViewHolder.setText(R.id.cash_total, PaymentHelper.formatAmount(cashCurrency, cashNetAmount, cashScale, cashNetAmount < 0));
    }
}
