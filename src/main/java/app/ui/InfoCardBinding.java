/*
 * Binds a layout with a group, an image and three texts kept as fields, after bind has checked ten
 * child ids in a fixed order. Five ids are only required: two accept any view type, one must be an
 * ImageView and two must be TextViews. inflate creates the tree with no parent, and the final cast
 * makes a ConstraintLayout root mandatory.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Group group;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    public InfoCardBinding(
            @NonNull ConstraintLayout root,
            @NonNull Group group,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView descriptionText
    ) {
        this.root = root;
        this.group = group;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static InfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427435, null, false));
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View view) {
        int id;
        id = 2131230854;
        // This is an untyped check: any view under this id satisfies it, and the next check works
        // the same way.
        if (ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231053;
        if (ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231168;
        Group group = (Group) ViewBindings.findChildViewById(view, id);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231215;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231243;
        // The ImageView cast runs and the result is null-checked, but the view is not kept.
        if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231871;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231906;
        // This TextView and the one checked after subtitleText are required but left out of the
        // binding.
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231929;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231930;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231988;
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The three TextViews share a type and go in by position, so their order here decides
        // which field each lands in.
        return new InfoCardBinding((ConstraintLayout) view, group, imageView, titleText, subtitleText, descriptionText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
