/*
 * Binds the detail_item layout, keeping its ConstraintLayout root and six TextView children in
 * final fields. The two inflate overloads create the view tree and hand it to bind. bind can also
 * be called on a view inflated elsewhere. It resolves each child by id and throws on the first
 * absent one. An instance it returns therefore has every field set to a non-null view.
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

public final class DetailItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView batchId;

    @NonNull
    public final TextView cardTotal;

    @NonNull
    public final TextView cashTotal;

    @NonNull
    public final TextView midNumber;

    @NonNull
    public final TextView settlementTime;

    @NonNull
    public final TextView tidNumber;

    /**
     * Plain assignment with no checks; callers outside bind are responsible for passing non-null
     * views.
     */
    public DetailItemBinding(@NonNull ConstraintLayout root, @NonNull TextView batchId, @NonNull TextView cardTotal, @NonNull TextView cashTotal, @NonNull TextView midNumber, @NonNull TextView settlementTime, @NonNull TextView tidNumber) {
        this.root = root;
        this.batchId = batchId;
        this.cardTotal = cardTotal;
        this.cashTotal = cashTotal;
        this.midNumber = midNumber;
        this.settlementTime = settlementTime;
        this.tidNumber = tidNumber;
    }

    @NonNull
    public static DetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root has no parent layout params until the
        // caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root rather than the parent;
        // attaching, if requested, happens on the next step.
        View root = inflater.inflate(R.layout.detail_item, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailItemBinding bind(@NonNull View view) {
        int id;
        // Lookups follow this order: batch_id, card_total, cash_total, mid_number,
        // settlement_time, tid_number; for a layout missing settlement_time, four views are found,
        // the fifth lookup throws naming settlement_time, and tid_number is never searched.
        id = R.id.batch_id;
        TextView batchId = ViewBindings.findChildViewById(view, id);
        if (batchId == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.card_total;
        TextView cardTotal = ViewBindings.findChildViewById(view, id);
        if (cardTotal == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.cash_total;
        TextView cashTotal = ViewBindings.findChildViewById(view, id);
        if (cashTotal == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.mid_number;
        TextView midNumber = ViewBindings.findChildViewById(view, id);
        if (midNumber == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.settlement_time;
        TextView settlementTime = ViewBindings.findChildViewById(view, id);
        if (settlementTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tid_number;
        TextView tidNumber = ViewBindings.findChildViewById(view, id);
        if (tidNumber == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast only after all six children are found, so a non-ConstraintLayout root
        // surfaces as ClassCastException rather than the missing-view error.
        return new DetailItemBinding((ConstraintLayout) view, batchId, cardTotal, cashTotal, midNumber, settlementTime, tidNumber);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
