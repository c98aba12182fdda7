/*
 * Wraps the activity_multi_pricing_receipt_qr layout so code can reach its QR image, amount text
 * and action button through final fields instead of repeated lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds each child by ID, fails fast if one is
 * absent, and returns a binding that holds the root and the three children.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class MultiPricingReceiptQrBinding implements ViewBinding {
    /**
     * Holds the layout root after bind has cast it; getRoot returns this object.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final TextView amountView;

    @NonNull
    public final Button actionButton;

    /**
     * Stores the views as given and does not check that they sit under root; bind is the path that
     * verifies them.
     */
    public MultiPricingReceiptQrBinding(@NonNull ConstraintLayout root, @NonNull ImageView qrImage, @NonNull TextView amountView, @NonNull Button actionButton) {
        this.root = root;
        this.qrImage = qrImage;
        this.amountView = amountView;
        this.actionButton = actionButton;
    }

    @NonNull
    public static MultiPricingReceiptQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiPricingReceiptQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because LayoutInflater would otherwise return the parent rather
        // than the layout root that bind needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_multi_pricing_receipt_qr, parent, false);
        // Passing true with a null parent fails with a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiPricingReceiptQrBinding bind(@NonNull View view) {
        // Lookups run in field order and the first miss ends binding. If amount_view is absent,
        // qr_image is found, the exception names amount_view, and action_button is never searched.
        int id;
        id = R.id.qr_image;
        ImageView qrImage = ViewBindings.findChildViewById(view, id);
        if (qrImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.amount_view;
        TextView amountView = ViewBindings.findChildViewById(view, id);
        if (amountView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.action_button;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException unless view is a ConstraintLayout, so bind expects
        // the layout root itself.
        return new MultiPricingReceiptQrBinding((ConstraintLayout) view, qrImage, amountView, actionButton);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
