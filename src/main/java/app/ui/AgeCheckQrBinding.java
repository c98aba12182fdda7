/*
 * Binds the activity_age_check_qr layout to its root, a QR image view and an action button.
 * inflate creates the tree and bind finds both children by id, throwing a NullPointerException
 * with the resource name of the first missing one.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class AgeCheckQrBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final Button actionButton;

    public AgeCheckQrBinding(@NonNull ConstraintLayout root, @NonNull ImageView qrImage, @NonNull Button actionButton) {
        this.root = root;
        this.qrImage = qrImage;
        this.actionButton = actionButton;
    }

    @NonNull
    public static AgeCheckQrBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgeCheckQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_age_check_qr, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgeCheckQrBinding bind(@NonNull View view) {
        int id;
        id = R.id.qr_image;
        ImageView qrImage = ViewBindings.findChildViewById(view, id);
        if (qrImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.action_button;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Both children are checked before the root cast, so a wrong root type shows up as
        // ClassCastException only when the layout has both ids.
        return new AgeCheckQrBinding((ConstraintLayout) view, qrImage, actionButton);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
