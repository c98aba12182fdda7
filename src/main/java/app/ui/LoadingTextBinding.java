/*
 * Wraps a layout with a progress bar and texts, exposing just one of the texts. bind checks three
 * ids in order and throws NullPointerException at the first one missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only the message text is kept. The progress bar and another text must exist but stay out of the
 * binding.
 */
public final class LoadingTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView messageText;

    public LoadingTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView messageText
    ) {
        this.root = root;
        this.messageText = messageText;
    }

    @NonNull
    public static LoadingTextBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427440, null, false));
    }

    @NonNull
    public static LoadingTextBinding bind(@NonNull View view) {
        int id;
        id = 2131231463;
        // The ProgressBar is looked up only to confirm that it exists with that type; the binding
        // gives callers no way to reach it.
        if ((ProgressBar) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131231800;
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131232019;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The cast to ConstraintLayout happens after the three checks, so a wrong root type fails
        // last.
        ConstraintLayout root = (ConstraintLayout) view;

        return new LoadingTextBinding(root, messageText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
