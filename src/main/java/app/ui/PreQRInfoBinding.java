/*
 * Gives typed access to the views of the activity_pre_qr_info layout: four EditText inputs, six
 * text views and two buttons, all under a ConstraintLayout held in rootView. Either inflate
 * overload creates the layout and calls bind. bind resolves the twelve child IDs one by one and
 * stops with a NullPointerException at the first absent one. The result holds final references, so
 * all later reading or updating of these views goes through its fields.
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

public final class PreQRInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final TextView identificationTypeLabel;

    /**
     * Declared as TextView, while identificationNumberInput is an EditText. Because EditText
     * extends TextView, bind would also accept an EditText placed at identification_type_view.
     */
    @NonNull
    public final TextView identificationTypeView;

    @NonNull
    public final TextView identificationNumberLabel;

    @NonNull
    public final EditText identificationNumberInput;

    @NonNull
    public final TextView tvDisplayText;

    @NonNull
    public final TextView tvClock;

    @NonNull
    public final TextView tvSn;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnRetry;

    /**
     * Assigns all thirteen references without checks. Argument order matters because several
     * parameters share a type, so swapping two TextView or EditText arguments still compiles but
     * wires the wrong views.
     */
    public PreQRInfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText nameInput, @NonNull EditText emailInput, @NonNull EditText phoneInput, @NonNull TextView identificationTypeLabel, @NonNull TextView identificationTypeView, @NonNull TextView identificationNumberLabel, @NonNull EditText identificationNumberInput, @NonNull TextView tvDisplayText, @NonNull TextView tvClock, @NonNull TextView tvSn, @NonNull Button btnCancel, @NonNull Button btnRetry) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.identificationTypeLabel = identificationTypeLabel;
        this.identificationTypeView = identificationTypeView;
        this.identificationNumberLabel = identificationNumberLabel;
        this.identificationNumberInput = identificationNumberInput;
        this.tvDisplayText = tvDisplayText;
        this.tvClock = tvClock;
        this.tvSn = tvSn;
        this.btnCancel = btnCancel;
        this.btnRetry = btnRetry;
    }

    /**
     * Shorthand for inflating without a parent, so the root gets no layout parameters from a
     * container and stays detached.
     */
    @NonNull
    public static PreQRInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. Attaching, if asked for, is done by addView
     * before binding and requires a non-null parent.
     */
    @NonNull
    public static PreQRInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pre_qr_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreQRInfoBinding bind(@NonNull View view) {
        // Each step sets id first and reuses it in the message. So an absent phone_input yields
        // text ending in its resource name, such as package:id/phone_input, and the nine lookups
        // after it never run.
        int id;
        id = R.id.name_input;
        EditText nameInput = ViewBindings.findChildViewById(view, id);
        if (nameInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.email_input;
        EditText emailInput = ViewBindings.findChildViewById(view, id);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.phone_input;
        EditText phoneInput = ViewBindings.findChildViewById(view, id);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.identification_type_label;
        TextView identificationTypeLabel = ViewBindings.findChildViewById(view, id);
        if (identificationTypeLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.identification_type_view;
        TextView identificationTypeView = ViewBindings.findChildViewById(view, id);
        if (identificationTypeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.identification_number_label;
        TextView identificationNumberLabel = ViewBindings.findChildViewById(view, id);
        if (identificationNumberLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.identification_number_input;
        EditText identificationNumberInput = ViewBindings.findChildViewById(view, id);
        if (identificationNumberInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_display_text;
        TextView tvDisplayText = ViewBindings.findChildViewById(view, id);
        if (tvDisplayText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_clock;
        TextView tvClock = ViewBindings.findChildViewById(view, id);
        if (tvClock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_sn;
        TextView tvSn = ViewBindings.findChildViewById(view, id);
        if (tvSn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_cancel;
        Button btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_retry;
        Button btnRetry = ViewBindings.findChildViewById(view, id);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // All twelve children have been found by this point. The root cast is the last step that
        // can fail, with ClassCastException, if the layout root is not a ConstraintLayout.
        return new PreQRInfoBinding((ConstraintLayout) view, nameInput, emailInput, phoneInput, identificationTypeLabel, identificationTypeView, identificationNumberLabel, identificationNumberInput, tvDisplayText, tvClock, tvSn, btnCancel, btnRetry);
    }

    /**
     * Satisfies the ViewBinding contract with a covariant ConstraintLayout return, so callers need
     * no cast to use layout-specific methods.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
