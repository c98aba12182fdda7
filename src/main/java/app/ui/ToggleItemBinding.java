/*
 * Gives typed access to the toggle_item layout: inflate builds the tree, bind looks up the four
 * children by ID and throws on the first absent one, and the constructor keeps them with the
 * ConstraintLayout root in final fields.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ToggleItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View bottomDivider;

    /**
     * Only ivToggle is an ImageView and only bottomDivider is a plain View; the two remaining
     * fields are TextViews, so setting their text needs no cast.
     */
    @NonNull
    public final ImageView ivToggle;

    @NonNull
    public final TextView tvExpandToggle;

    @NonNull
    public final TextView tvToggleTitle;

    public ToggleItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider, @NonNull ImageView ivToggle, @NonNull TextView tvExpandToggle, @NonNull TextView tvToggleTitle) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.ivToggle = ivToggle;
        this.tvExpandToggle = tvExpandToggle;
        this.tvToggleTitle = tvToggleTitle;
    }

    /**
     * With no parent the root is returned detached, and its layout_ attributes are not applied
     * until some parent adds it.
     */
    @NonNull
    public static ToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToggleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation, so the returned view is the layout root
        // itself; parent only shapes its LayoutParams, and must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.toggle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToggleItemBinding bind(@NonNull View view) {
        int id;
        id = R.id.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(view, id);
        if (bottomDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_toggle;
        ImageView ivToggle = ViewBindings.findChildViewById(view, id);
        if (ivToggle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_expand_toggle;
        TextView tvExpandToggle = ViewBindings.findChildViewById(view, id);
        if (tvExpandToggle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_toggle_title;
        TextView tvToggleTitle = ViewBindings.findChildViewById(view, id);
        if (tvToggleTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Runs after all four lookups, so an absent child is reported before a root that is not a
        // ConstraintLayout would throw ClassCastException.
        return new ToggleItemBinding((ConstraintLayout) view, bottomDivider, ivToggle, tvExpandToggle, tvToggleTitle);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
