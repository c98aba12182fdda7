/*
 * Holds an image and two texts from one layout, and bind requires and keeps all three. A missing
 * id throws NullPointerException naming it, and the root must be a ConstraintLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public IconTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root has no layout params until a container adds it.
        return bind(inflater.inflate(2131427441, null, false));
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View view) {
        int id;
        id = 2131231254;
        // The lookup searches below view, and the cast throws ClassCastException if this id
        // belongs to a non-ImageView.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231976;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231977;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The two texts share a type and are passed by position, and the root cast runs only after
        // all three lookups succeed.
        return new IconTextBinding((ConstraintLayout) view, imageView, titleText, subtitleText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
