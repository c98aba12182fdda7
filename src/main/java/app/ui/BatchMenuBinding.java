/*
 * Binds the batch_menu layout, which holds four required child views: a back button and three more
 * buttons, all kept as plain View references. inflate creates the tree from the layout and passes
 * it to bind. bind resolves each ID under the root, throws on the first one missing, and returns
 * one object whose fields never change afterwards.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class BatchMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Held as a plain View, so bind checks only that the ID exists, never which widget class the
     * layout uses. The same holds for the other three buttons.
     */
    @NonNull
    public final View backButton;

    @NonNull
    public final View batchHistoryButton;

    @NonNull
    public final View currentBatchButton;

    @NonNull
    public final View lastBatchButton;

    /**
     * Parameters are stored in the order given; bind must pass them in this same order, because
     * all four buttons share the View type and a swap would still compile.
     */
    public BatchMenuBinding(@NonNull ConstraintLayout root, @NonNull View backButton, @NonNull View batchHistoryButton, @NonNull View currentBatchButton, @NonNull View lastBatchButton) {
        this.root = root;
        this.backButton = backButton;
        this.batchHistoryButton = batchHistoryButton;
        this.currentBatchButton = currentBatchButton;
        this.lastBatchButton = lastBatchButton;
    }

    @NonNull
    public static BatchMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for an unattached root. With a null parent, the layout_ attributes on the root
        // element are not applied, whereas the three-argument form with a parent keeps them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatchMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.batch_menu, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; otherwise a
            // NullPointerException is thrown here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatchMenuBinding bind(@NonNull View view) {
        int id;
        id = R.id.backButton;
        // The variable id is reused for each lookup, so the exception text names exactly the view
        // that failed. For example, a layout without batchHistoryButton reports a resource name
        // ending in id/batchHistoryButton.
        View backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.batchHistoryButton;
        View batchHistoryButton = ViewBindings.findChildViewById(view, id);
        if (batchHistoryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.currentBatchButton;
        View currentBatchButton = ViewBindings.findChildViewById(view, id);
        if (currentBatchButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.lastBatchButton;
        View lastBatchButton = ViewBindings.findChildViewById(view, id);
        if (lastBatchButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast last. A batch_menu root of any class other than ConstraintLayout or a
        // subclass throws ClassCastException here.
        return new BatchMenuBinding((ConstraintLayout) view, backButton, batchHistoryButton, currentBatchButton, lastBatchButton);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
