/*
 * Binds the activity_bind layout to eleven typed references: the root and ten children. The
 * children are a serial input with its error text and submit button, a message text, an image
 * view, two ConstraintLayout panels each paired with a button, and a tvSn text view. Inflation
 * creates the tree without attaching it and optionally adds it to a parent; bind then resolves all
 * ten child IDs in declaration order. A NullPointerException naming the first missing ID ends
 * binding, and a view of an unexpected class ends it with ClassCastException, so a returned
 * binding holds every view with its declared type.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class BindActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound as EditText, so the layout entry for serial_input must be an EditText or a subclass;
     * any other class makes bind throw ClassCastException.
     */
    @NonNull
    public final EditText serialInput;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView qrImageView;

    /**
     * Both panels are found by their own IDs from the root. Their buttons are bound separately
     * from the root as well, not read from inside the panels.
     */
    @NonNull
    public final ConstraintLayout primaryPanel;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final ConstraintLayout secondaryPanel;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView tvSn;

    /**
     * Arguments are stored in parameter order. Several share a type (three TextViews, three
     * Buttons, two ConstraintLayouts), so a swapped argument would compile yet bind the wrong
     * view.
     */
    public BindActivityBinding(@NonNull ConstraintLayout root, @NonNull EditText serialInput, @NonNull TextView errorText, @NonNull Button submitButton, @NonNull TextView messageText, @NonNull ImageView qrImageView, @NonNull ConstraintLayout primaryPanel, @NonNull Button primaryButton, @NonNull ConstraintLayout secondaryPanel, @NonNull Button secondaryButton, @NonNull TextView tvSn) {
        this.root = root;
        this.serialInput = serialInput;
        this.errorText = errorText;
        this.submitButton = submitButton;
        this.messageText = messageText;
        this.qrImageView = qrImageView;
        this.primaryPanel = primaryPanel;
        this.primaryButton = primaryButton;
        this.secondaryPanel = secondaryPanel;
        this.secondaryButton = secondaryButton;
        this.tvSn = tvSn;
    }

    @NonNull
    public static BindActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching. The root then carries no parent layout
        // parameters until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BindActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always left to the step below; the inflater only uses parent, when given,
        // to build the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_bind, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BindActivityBinding bind(@NonNull View view) {
        int id;
        // Lookups run from serial_input to tv_sn, each searching below view. If view is not a
        // ViewGroup, this first lookup returns null and binding fails at once.
        id = R.id.serial_input;
        EditText serialInput = ViewBindings.findChildViewById(view, id);
        if (serialInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.error_text;
        TextView errorText = ViewBindings.findChildViewById(view, id);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.submit_button;
        Button submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.message_text;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_image_view;
        ImageView qrImageView = ViewBindings.findChildViewById(view, id);
        if (qrImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.primary_panel;
        // The search covers every descendant of view, so primary_button below is found wherever it
        // sits in the tree, inside this panel or not.
        ConstraintLayout primaryPanel = ViewBindings.findChildViewById(view, id);
        if (primaryPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.primary_button;
        Button primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.secondary_panel;
        ConstraintLayout secondaryPanel = ViewBindings.findChildViewById(view, id);
        if (secondaryPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.secondary_button;
        Button secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_sn;
        TextView tvSn = ViewBindings.findChildViewById(view, id);
        if (tvSn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast after all ten lookups succeed. A root that is not a ConstraintLayout
        // throws ClassCastException here, even though every child was found.
        return new BindActivityBinding((ConstraintLayout) view, serialInput, errorText, submitButton, messageText, qrImageView, primaryPanel, primaryButton, secondaryPanel, secondaryButton, tvSn);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root stored at construction, which is the view bind received.
        return root;
    }
}
