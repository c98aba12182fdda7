/*
 * Wraps a layout with a list and several texts. bind checks five child ids, keeps four of them
 * together with the root, and throws at the first one missing. inflate creates the tree without a
 * parent before calling bind.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Exposes the root, a list and three texts.
 */
public final class ListFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView footerText;

    public ListFooterBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerList,
            @NonNull TextView headerText,
            @NonNull TextView countText,
            @NonNull TextView footerText
    ) {
        this.root = root;
        this.recyclerList = recyclerList;
        this.headerText = headerText;
        this.countText = countText;
        this.footerText = footerText;
    }

    @NonNull
    public static ListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427436, null, false));
    }

    @NonNull
    public static ListFooterBinding bind(@NonNull View view) {
        int id;
        id = 2131231522;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231822;
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231913;
        TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231965;
        // This TextView is required but not exposed; footerText comes from the next id, not from
        // this one.
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231966;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root cast throws ClassCastException if the layout root is anything other than a
        // ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) view;

        // Three TextViews are passed by position, so reordering them would compile but mislabel
        // the fields.
        return new ListFooterBinding(root, recyclerList, headerText, countText, footerText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
