package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;
import app.ui.DetailItemBinding;
import app.sidesheet.PaymentHelper;
import app.transaction.model.StaffedBatchSummaryUi;
import app.transaction.model.TransactionType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The batch screen's header row: the one StaffedBatchSummaryUi of BatchDetail.summary (batch id,
 * MID, TID, card and cash net totals), laid out as the batch history's cards. action is the
 * operation the screen was opened for; symbol and precision are set from the batch's currency.
 */
public final class SummaryAdapter2 extends BaseQuickAdapter {
    public final TransactionType action;
    public String symbol = "$";
    public int precision = 2;

    public SummaryAdapter2(TransactionType action) {
        super(new java.util.ArrayList());
        this.action = action;
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        DetailItemBinding binding = DetailItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item, parent, false));
        return new QuickViewHolder(binding.root);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder viewHolder = (QuickViewHolder) holder;
        StaffedBatchSummaryUi summary = (StaffedBatchSummaryUi) item;
        if (summary == null) {
            return;
        }
        Context context = getContext();
        // Null ids become "" so the templates show an empty value instead of the text "null".
        viewHolder.setText(R.id.batch_id, context.getString(R.string.batch_id_template, summary.batchId != null ? summary.batchId : ""));
        viewHolder.setText(R.id.settlement_time, "");
        viewHolder.setText(R.id.mid_number, context.getString(R.string.batch_mid_template, summary.mid != null ? summary.mid : ""));
        viewHolder.setText(R.id.tid_number, context.getString(R.string.batch_tid_template, summary.tid != null ? summary.tid : ""));
        viewHolder.setText(R.id.card_total, PaymentHelper.formatAmount(symbol, summary.cardNetAmount, precision, summary.cardNetAmount < 0));
        viewHolder.setText(R.id.cash_total, PaymentHelper.formatAmount(symbol, summary.cashNetAmount, precision, summary.cashNetAmount < 0));
    }
}
