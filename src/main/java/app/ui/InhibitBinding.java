/*
 * Gives typed access to the views of the dialog_inhibit layout. inflate builds the view tree and
 * passes it to bind, which finds the message TextView and wraps it and the root in an instance
 * whose final fields never change. Callers set text through tvMessage and show getRoot.
 */
package app.ui;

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

/** The out-of-service dialog's content: one message. */
public final class InhibitBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvMessage;

    public InhibitBinding(@NonNull LinearLayout root, @NonNull TextView tvMessage) {
        this.root = root;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public static InhibitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added by hand below, so bind gets the layout
        // root and not the parent. Passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_inhibit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InhibitBinding bind(@NonNull View view) {
        int id = R.id.tv_message;
        TextView tvMessage = ViewBindings.findChildViewById(view, id);
        if (tvMessage == null) {
            // Throws when the layout has no tv_message, so a binding never holds a null field.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new InhibitBinding((LinearLayout) view, tvMessage);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
