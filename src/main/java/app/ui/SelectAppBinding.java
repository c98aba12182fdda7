/*
 * Inflates or wraps a second layout with the same four required ids as the account picker binding,
 * recycler_view, tv_message, selection_text and btn_confirm, and keeps them in public final
 * fields. bind looks them up in that order and throws a NullPointerException naming the first id
 * that is absent. After all four are found, the root is cast to ConstraintLayout, so a layout
 * missing a child fails on the child first.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SelectAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView selectionText;

    @NonNull
    public final Button btnConfirm;

    /** The same confirm button: the page wires it as btnConfirm, a row click enables it as confirmButton. */
    @NonNull
    public final Button confirmButton;

    public SelectAppBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView tvMessage, @NonNull TextView selectionText, @NonNull Button btnConfirm, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvMessage = tvMessage;
        this.selectionText = selectionText;
        this.btnConfirm = btnConfirm;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static SelectAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root is free and must be
        // placed by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here; adding the root is left to the
        // branch below.
        View root = inflater.inflate(R.layout.activity_select_app, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectAppBinding bind(@NonNull View view) {
        int id;
        id = R.id.recycler_view;
        // Each typed local casts the lookup result on assignment; a view with this id but the
        // wrong class throws ClassCastException, not the missing-view error.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_message;
        TextView tvMessage = ViewBindings.findChildViewById(view, id);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.selection_text;
        TextView selectionText = ViewBindings.findChildViewById(view, id);
        if (selectionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_confirm;
        Button btnConfirm = ViewBindings.findChildViewById(view, id);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // btnConfirm is passed twice, so btnConfirm and confirmButton refer to one and the same
        // Button.
        return new SelectAppBinding((ConstraintLayout) view, recyclerView, tvMessage, selectionText, btnConfirm, btnConfirm);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
