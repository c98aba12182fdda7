/*
 * Holds typed references to the ConstraintLayout root and the six TextView children of the
 * change_confirm layout. An instance comes from inflating that layout or from binding a view that
 * is already inflated. Both inflate overloads end in bind, which looks up each child by id and
 * throws before anything is built if one is absent. Every field of a returned instance is
 * therefore non-null, and each is final and set once.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ChangeConfirmBinding implements ViewBinding {
    /**
     * The same view object that was passed to bind, cast to ConstraintLayout; getRoot returns it
     * unchanged.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Stores the given views as they are, with no checks; only bind verifies that each one was
     * found, so a direct caller must supply non-null views from one layout itself.
     */
    public ChangeConfirmBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvDetail, @NonNull TextView tvNote, @NonNull TextView tvChange, @NonNull TextView tvConfirm) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvDetail = tvDetail;
        this.tvNote = tvNote;
        this.tvChange = tvChange;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static ChangeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent layout params and stays
        // detached until the caller adds getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, because LayoutInflater would then
        // return the parent rather than the layout root that bind needs; here the parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.change_confirm, parent, false);
        if (attachToParent) {
            // If attachToParent is true but parent is null, this call throws NullPointerException
            // after inflation has already happened.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeConfirmBinding bind(@NonNull View view) {
        int id;
        // Children are searched in this fixed order, and the first absent one ends bind with a
        // NullPointerException naming its resource; for a layout lacking tv_detail, the third
        // lookup throws and tv_note onward are never searched.
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_subtitle;
        TextView tvSubtitle = ViewBindings.findChildViewById(view, id);
        if (tvSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_detail;
        TextView tvDetail = ViewBindings.findChildViewById(view, id);
        if (tvDetail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_note;
        TextView tvNote = ViewBindings.findChildViewById(view, id);
        if (tvNote == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_change;
        TextView tvChange = ViewBindings.findChildViewById(view, id);
        if (tvChange == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_confirm;
        TextView tvConfirm = ViewBindings.findChildViewById(view, id);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast runs only after all six lookups succeed, so a root that is not a
        // ConstraintLayout raises ClassCastException instead of the missing-view error.
        return new ChangeConfirmBinding((ConstraintLayout) view, tvTitle, tvSubtitle, tvDetail, tvNote, tvChange, tvConfirm);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
