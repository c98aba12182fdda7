/*
 * Binds one item_order_goods row holding a goods name, price and count. inflate creates the row,
 * then bind finds the three text views in that order and keeps them with the root in final fields.
 * No data is stored here; callers write text into the fields each time the row shows a new item.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ItemOrderGoodsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView goodsPrice;

    @NonNull
    public final TextView goodsCount;

    public ItemOrderGoodsBinding(@NonNull ConstraintLayout root, @NonNull TextView goodsName, @NonNull TextView goodsPrice, @NonNull TextView goodsCount) {
        this.root = root;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsCount = goodsCount;
    }

    @NonNull
    public static ItemOrderGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not applied until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so bind receives the row root, then adds it only when asked.
        // A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.item_order_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderGoodsBinding bind(@NonNull View view) {
        int id;
        id = R.id.goods_name;
        // The search covers only this row's descendants, so the same goods_name and goods_price
        // ids in item_goods are a separate lookup. The first id not found throws.
        TextView goodsName = ViewBindings.findChildViewById(view, id);
        if (goodsName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.goods_price;
        TextView goodsPrice = ViewBindings.findChildViewById(view, id);
        if (goodsPrice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.goods_count;
        TextView goodsCount = ViewBindings.findChildViewById(view, id);
        if (goodsCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Needs the row's root element to be a ConstraintLayout, or the cast throws.
        return new ItemOrderGoodsBinding((ConstraintLayout) view, goodsName, goodsPrice, goodsCount);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
