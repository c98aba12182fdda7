/*
 * Binds the summary_item layout, requiring four text views, captured_fee_amount,
 * surcharge_fee_amount, tip_fee_amount and total_amount, below a ConstraintLayout root. bind looks
 * them up in that order and throws a NullPointerException naming the first absent id. The root
 * cast runs only after all four are found.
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

public final class SummaryItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView capturedFeeAmount;

    @NonNull
    public final TextView surchargeFeeAmount;

    @NonNull
    public final TextView tipFeeAmount;

    @NonNull
    public final TextView totalAmount;

    public SummaryItemBinding(@NonNull ConstraintLayout root, @NonNull TextView capturedFeeAmount, @NonNull TextView surchargeFeeAmount, @NonNull TextView tipFeeAmount, @NonNull TextView totalAmount) {
        this.root = root;
        this.capturedFeeAmount = capturedFeeAmount;
        this.surchargeFeeAmount = surchargeFeeAmount;
        this.tipFeeAmount = tipFeeAmount;
        this.totalAmount = totalAmount;
    }

    @NonNull
    public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back without a parent and without container LayoutParams; the caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The same layout is inflated by SummaryItemBinding2, whose bind demands ten more ids;
        // this class checks only these four, so it can bind summary_item where the other would
        // throw.
        View root = inflater.inflate(R.layout.summary_item, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryItemBinding bind(@NonNull View view) {
        int id;
        id = R.id.captured_fee_amount;
        // A captured_fee_amount view that is not a TextView throws ClassCastException on this
        // assignment, not the missing-view error.
        TextView capturedFeeAmount = ViewBindings.findChildViewById(view, id);
        if (capturedFeeAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.surcharge_fee_amount;
        TextView surchargeFeeAmount = ViewBindings.findChildViewById(view, id);
        if (surchargeFeeAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tip_fee_amount;
        TextView tipFeeAmount = ViewBindings.findChildViewById(view, id);
        if (tipFeeAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.total_amount;
        TextView totalAmount = ViewBindings.findChildViewById(view, id);
        if (totalAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Reaching this line means all four fee and total views were found; the ConstraintLayout
        // cast is the last check.
        return new SummaryItemBinding((ConstraintLayout) view, capturedFeeAmount, surchargeFeeAmount, tipFeeAmount, totalAmount);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
