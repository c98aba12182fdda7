/*
 * Holds typed references to the views of the payment_result layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind finds the container, the result icon and the result message beneath that root, and throws a
 * NullPointerException at the first one that is absent. It then builds the holder, with the root
 * cast to ConstraintLayout. All references are final, so one instance stays tied to the single
 * view tree it was bound to.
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

public final class PaymentResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final TextView resultMessage;

    public PaymentResultBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull ImageView resultIcon, @NonNull TextView resultMessage) {
        this.root = root;
        this.container = container;
        this.resultIcon = resultIcon;
        this.resultMessage = resultMessage;
    }

    @NonNull
    public static PaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater derive layout parameters for the root from it,
        // while false keeps the root detached, so the explicit addView below is the only attach.
        // When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.payment_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentResultBinding bind(@NonNull View view) {
        int id;
        id = R.id.container;
        ConstraintLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.result_icon;
        ImageView resultIcon = ViewBindings.findChildViewById(view, id);
        if (resultIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.result_message;
        TextView resultMessage = ViewBindings.findChildViewById(view, id);
        if (resultMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new PaymentResultBinding((ConstraintLayout) view, container, resultIcon, resultMessage);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
