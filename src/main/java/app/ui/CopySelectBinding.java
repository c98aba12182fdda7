/*
 * Wraps the copy_select layout as a ConstraintLayout root plus four Button children, obtained by
 * inflating the layout or by binding an existing view. Inflation always goes through bind, which
 * resolves the buttons by id in a fixed order and throws on the first one absent. A returned
 * binding therefore never holds a null button.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class CopySelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button customerButton;

    @NonNull
    public final Button merchantButton;

    @NonNull
    public final Button bothButton;

    @NonNull
    public final Button cancelButton;

    /**
     * Assigns the four buttons without validation; only the bind path guarantees they are non-null
     * and came from the same view tree.
     */
    public CopySelectBinding(@NonNull ConstraintLayout root, @NonNull Button customerButton, @NonNull Button merchantButton, @NonNull Button bothButton, @NonNull Button cancelButton) {
        this.root = root;
        this.customerButton = customerButton;
        this.merchantButton = merchantButton;
        this.bothButton = bothButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public static CopySelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached root with no parent layout params; the caller must attach getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CopySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects; a
        // non-null parent only provides layout params.
        View root = inflater.inflate(R.layout.copy_select, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CopySelectBinding bind(@NonNull View view) {
        int id;
        // Buttons are resolved as customer, merchant, both, cancel; the resource name for the
        // message is looked up only when a button is missing.
        id = R.id.customer_button;
        Button customerButton = ViewBindings.findChildViewById(view, id);
        if (customerButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.merchant_button;
        Button merchantButton = ViewBindings.findChildViewById(view, id);
        if (merchantButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.both_button;
        Button bothButton = ViewBindings.findChildViewById(view, id);
        if (bothButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.cancel_button;
        Button cancelButton = ViewBindings.findChildViewById(view, id);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The ConstraintLayout cast comes last, so a root of another type fails with
        // ClassCastException only once all four buttons have been found.
        return new CopySelectBinding((ConstraintLayout) view, customerButton, merchantButton, bothButton, cancelButton);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
