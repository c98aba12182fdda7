/*
 * Binds a layout with a button, an icon, a list and one extra text. It offers two ways to inflate,
 * and both pass the tree to the one bind step. The three-argument inflate lets the caller supply a
 * parent for layout params and choose whether to attach. bind checks four child ids and casts the
 * root to ConstraintLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Keeps the root, a button, an image and a list.
 */
public final class ButtonListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView recyclerList;

    public ButtonListBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button actionButton,
            @NonNull ImageView iconImage,
            @NonNull RecyclerView recyclerList
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.recyclerList = recyclerList;
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427433, null, false));
    }

    /** The form BaseFragment inflates its page with. */
    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false returns the new root rather than the parent,
        // so bind receives the layout's own root while the parent still supplies its layout
        // params.
        View root = inflater.inflate(2131427433, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation puts the view in the parent just as the inflater
            // would, yet keeps the local variable pointing at the inflated root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View view) {
        int id;
        id = 2131230912;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231218;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231528;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232023;
        // This TextView must be present and of that type, yet it is not passed to the constructor.
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // This cast throws ClassCastException if the layout's root is not a ConstraintLayout; it
        // runs only after all four child checks have passed.
        ConstraintLayout root = (ConstraintLayout) view;

        return new ButtonListBinding(root, actionButton, iconImage, recyclerList);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
