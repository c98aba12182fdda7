/*
 * Gives typed access to the activity_input_pin layout. Both inflate overloads end in bind, which
 * looks up the message, amount and bottom text views in that order. It then stores them with the
 * root in final fields, so later code reads them without further view lookups. getRoot returns the
 * view to install as the screen content.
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

public final class InputPinBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView bottomView;

    public InputPinBinding(@NonNull ConstraintLayout root, @NonNull TextView messageView, @NonNull TextView amountView, @NonNull TextView bottomView) {
        this.root = root;
        this.messageView = messageView;
        this.amountView = amountView;
        this.bottomView = bottomView;
    }

    @NonNull
    public static InputPinBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // own layout_ attributes are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added afterwards only if asked, so bind sees
        // the layout root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_input_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputPinBinding bind(@NonNull View view) {
        int id;
        id = R.id.message_view;
        // ViewBindings.findChildViewById searches below the given root, not the root itself. The
        // first id that is not found throws, and the lookups after it never run.
        TextView messageView = ViewBindings.findChildViewById(view, id);
        if (messageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.amount_view;
        TextView amountView = ViewBindings.findChildViewById(view, id);
        if (amountView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.bottom_view;
        TextView bottomView = ViewBindings.findChildViewById(view, id);
        if (bottomView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
        return new InputPinBinding((ConstraintLayout) view, messageView, amountView, bottomView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
