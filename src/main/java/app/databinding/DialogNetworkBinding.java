/*
 * Backs the offline dialog: inflate builds the dialog_network layout and passes it to bind, which
 * finds the close button by id and wraps it with the root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarovik.opc.R;

/**
 * The offline dialog of the home screen: a message and the close button.
 */
public final class DialogNetworkBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View btnClose;

    public DialogNetworkBinding(@NonNull LinearLayout root, @NonNull View btnClose) {
        this.root = root;
        this.btnClose = btnClose;
    }

    @NonNull
    public static DialogNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must place the
        // root itself, for example as a dialog's content.
        return bind(inflater.inflate(R.layout.dialog_network, null, false));
    }

    @NonNull
    public static DialogNetworkBinding bind(@NonNull View view) {
        int id = R.id.btnClose;
        View btnClose = ViewBindings.findChildViewById(view, id);
        if (btnClose == null) {
            // A layout without btnClose fails here, with the id's resource name in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new DialogNetworkBinding((LinearLayout) view, btnClose);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
