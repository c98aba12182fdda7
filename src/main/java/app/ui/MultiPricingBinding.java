/*
 * Binds the multi_pricing layout: four price labels and four price option views under a
 * LinearLayout. inflate creates the view tree and bind resolves all eight by id. It looks up
 * labels 1 to 4 first, then options 1 to 4, and stops with a NullPointerException naming the first
 * id it cannot find. The references sit in final fields, so callers address each label and option
 * by its numbered field. Nothing here links a label to an option; any link between the two is up
 * to the caller.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class MultiPricingBinding implements ViewBinding {
    /**
     * Named rootView, not root; getRoot returns this field.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView priceLabel1;

    @NonNull
    public final TextView priceLabel2;

    @NonNull
    public final TextView priceLabel3;

    @NonNull
    public final TextView priceLabel4;

    /**
     * The four option fields are plain View, so any kind of view with these ids is accepted. Only
     * the labels must be TextViews.
     */
    @NonNull
    public final View priceOption1;

    @NonNull
    public final View priceOption2;

    @NonNull
    public final View priceOption3;

    @NonNull
    public final View priceOption4;

    public MultiPricingBinding(@NonNull LinearLayout rootView, @NonNull TextView priceLabel1, @NonNull TextView priceLabel2, @NonNull TextView priceLabel3, @NonNull TextView priceLabel4, @NonNull View priceOption1, @NonNull View priceOption2, @NonNull View priceOption3, @NonNull View priceOption4) {
        this.rootView = rootView;
        this.priceLabel1 = priceLabel1;
        this.priceLabel2 = priceLabel2;
        this.priceLabel3 = priceLabel3;
        this.priceLabel4 = priceLabel4;
        this.priceOption1 = priceOption1;
        this.priceOption2 = priceOption2;
        this.priceOption3 = priceOption3;
        this.priceOption4 = priceOption4;
    }

    @NonNull
    public static MultiPricingBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached root; with no parent its layout_ attributes are not applied until it
        // is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiPricingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added afterwards only if asked, so bind receives this
        // layout's root. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.multi_pricing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiPricingBinding bind(@NonNull View view) {
        int id;
        id = R.id.price_label1;
        // The generic lookup casts to TextView on assignment, so a label of another type throws
        // ClassCastException here. If price_label1 is absent, none of the seven later lookups run.
        TextView priceLabel1 = ViewBindings.findChildViewById(view, id);
        if (priceLabel1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.price_label2;
        TextView priceLabel2 = ViewBindings.findChildViewById(view, id);
        if (priceLabel2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.price_label3;
        TextView priceLabel3 = ViewBindings.findChildViewById(view, id);
        if (priceLabel3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.price_label4;
        TextView priceLabel4 = ViewBindings.findChildViewById(view, id);
        if (priceLabel4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.price_option1;
        View priceOption1 = ViewBindings.findChildViewById(view, id);
        if (priceOption1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.price_option2;
        View priceOption2 = ViewBindings.findChildViewById(view, id);
        if (priceOption2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.price_option3;
        View priceOption3 = ViewBindings.findChildViewById(view, id);
        if (priceOption3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.price_option4;
        View priceOption4 = ViewBindings.findChildViewById(view, id);
        if (priceOption4 == null) {
            // The last check. Reaching it means all seven earlier ids were found, so a failure
            // here means only price_option4 is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Throws ClassCastException unless the layout's root element is a LinearLayout.
        return new MultiPricingBinding((LinearLayout) view, priceLabel1, priceLabel2, priceLabel3, priceLabel4, priceOption1, priceOption2, priceOption3, priceOption4);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout every time; the binding never replaces it.
        return rootView;
    }
}
