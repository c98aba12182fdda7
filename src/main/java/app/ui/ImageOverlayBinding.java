/*
 * Wraps a layout with a single image. inflate builds it without a parent, and bind requires that
 * one ImageView and a ConstraintLayout root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    public ImageOverlayBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView imageView
    ) {
        this.root = root;
        this.imageView = imageView;
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427439, null, false));
    }

    @NonNull
    public static ImageOverlayBinding bind(@NonNull View view) {
        int id;
        // If the id is absent, the exception text carries its resource name as read from the
        // view's own resources.
        id = 2131231239;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return new ImageOverlayBinding((ConstraintLayout) view, imageView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
