/*
 * Holds typed references to the views of the transaction_item layout, so a list row can set its
 * card brand image, amount, card number, card text, date, index, tag and background without
 * looking each view up again. inflate builds the layout and hands its root to bind. bind finds
 * each required child by id in a fixed order, throws a NullPointerException naming the first one
 * that is absent, and casts the root to ConstraintLayout. The constructor only stores what bind
 * found, and getRoot returns that same root.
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

public final class TransactionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCardBrand;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvCardNumber;

    @NonNull
    public final TextView tvCardText;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvTag;

    /**
     * Typed as a plain View, so any view class carrying this id satisfies bind.
     */
    @NonNull
    public final View viewBg;

    public TransactionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCardBrand, @NonNull TextView tvAmount, @NonNull TextView tvCardNumber, @NonNull TextView tvCardText, @NonNull TextView tvDate, @NonNull TextView tvIndex, @NonNull TextView tvTag, @NonNull View viewBg) {
        this.rootView = rootView;
        this.ivCardBrand = ivCardBrand;
        this.tvAmount = tvAmount;
        this.tvCardNumber = tvCardNumber;
        this.tvCardText = tvCardText;
        this.tvDate = tvDate;
        this.tvIndex = tvIndex;
        this.tvTag = tvTag;
        this.viewBg = viewBg;
    }

    @NonNull
    public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated with no parent, so layout params a parent would generate are not
        // applied, and the caller must place the view in a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards, so the binding's root is
        // the inflated layout rather than the parent; attachToParent true therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.transaction_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionItemBinding bind(@NonNull View view) {
        // One id variable is reused, so each failure message names the id that was just looked up.
        int id;
        id = R.id.iv_card_brand;
        // findChildViewById searches beneath the root, and a null result means the layout has no
        // view with that id.
        ImageView ivCardBrand = ViewBindings.findChildViewById(view, id);
        if (ivCardBrand == null) {
            // getResourceName gives the full package:type/entry name of the id, so the message
            // points straight at the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_amount;
        TextView tvAmount = ViewBindings.findChildViewById(view, id);
        if (tvAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_number;
        TextView tvCardNumber = ViewBindings.findChildViewById(view, id);
        if (tvCardNumber == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_card_text;
        TextView tvCardText = ViewBindings.findChildViewById(view, id);
        if (tvCardText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_date;
        TextView tvDate = ViewBindings.findChildViewById(view, id);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_index;
        TextView tvIndex = ViewBindings.findChildViewById(view, id);
        if (tvIndex == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_tag;
        TextView tvTag = ViewBindings.findChildViewById(view, id);
        if (tvTag == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.view_bg;
        View viewBg = ViewBindings.findChildViewById(view, id);
        if (viewBg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast requires the bound view to be a ConstraintLayout, and it runs only after all
        // eight children were found, so a wrong root type fails here with ClassCastException.
        return new TransactionItemBinding((ConstraintLayout) view, ivCardBrand, tvAmount, tvCardNumber, tvCardText, tvDate, tvIndex, tvTag, viewBg);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
