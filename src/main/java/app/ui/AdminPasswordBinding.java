/*
 * Binds the fragment_admin_password layout. inflate creates the tree, and bind fetches the
 * confirm, new and old password inputs and the submit button by id, keeping them as a to d. The
 * constructor also stores the three inputs a second time under readable names, so both sets of
 * fields point to the same views. Any missing view makes bind throw a NullPointerException
 * carrying the resource name of the first missing id.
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
import com.brarovik.opc.ui.views.textinput.WizarTextInputLayout;

public final class AdminPasswordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds the view found under ti_confirm_pwd. b holds ti_new_pwd, c holds the btn_submit button
     * and d holds ti_old_pwd.
     */
    @NonNull
    public final WizarTextInputLayout a;

    @NonNull
    public final WizarTextInputLayout b;

    @NonNull
    public final Button c;

    @NonNull
    public final WizarTextInputLayout d;

    /** The three fields under the names DeferredAction's password check uses. */
    @NonNull
    public final WizarTextInputLayout oldPassword;

    @NonNull
    public final WizarTextInputLayout newPassword;

    @NonNull
    public final WizarTextInputLayout confirmPassword;

    public AdminPasswordBinding(@NonNull ConstraintLayout root, @NonNull WizarTextInputLayout a, @NonNull WizarTextInputLayout b, @NonNull Button c, @NonNull WizarTextInputLayout d) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        // The aliases copy references, not views: oldPassword is d, newPassword is b and
        // confirmPassword is a, so text read through either name is the same.
        this.oldPassword = d;
        this.newPassword = b;
        this.confirmPassword = a;
    }

    @NonNull
    public static AdminPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdminPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_admin_password, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent; with attachToParent true and a null parent,
            // addView throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminPasswordBinding bind(@NonNull View view) {
        int id;
        // The lookups run in this order, so when several views are missing the exception names
        // ti_confirm_pwd first.
        id = R.id.ti_confirm_pwd;
        WizarTextInputLayout a = ViewBindings.findChildViewById(view, id);
        if (a == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ti_new_pwd;
        WizarTextInputLayout b = ViewBindings.findChildViewById(view, id);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_submit;
        Button c = ViewBindings.findChildViewById(view, id);
        if (c == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ti_old_pwd;
        WizarTextInputLayout d = ViewBindings.findChildViewById(view, id);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException, and this
        // happens only after all four lookups have passed.
        return new AdminPasswordBinding((ConstraintLayout) view, a, b, c, d);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
