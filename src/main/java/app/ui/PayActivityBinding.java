/*
 * Binds the activity_pay layout, exposing two image views, four text views and two buttons as
 * final fields alongside the root. inflate creates the tree and calls bind. bind finds each of the
 * eight children by ID beneath the root and stops with a NullPointerException at the first missing
 * one. The root is stored under two field names that refer to one object.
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

public final class PayActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the cast layout root.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /** The same root view, under the name CaltaLixPayActivity reads. */
    public final ConstraintLayout root;

    /**
     * qrCodeImage and qrImageView come from distinct IDs, so the layout must contain both image
     * views for bind to succeed.
     */
    @NonNull
    public final ImageView qrCodeImage;

    @NonNull
    public final ImageView qrImageView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView tvClock;

    @NonNull
    public final TextView tvSn;

    @NonNull
    public final TextView tvAmount;

    /**
     * btnCancel and button are bound from separate IDs, and both are required.
     */
    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button button;

    public PayActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView qrCodeImage, @NonNull ImageView qrImageView, @NonNull TextView messageText, @NonNull TextView tvClock, @NonNull TextView tvSn, @NonNull TextView tvAmount, @NonNull Button btnCancel, @NonNull Button button) {
        this.rootView = rootView;
        // root has no @NonNull annotation, but it is set from the same non-null argument as
        // rootView, so it is never null after construction.
        this.root = rootView;
        this.qrCodeImage = qrCodeImage;
        this.qrImageView = qrImageView;
        this.messageText = messageText;
        this.tvClock = tvClock;
        this.tvSn = tvSn;
        this.tvAmount = tvAmount;
        this.btnCancel = btnCancel;
        this.button = button;
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params for the root, so its layout_width and
        // layout_height are dropped until it is attached elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than the parent; a
        // parent, when given, still shapes the layout params.
        View root = inflater.inflate(R.layout.activity_pay, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayActivityBinding bind(@NonNull View view) {
        // If view is not a ViewGroup, the lookups below come back null, so the first one already
        // throws.
        int id;
        id = R.id.qr_code_image;
        ImageView qrCodeImage = ViewBindings.findChildViewById(view, id);
        if (qrCodeImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_image_view;
        ImageView qrImageView = ViewBindings.findChildViewById(view, id);
        if (qrImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.message_text;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_clock;
        TextView tvClock = ViewBindings.findChildViewById(view, id);
        if (tvClock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_sn;
        TextView tvSn = ViewBindings.findChildViewById(view, id);
        if (tvSn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_amount;
        TextView tvAmount = ViewBindings.findChildViewById(view, id);
        if (tvAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_cancel;
        Button btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The generic button ID is searched only within this view tree, so the same ID used in
        // other layouts does not interfere.
        id = R.id.button;
        Button button = ViewBindings.findChildViewById(view, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // ClassCastException is thrown here if view is not a ConstraintLayout; otherwise the same
        // object fills both root fields.
        return new PayActivityBinding((ConstraintLayout) view, qrCodeImage, qrImageView, messageText, tvClock, tvSn, tvAmount, btnCancel, button);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
