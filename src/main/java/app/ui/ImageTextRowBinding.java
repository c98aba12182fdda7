/*
 * Holds typed references to a row layout's icon and six text views, plus tvOk, a second name for
 * the status text. bind checks eleven ids in sequence: the first three and the last are only
 * required to exist, and the seven between become constructor arguments. The first missing id ends
 * the chain in a NullPointerException that names it. Both inflate overloads inflate the same
 * layout and pass its root to bind, so any instance not built by a direct constructor call has
 * passed every check.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView statusText;
    /**
     * amountText is the last stored view; one more id after it is checked in bind but not kept.
     */
    @NonNull
    public final TextView amountText;
    /** The name the staffed payment-failed screen reads: the same view as statusText. */
    @NonNull
    public final TextView tvOk;

    /**
     * Does no lookups of its own, so the non-null guarantee on every field holds only when the
     * arguments come from bind.
     */
    public ImageTextRowBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView noteText, @NonNull TextView statusText, @NonNull TextView amountText) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.amountText = amountText;
        // tvOk takes the statusText argument rather than a lookup of its own, so a change made
        // through either name shows on the one view.
        this.tvOk = statusText;
    }

    /**
     * Same layout as the three-argument overload, but the root is left detached and without
     * parent-derived layout params.
     */
    @NonNull
    public static ImageTextRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached.
        return bind(layoutInflater.inflate(2131427454, null, false));
    }

    @NonNull
    public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root instead of parent, which is what
        // bind needs; attaching is done by hand just below.
        View root = inflater.inflate(2131427454, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or
            // addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextRowBinding bind(@NonNull View parentView) {
        // id of the view being looked up; named in the exception if it is missing
        int i = 2131230810;
        // The first three ids are required only to exist; none of them becomes a field, and the
        // lookups carry no cast, so a view of any class satisfies them.
        if (ViewBindings.findChildViewById(parentView, i) != null) {
            i = 2131230847;
            if (ViewBindings.findChildViewById(parentView, i) != null) {
                i = 2131231029;
                if (ViewBindings.findChildViewById(parentView, i) != null) {
                    i = 2131231231;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(parentView, i);
                    if (iconImage != null) {
                        i = 2131231731;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(parentView, i);
                        if (titleText != null) {
                            i = 2131231833;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(parentView, i);
                            if (subtitleText != null) {
                                i = 2131231834;
                                TextView detailText = (TextView) ViewBindings.findChildViewById(parentView, i);
                                if (detailText != null) {
                                    i = 2131231892;
                                    TextView noteText = (TextView) ViewBindings.findChildViewById(parentView, i);
                                    if (noteText != null) {
                                        i = 2131231905;
                                        TextView statusText = (TextView) ViewBindings.findChildViewById(parentView, i);
                                        if (statusText != null) {
                                            i = 2131232046;
                                            TextView amountText = (TextView) ViewBindings.findChildViewById(parentView, i);
                                            if (amountText != null) {
                                                i = 2131232051;
                                                // This final id is checked only for presence, but
                                                // through a TextView cast, so a view of another
                                                // class under it throws ClassCastException rather
                                                // than being reported as missing.
                                                if ((TextView) ViewBindings.findChildViewById(parentView, i) != null) {
                                                    // A root that is not a ConstraintLayout throws
                                                    // ClassCastException here.
                                                    ConstraintLayout rootView = (ConstraintLayout) parentView;
                                                    return new ImageTextRowBinding(rootView, iconImage, titleText, subtitleText, detailText, noteText, statusText, amountText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Lookups stop at the first null, so when several views are absent only the earliest in
        // this order is reported; if titleText is missing, i is 2131231731 here.
        throw new NullPointerException("Missing required view with ID: ".concat(parentView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
