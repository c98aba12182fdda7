/*
 * Lists tip options from TipUiBean items, with the layout, amount scale and display mode fixed at
 * construction. In percent mode each row shows the stored integer as a fixed-point percentage and
 * hides the amount view. Otherwise it shows the raw value through tip_amount_text and, beside it,
 * baseAmount scaled by that value. Every conversion truncates toward zero through
 * RoundingMode.DOWN.
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.R;

import app.payment6.TransactionMenu;

import com.brarovik.opc.bean.TipUiBean;

import java.math.BigDecimal;
import java.math.RoundingMode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class TipItemAdapter extends BaseQuickAdapter {
    public final BigDecimal baseAmount;
    public final int scale;
    public final boolean percentMode;
    public final int layoutRes;

    public TipItemAdapter(BigDecimal baseAmount, int scale, boolean percentMode, int layoutRes) {
        super(new java.util.ArrayList());
        this.baseAmount = baseAmount;
        this.scale = scale;
        this.percentMode = percentMode;
        this.layoutRes = layoutRes;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder bindableViewHolder = (QuickViewHolder) holder;
        TipUiBean tipUiBean = (TipUiBean) item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        if (tipUiBean != null) {
            BigDecimal bigDecimal;
            if (this.percentMode) {
                bigDecimal = new BigDecimal(tipUiBean.getPercentOrAmount());
                // Moving the point left by scale reads the stored long as fixed-point. For
                // example, scale 2 and a stored 1575 give 15.75.
                String plainString = bigDecimal.movePointLeft(this.scale).setScale(this.scale, RoundingMode.DOWN).toPlainString();
                bindableViewHolder.setText(R.id.tv_tip_percent, getContext().getString(R.string.percent_text, plainString));
                bindableViewHolder.setGone(R.id.tv_tip_amount, true);
            } else {
                bindableViewHolder.setText(R.id.tv_tip_percent, getContext().getString(R.string.tip_amount_text, Long.valueOf(tipUiBean.getPercentOrAmount())));
                bigDecimal = new BigDecimal(tipUiBean.getPercentOrAmount());
                // The value is baseAmount times the stored value, shifted left by scale+2 places
                // and then cut to scale decimals. For example, a base of 2000, a value of 15 and
                // scale 2 give 30000, then 3.0000, then 3.00.
                String plainString2 = this.baseAmount.multiply(bigDecimal).movePointLeft(this.scale + 2).setScale(this.scale, RoundingMode.DOWN).toPlainString();
                bindableViewHolder.setText(R.id.tv_tip_amount, getContext().getString(R.string.percent_text, plainString2));
            }
            bindableViewHolder.setText(R.id.tv_tip_desc, tipUiBean.getDesc());
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The row layout comes from layoutRes, and applyPressEffect is attached once when the
        // holder is created rather than on each bind.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNull(inflate);
        TransactionMenu.applyPressEffect(inflate);
        return new QuickViewHolder(inflate);
    }
}
