/*
 * Shows a one-row summary of a single order: the total item count, the activity amount and the
 * actual amount. Each amount is prefixed with the currency symbol stored under
 * key_currency_symbol, or "$". The order is both the adapter's only data item and a field, so the
 * row reads its amounts from the bound item and its count from the field.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.ui.ItemOrderBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import com.brarovik.opc.bean.SenseTimeOrder;
import com.brarovik.opc.bean.SenseTimeOrderGoods;
import com.brarovik.util.MMKVHelper;

import java.util.Iterator;

public final class OrderAdapter extends BaseQuickAdapter {
    public final SenseTimeOrder order;

    public OrderAdapter(SenseTimeOrder order) {
        // The data list holds just this order, so the adapter has exactly one row.
        super(Collections.singletonList(order));
        this.order = order;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object data) {
        QuickViewHolder viewHolder = (QuickViewHolder) holder;
        SenseTimeOrder item = (SenseTimeOrder) data;
        if (item != null) {
            // Total quantity over all goods of the adapter's order; a missing count counts as 0.
            Iterator<SenseTimeOrderGoods> iterator = this.order.getGoodsInfoList().iterator();
            int totalCount = 0;
            while (iterator.hasNext()) {
                Integer count = iterator.next().getCount();
                totalCount += count != null ? count.intValue() : 0;
            }
            viewHolder.setText(2131232031, String.valueOf(totalCount));
            String currencySymbol = MMKVHelper.getInstance().getString("key_currency_symbol", "$");
            viewHolder.setText(2131231818, currencySymbol + " " + item.getActivityMoney());
            String actualCurrencySymbol = MMKVHelper.getInstance().getString("key_currency_symbol", "$");
            viewHolder.setText(2131232028, actualCurrencySymbol + " " + item.getActualMoney());
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        ConstraintLayout root = ItemOrderBinding.bind(LayoutInflater.from(context).inflate(2131427477, parent, false)).root;
        return new QuickViewHolder(root);
    }
}
