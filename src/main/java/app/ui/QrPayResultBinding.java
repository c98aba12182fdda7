/*
 * Binds the activity_qr_pay_result layout into an object holding twenty view references under a
 * ConstraintLayout kept in rootView. These are header and icon backgrounds, paired success and
 * failure icons, messages and details, status and message texts, a group of tv_ text views, two
 * buttons and the layout around the primary button. Either inflate overload builds the layout and
 * calls bind, which looks up the twenty IDs in a fixed order and throws a NullPointerException on
 * the first that is absent. Every one of these views must exist in the layout for bind to succeed.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class QrPayResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as plain View, like iconBackground and primaryButtonLayout, so bind accepts any widget
     * at these IDs and callers get only View methods through them.
     */
    @NonNull
    public final View headerBackground;

    @NonNull
    public final View iconBackground;

    @NonNull
    public final TextView statusText;

    /**
     * successIcon and failureIcon are separate ImageViews, both required. Nothing in this class
     * chooses which of the two is shown.
     */
    @NonNull
    public final ImageView successIcon;

    @NonNull
    public final ImageView failureIcon;

    @NonNull
    public final TextView successMessage;

    @NonNull
    public final TextView failureMessage;

    @NonNull
    public final TextView successDetails;

    @NonNull
    public final TextView failureDetails;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView tvClock;

    @NonNull
    public final TextView tvSn;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvFailReason;

    @NonNull
    public final TextView tvPaidTime;

    @NonNull
    public final TextView tvPaymentMethod;

    @NonNull
    public final TextView tvReference;

    @NonNull
    public final Button btnPrimary;

    @NonNull
    public final Button btnSecondary;

    /**
     * Bound as a plain View, separate from btnPrimary, so the layout around the button can be
     * addressed apart from the button itself.
     */
    @NonNull
    public final View primaryButtonLayout;

    /**
     * Takes twenty-one arguments, thirteen of them TextViews in long runs, so the compiler cannot
     * catch two of them swapped. bind passes them in declaration order.
     */
    public QrPayResultBinding(@NonNull ConstraintLayout rootView, @NonNull View headerBackground, @NonNull View iconBackground, @NonNull TextView statusText, @NonNull ImageView successIcon, @NonNull ImageView failureIcon, @NonNull TextView successMessage, @NonNull TextView failureMessage, @NonNull TextView successDetails, @NonNull TextView failureDetails, @NonNull TextView messageText, @NonNull TextView tvClock, @NonNull TextView tvSn, @NonNull TextView tvTitle, @NonNull TextView tvFailReason, @NonNull TextView tvPaidTime, @NonNull TextView tvPaymentMethod, @NonNull TextView tvReference, @NonNull Button btnPrimary, @NonNull Button btnSecondary, @NonNull View primaryButtonLayout) {
        this.rootView = rootView;
        this.headerBackground = headerBackground;
        this.iconBackground = iconBackground;
        this.statusText = statusText;
        this.successIcon = successIcon;
        this.failureIcon = failureIcon;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
        this.successDetails = successDetails;
        this.failureDetails = failureDetails;
        this.messageText = messageText;
        this.tvClock = tvClock;
        this.tvSn = tvSn;
        this.tvTitle = tvTitle;
        this.tvFailReason = tvFailReason;
        this.tvPaidTime = tvPaidTime;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvReference = tvReference;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.primaryButtonLayout = primaryButtonLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is
     * returned unattached.
     */
    @NonNull
    public static QrPayResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself. Attaching happens through addView, only when
     * requested, and then parent must be non-null; binding follows.
     */
    @NonNull
    public static QrPayResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_qr_pay_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrPayResultBinding bind(@NonNull View view) {
        // The ID under test is kept in id so the NullPointerException names it. With twenty
        // lookups in sequence, a missing tv_reference is reported only after the first sixteen
        // succeed.
        int id;
        id = R.id.header_background;
        View headerBackground = ViewBindings.findChildViewById(view, id);
        if (headerBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.icon_background;
        View iconBackground = ViewBindings.findChildViewById(view, id);
        if (iconBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.status_text;
        TextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The two icons are looked up one after the other and both must be present. A layout
        // holding only success_icon fails at the next step, with a message naming failure_icon.
        id = R.id.success_icon;
        ImageView successIcon = ViewBindings.findChildViewById(view, id);
        if (successIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.failure_icon;
        ImageView failureIcon = ViewBindings.findChildViewById(view, id);
        if (failureIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Success and failure messages and details are each resolved on their own, four lookups in
        // all, so all four IDs must appear in the layout.
        id = R.id.success_message;
        TextView successMessage = ViewBindings.findChildViewById(view, id);
        if (successMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.failure_message;
        TextView failureMessage = ViewBindings.findChildViewById(view, id);
        if (failureMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.success_details;
        TextView successDetails = ViewBindings.findChildViewById(view, id);
        if (successDetails == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.failure_details;
        TextView failureDetails = ViewBindings.findChildViewById(view, id);
        if (failureDetails == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.message_text;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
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
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_fail_reason;
        TextView tvFailReason = ViewBindings.findChildViewById(view, id);
        if (tvFailReason == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_paid_time;
        TextView tvPaidTime = ViewBindings.findChildViewById(view, id);
        if (tvPaidTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_payment_method;
        TextView tvPaymentMethod = ViewBindings.findChildViewById(view, id);
        if (tvPaymentMethod == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_reference;
        TextView tvReference = ViewBindings.findChildViewById(view, id);
        if (tvReference == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The buttons are found by btn_primary and btn_secondary, and their enclosing layout by
        // primary_button_layout in a separate step. Because lookups search each child's whole
        // subtree, the button may sit inside that layout.
        id = R.id.btn_primary;
        Button btnPrimary = ViewBindings.findChildViewById(view, id);
        if (btnPrimary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_secondary;
        Button btnSecondary = ViewBindings.findChildViewById(view, id);
        if (btnSecondary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.primary_button_layout;
        View primaryButtonLayout = ViewBindings.findChildViewById(view, id);
        if (primaryButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Runs only when all twenty lookups succeed. The cast of view to ConstraintLayout is the
        // final check and throws ClassCastException if the layout's root is another type.
        return new QrPayResultBinding((ConstraintLayout) view, headerBackground, iconBackground, statusText, successIcon, failureIcon, successMessage, failureMessage, successDetails, failureDetails, messageText, tvClock, tvSn, tvTitle, tvFailReason, tvPaidTime, tvPaymentMethod, tvReference, btnPrimary, btnSecondary, primaryButtonLayout);
    }

    /**
     * Returns rootView typed as ConstraintLayout rather than View, which narrows the ViewBinding
     * return type for callers.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
