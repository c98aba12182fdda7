/*
 * Wraps a layout whose whole root is one TextView; there are no child lookups, so bind only casts
 * the root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SimpleTextBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public SimpleTextBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached and has no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.simple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View view) {
        // No id is checked here; any root that is not a TextView throws ClassCastException instead
        // of a missing-view error.
        return new SimpleTextBinding((TextView) view);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }
}
