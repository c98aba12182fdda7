/*
 * Binds the dialog_action layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up the cancel and minimize buttons by id and wraps them with the root. If
 * either button is missing, bind throws a NullPointerException naming that resource, so a caller
 * gets either all three views or an exception.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ActionDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final Button minimizeButton;

    public ActionDialogBinding(@NonNull ConstraintLayout root, @NonNull Button closeButton, @NonNull Button minimizeButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.minimizeButton = minimizeButton;
    }

    @NonNull
    public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container LayoutParams and is not attached, so the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_action, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionDialogBinding bind(@NonNull View view) {
        int id;
        id = R.id.btn_cancel;
        Button closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.button_minimize;
        Button minimizeButton = ViewBindings.findChildViewById(view, id);
        if (minimizeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast only after both buttons are found, so a root that is not a
        // ConstraintLayout throws ClassCastException only when both ids exist.
        return new ActionDialogBinding((ConstraintLayout) view, closeButton, minimizeButton);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
