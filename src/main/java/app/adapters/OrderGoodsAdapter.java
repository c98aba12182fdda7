/*
 * Lists the goods of an order, one row each, showing the name, the unit price prefixed by the
 * stored currency symbol (default "$") and the quantity. The list starts empty and is filled
 * later.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.ui.ItemOrderGoodsBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.brarovik.opc.bean.SenseTimeOrderGoods;
import com.brarovik.util.MMKVHelper;

public final class OrderGoodsAdapter extends BaseQuickAdapter {
    public OrderGoodsAdapter() {
        super(new java.util.ArrayList());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object data) {
        QuickViewHolder viewHolder = (QuickViewHolder) holder;
        SenseTimeOrderGoods item = (SenseTimeOrderGoods) data;
        if (item != null) {
            viewHolder.setText(2131231848, item.getGoodsName());
            String currencySymbol = MMKVHelper.getInstance().getString("key_currency_symbol", "$");
            viewHolder.setText(2131231931, currencySymbol + " " + item.getPrice());
            // A null count is shown as "X 0"; a count of 3 shows "X 3".
            viewHolder.setText(2131231799, "X " + java.util.Objects.toString(item.getCount(), "0"));
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        ConstraintLayout root = ItemOrderGoodsBinding.bind(LayoutInflater.from(context).inflate(2131427476, parent, false)).root;
        return new QuickViewHolder(root);
    }
}
