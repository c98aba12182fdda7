/*
 * Binds the batch_history layout to typed references. inflate builds the view tree and passes it
 * to bind, which finds the back button, the loading Group and the RecyclerView below the root and
 * stores them with the root in one object whose fields never change. A missing required ID stops
 * binding with a NullPointerException, so a returned binding holds all three child views.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class BatchHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View backButton;

    @NonNull
    public final Group groupLoading;

    @NonNull
    public final RecyclerView rvBatchHistory;

    /**
     * Stores the views as given, with no checks; bind is the path that first verifies each one
     * exists.
     */
    public BatchHistoryBinding(@NonNull ConstraintLayout root, @NonNull View backButton, @NonNull Group groupLoading, @NonNull RecyclerView rvBatchHistory) {
        this.root = root;
        this.backButton = backButton;
        this.groupLoading = groupLoading;
        this.rvBatchHistory = rvBatchHistory;
    }

    @NonNull
    public static BatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Here parent only supplies layout parameters
        // for the root, and any attaching is done by addView below.
        View root = inflater.inflate(R.layout.batch_history, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatchHistoryBinding bind(@NonNull View view) {
        int id;
        id = R.id.backButton;
        // Only descendants of view are searched, in the fixed order backButton, group_loading,
        // rv_batch_history. The first one absent ends the method, and later IDs are not checked.
        View backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.group_loading;
        Group groupLoading = ViewBindings.findChildViewById(view, id);
        if (groupLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rv_batch_history;
        RecyclerView rvBatchHistory = ViewBindings.findChildViewById(view, id);
        if (rvBatchHistory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast runs after all lookups, so a root that is not a ConstraintLayout throws
        // ClassCastException only once every child has been found.
        return new BatchHistoryBinding((ConstraintLayout) view, backButton, groupLoading, rvBatchHistory);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
