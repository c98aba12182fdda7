/*
 * Binds one item_order row made of a total count, a promotion text and an actual-money text.
 * inflate creates the view tree and bind resolves the three text views in order before storing
 * them in final fields. The resulting binding is read by whoever fills the row; it keeps no state
 * beyond these view references.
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

public final class ItemOrderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView orderTotalCount;

    @NonNull
    public final TextView promoText;

    @NonNull
    public final TextView orderActualMoney;

    public ItemOrderBinding(@NonNull ConstraintLayout root, @NonNull TextView orderTotalCount, @NonNull TextView promoText, @NonNull TextView orderActualMoney) {
        this.root = root;
        this.orderTotalCount = orderTotalCount;
        this.promoText = promoText;
        this.orderActualMoney = orderActualMoney;
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // A detached root with no parent layout params; the caller attaches it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches by hand only on request, so bind always gets this
        // layout's root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderBinding bind(@NonNull View view) {
        int id;
        id = R.id.order_total_count;
        // Lookups run in declared order and the first missing id throws. The search is limited to
        // this row's subtree, so item_goods using the same promo_text id does not clash with it.
        TextView orderTotalCount = ViewBindings.findChildViewById(view, id);
        if (orderTotalCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.promo_text;
        TextView promoText = ViewBindings.findChildViewById(view, id);
        if (promoText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.order_actual_money;
        TextView orderActualMoney = ViewBindings.findChildViewById(view, id);
        if (orderActualMoney == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Throws ClassCastException if the root element is not a ConstraintLayout.
        return new ItemOrderBinding((ConstraintLayout) view, orderTotalCount, promoText, orderActualMoney);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
