/*
 * Binds the fragment_merchant_info screen: a close image and a LinearLayout container. inflate
 * creates the view tree and bind looks up container then iv_close, throwing on the first missing
 * id. It stores both with the root in final fields for the screen's code to use.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class MerchantInfoScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as LinearLayout so callers can add and remove child views with its layout params.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivClose;

    public MerchantInfoScreenBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container, @NonNull ImageView ivClose) {
        this.root = root;
        this.container = container;
        this.ivClose = ivClose;
    }

    @NonNull
    public static MerchantInfoScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not applied until it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MerchantInfoScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand if asked, so bind receives this
        // layout's root and not the parent.
        View root = inflater.inflate(R.layout.fragment_merchant_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MerchantInfoScreenBinding bind(@NonNull View view) {
        int id;
        id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_close;
        // The assignment casts to ImageView, so an iv_close of another type throws
        // ClassCastException rather than NullPointerException.
        ImageView ivClose = ViewBindings.findChildViewById(view, id);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root element must be a ConstraintLayout or this cast throws.
        return new MerchantInfoScreenBinding((ConstraintLayout) view, container, ivClose);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
