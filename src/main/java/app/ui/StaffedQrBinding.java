/*
 * Inflates or wraps one layout with a ConstraintLayout root and nine required descendants, and
 * keeps them all in public final fields. bind looks the ids up in a fixed order, description_text
 * first and title_text last, and throws a NullPointerException naming the first id it cannot find.
 * Three of the fields, loadingView, qrContainer and successView, are typed as plain View, so any
 * view class with those ids is accepted; the other six must match their declared classes. The root
 * cast comes last, after every child is found.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class StaffedQrBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView footerText;

    /**
     * Typed as View, so the layout may use any view class for loading_view without breaking bind.
     */
    @NonNull
    public final View loadingView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Also a plain View; the binding gives no access to children of this container beyond qrImage,
     * which is looked up from the root.
     */
    @NonNull
    public final View qrContainer;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final View successView;

    @NonNull
    public final TextView titleText;

    public StaffedQrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descriptionText, @NonNull TextView footerText, @NonNull View loadingView, @NonNull ProgressBar progressBar, @NonNull View qrContainer, @NonNull ImageView qrImage, @NonNull Button retryButton, @NonNull View successView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.qrContainer = qrContainer;
        this.qrImage = qrImage;
        this.retryButton = retryButton;
        this.successView = successView;
        this.titleText = titleText;
    }

    @NonNull
    public static StaffedQrBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the caller must add the returned root to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StaffedQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent and attachToParent false, the inflater still takes LayoutParams from the
        // parent but leaves the root unattached.
        View root = inflater.inflate(R.layout.staffed_qr, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; a null parent throws here
            // before any lookup.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StaffedQrBinding bind(@NonNull View view) {
        int id;
        id = R.id.description_text;
        // The assignment casts the lookup result, so a view with this id of another class throws
        // ClassCastException rather than the missing-view NullPointerException.
        TextView descriptionText = ViewBindings.findChildViewById(view, id);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.footer_text;
        TextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.loading_view;
        // No class check here beyond View, so only absence of loading_view can fail this step.
        View loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_container;
        View qrContainer = ViewBindings.findChildViewById(view, id);
        if (qrContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_image;
        ImageView qrImage = ViewBindings.findChildViewById(view, id);
        if (qrImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.retry_button;
        Button retryButton = ViewBindings.findChildViewById(view, id);
        if (retryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.success_view;
        View successView = ViewBindings.findChildViewById(view, id);
        if (successView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Nine lookups succeeded to reach this line; a root that is not a ConstraintLayout still
        // throws ClassCastException at this cast.
        return new StaffedQrBinding((ConstraintLayout) view, descriptionText, footerText, loadingView, progressBar, qrContainer, qrImage, retryButton, successView, titleText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
