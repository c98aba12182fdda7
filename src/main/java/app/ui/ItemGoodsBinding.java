/*
 * Binds one item_goods row. It resolves the image, promotion text, name, price and original price
 * views once in bind and keeps them in final fields for the life of the row view. inflate creates
 * the row and passes it to bind; bind alone can wrap a row view that already exists. Any missing
 * id fails at once with a NullPointerException that names the resource.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ItemGoodsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView goodsImage;

    @NonNull
    public final TextView promoText;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView goodsPrice;

    @NonNull
    public final TextView goodsOriginalPrice;

    public ItemGoodsBinding(@NonNull ConstraintLayout root, @NonNull ImageView goodsImage, @NonNull TextView promoText, @NonNull TextView goodsName, @NonNull TextView goodsPrice, @NonNull TextView goodsOriginalPrice) {
        this.root = root;
        this.goodsImage = goodsImage;
        this.promoText = promoText;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsOriginalPrice = goodsOriginalPrice;
    }

    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // Makes a detached row. Without a parent, the root's layout_ attributes are not turned
        // into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build fitting layout params while keeping the row
        // unattached. A RecyclerView, for one, attaches row views itself, so rows for it take
        // attachToParent false.
        View root = inflater.inflate(R.layout.item_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGoodsBinding bind(@NonNull View view) {
        int id;
        id = R.id.goods_image;
        // The generic lookup takes its type from the variable. A view with this id that is not an
        // ImageView throws ClassCastException here, not the null check below.
        ImageView goodsImage = ViewBindings.findChildViewById(view, id);
        if (goodsImage == null) {
            // The message carries the full resource name in package:type/entry form, for example
            // ending in id/goods_image, which shows which id the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.promo_text;
        TextView promoText = ViewBindings.findChildViewById(view, id);
        if (promoText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.goods_name;
        TextView goodsName = ViewBindings.findChildViewById(view, id);
        if (goodsName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.goods_price;
        TextView goodsPrice = ViewBindings.findChildViewById(view, id);
        if (goodsPrice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.goods_original_price;
        TextView goodsOriginalPrice = ViewBindings.findChildViewById(view, id);
        if (goodsOriginalPrice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast needs the row's root element to be a ConstraintLayout.
        return new ItemGoodsBinding((ConstraintLayout) view, goodsImage, promoText, goodsName, goodsPrice, goodsOriginalPrice);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
