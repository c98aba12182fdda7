/*
 * Binds a merchant_info_row: a label text and a value text inside a ConstraintLayout. inflate
 * creates the row, bind finds tv_label then tv_value, and the three views are kept in final
 * fields. A missing id throws a NullPointerException naming it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class MerchantInfoRowBinding implements ViewBinding {
    /**
     * The field is named rootView rather than root, and getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvValue;

    public MerchantInfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLabel, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
    }

    @NonNull
    public static MerchantInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached row whose root layout_ attributes wait for a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MerchantInfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches manually only on request, so bind gets the row root. A
        // null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.merchant_info_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MerchantInfoRowBinding bind(@NonNull View view) {
        int id;
        id = R.id.tv_label;
        // Only the row's descendants are searched; the first id not found stops the method.
        TextView tvLabel = ViewBindings.findChildViewById(view, id);
        if (tvLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_value;
        TextView tvValue = ViewBindings.findChildViewById(view, id);
        if (tvValue == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Throws ClassCastException unless the row's root element is a ConstraintLayout.
        return new MerchantInfoRowBinding((ConstraintLayout) view, tvLabel, tvValue);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
