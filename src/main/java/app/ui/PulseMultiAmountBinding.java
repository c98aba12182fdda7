/*
 * Binds the pulse_multi_amount layout, whose root is a LinearLayout, to a holder for a
 * RecyclerView of amounts and a separate empty view. The inflate overloads create the layout and
 * pass it to bind, which requires both IDs and throws a NullPointerException naming the first one
 * missing.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class PulseMultiAmountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView amountList;

    /**
     * Held as a plain View, so any widget type at empty_view is accepted. Nothing in this class
     * shows or hides it relative to the list.
     */
    @NonNull
    public final View emptyView;

    public PulseMultiAmountBinding(@NonNull LinearLayout root, @NonNull RecyclerView amountList, @NonNull View emptyView) {
        this.root = root;
        this.amountList = amountList;
        this.emptyView = emptyView;
    }

    @NonNull
    public static PulseMultiAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PulseMultiAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pulse_multi_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PulseMultiAmountBinding bind(@NonNull View view) {
        int id;
        id = R.id.amount_list;
        RecyclerView amountList = ViewBindings.findChildViewById(view, id);
        if (amountList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.empty_view;
        View emptyView = ViewBindings.findChildViewById(view, id);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast to LinearLayout, unlike the ConstraintLayout roots of the other
        // bindings here. The layout's root element must be a LinearLayout, or this cast throws
        // ClassCastException.
        return new PulseMultiAmountBinding((LinearLayout) view, amountList, emptyView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
