/*
 * Binds the fragment_receipt_countdown layout, keeping its ConstraintLayout root and a single
 * ImageView found by id. Both inflate overloads funnel into bind, so any returned instance has a
 * non-null icon.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class FragmentReceiptCountdownBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    public FragmentReceiptCountdownBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    @NonNull
    public static FragmentReceiptCountdownBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReceiptCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the layout root; a true attachToParent with a null
        // parent throws NullPointerException on the next step.
        View root = inflater.inflate(R.layout.fragment_receipt_countdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReceiptCountdownBinding bind(@NonNull View view) {
        int id;
        id = R.id.icon;
        // The only lookup; if icon is absent, bind throws a NullPointerException naming it before
        // the root cast is reached.
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new FragmentReceiptCountdownBinding((ConstraintLayout) view, icon);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
