/*
 * Binds the dialog_message layout: a message text and a confirm button. inflate creates the view
 * tree and bind finds message_text then confirm_button, throwing with the resource name if either
 * is absent. It stores both with the root in final fields; callers set the text and the click
 * handling through them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class MessageDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button confirmButton;

    public MessageDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView messageText, @NonNull Button confirmButton) {
        this.root = root;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root with no parent layout params, as dialog content is usually handed
        // to the dialog rather than added to a parent here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches manually only on request, so bind always sees the
        // layout root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDialogBinding bind(@NonNull View view) {
        int id;
        id = R.id.message_text;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.confirm_button;
        // The lookup is confined to this dialog's subtree, so the confirm_button id also used in
        // frag_language is a separate view.
        Button confirmButton = ViewBindings.findChildViewById(view, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Needs a ConstraintLayout root element, or the cast throws.
        return new MessageDialogBinding((ConstraintLayout) view, messageText, confirmButton);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
