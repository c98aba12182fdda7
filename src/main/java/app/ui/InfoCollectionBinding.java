/*
 * Binds the frag_info_collection layout: a ConstraintLayout root with an EditText, three TextViews
 * and a Button as children. Either inflate overload creates the view tree and passes it to bind.
 * bind can also wrap a view inflated elsewhere. It resolves the five children by id in a fixed
 * order and throws on the first absent one, so a returned instance never holds a null field.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class InfoCollectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView promptText;

    @NonNull
    public final TextView serialNumberText;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView timeText;

    /**
     * Assigns the five views without checks; only bind guarantees they are non-null and come from
     * one view tree.
     */
    public InfoCollectionBinding(@NonNull ConstraintLayout root, @NonNull EditText inputField, @NonNull TextView promptText, @NonNull TextView serialNumberText, @NonNull Button submitButton, @NonNull TextView timeText) {
        this.root = root;
        this.inputField = inputField;
        this.promptText = promptText;
        this.serialNumberText = serialNumberText;
        this.submitButton = submitButton;
        this.timeText = timeText;
    }

    @NonNull
    public static InfoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is unattached and has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because with true LayoutInflater returns the parent, and bind must
        // receive the layout root itself.
        View root = inflater.inflate(R.layout.frag_info_collection, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoCollectionBinding bind(@NonNull View view) {
        int id;
        // Lookups run input_field, prompt_text, serial_number_text, submit_button, time_text; for
        // a layout missing submit_button, three views are found, the fourth lookup throws naming
        // submit_button, and time_text is never searched.
        id = R.id.input_field;
        EditText inputField = ViewBindings.findChildViewById(view, id);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.prompt_text;
        TextView promptText = ViewBindings.findChildViewById(view, id);
        if (promptText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.serial_number_text;
        TextView serialNumberText = ViewBindings.findChildViewById(view, id);
        if (serialNumberText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.submit_button;
        // The generic result is cast to Button on assignment, so a view of another class under
        // submit_button fails with ClassCastException here instead of the missing-view error.
        Button submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.time_text;
        TextView timeText = ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast comes after all five lookups, so a non-ConstraintLayout root fails only
        // once every child was found.
        return new InfoCollectionBinding((ConstraintLayout) view, inputField, promptText, serialNumberText, submitButton, timeText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
