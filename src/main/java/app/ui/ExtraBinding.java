/*
 * Binds the fragment_extra layout and keeps only its ConstraintLayout root, with no child fields.
 * Both inflate overloads end in bind, which just casts the view. A view of another type fails with
 * ClassCastException there.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ExtraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ExtraBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the layout root itself; a non-null parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_extra, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtraBinding bind(@NonNull View view) {
        return new ExtraBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
