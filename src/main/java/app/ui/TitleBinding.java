/*
 * Wraps a layout with two texts and exposes only the first, after bind confirms that both ids
 * exist; inflate builds the tree without a parent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only the root and titleText are kept. The second text id must still exist, and the root must be a
 * ConstraintLayout.
 */
public final class TitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    public TitleBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView titleText
    ) {
        this.root = root;
        this.titleText = titleText;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427438, null, false));
    }

    @NonNull
    public static TitleBinding bind(@NonNull View view) {
        int id;
        id = 2131232019;
        // This id is looked up first, so when both ids are missing the exception names this one.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232023;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast only after both texts are found, so a wrong root type surfaces at this
        // step.
        ConstraintLayout root = (ConstraintLayout) view;

        return new TitleBinding(root, titleText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
