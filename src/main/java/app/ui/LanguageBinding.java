/*
 * Binds the frag_language layout: a back control, a confirm button and a language list. inflate
 * creates the view tree and bind looks up the three views in order, failing on the first missing
 * id. It stores them with the root in final fields. Nothing here sets up the list; the adapter and
 * layout manager come from the caller.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class LanguageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as plain View, so any kind of view with the back_button id is accepted.
     */
    @NonNull
    public final View backButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final RecyclerView languageList;

    public LanguageBinding(@NonNull ConstraintLayout root, @NonNull View backButton, @NonNull Button confirmButton, @NonNull RecyclerView languageList) {
        this.root = root;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.languageList = languageList;
    }

    @NonNull
    public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand if asked, so bind sees this layout's
        // root. A null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.frag_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageBinding bind(@NonNull View view) {
        int id;
        id = R.id.back_button;
        View backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.confirm_button;
        // The generic lookup casts to Button, so a confirm_button of another type throws
        // ClassCastException rather than returning null.
        Button confirmButton = ViewBindings.findChildViewById(view, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.language_list;
        // Returned with no adapter or layout manager set here, so the list shows no rows until the
        // caller supplies both.
        RecyclerView languageList = ViewBindings.findChildViewById(view, id);
        if (languageList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root element must be a ConstraintLayout for this cast to succeed.
        return new LanguageBinding((ConstraintLayout) view, backButton, confirmButton, languageList);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
