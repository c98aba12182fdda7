/*
 * Binds the fragment_locker_success layout: the root plus seven child views, three of them custom
 * view classes. inflate creates the view tree and bind resolves each child by id in declared
 * order, from animation_view through unlocking_view. It then builds an instance whose final fields
 * hold the references. The first missing id throws a NullPointerException that names it, and a
 * view of the wrong class throws ClassCastException at its lookup. Callers use the fields to drive
 * the views and getRoot as the fragment's view.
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

import app.R;
import com.brarovik.opc.ui.views.DoorOpenCloseView;
import com.brarovik.opc.ui.views.ResultVisualView;
import com.brarovik.opc.ui.views.UnlockingView;

public final class LockerSuccessBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final DoorOpenCloseView animationView;

    @NonNull
    public final TextView detailTextView;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final ResultVisualView resultStatusView;

    @NonNull
    public final TextView serialNumberText;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final UnlockingView unlockingView;

    /**
     * Only stores the references and checks nothing; bind is where each view is checked to exist,
     * so calling this directly skips those checks.
     */
    public LockerSuccessBinding(@NonNull ConstraintLayout root, @NonNull DoorOpenCloseView animationView, @NonNull TextView detailTextView, @NonNull ImageView resultIcon, @NonNull ResultVisualView resultStatusView, @NonNull TextView serialNumberText, @NonNull TextView titleTextView, @NonNull UnlockingView unlockingView) {
        this.root = root;
        this.animationView = animationView;
        this.detailTextView = detailTextView;
        this.resultIcon = resultIcon;
        this.resultStatusView = resultStatusView;
        this.serialNumberText = serialNumberText;
        this.titleTextView = titleTextView;
        this.unlockingView = unlockingView;
    }

    @NonNull
    public static LockerSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Makes a detached root; with a null parent its layout_ attributes are not applied until
        // it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockerSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds to the parent only when asked, so bind always gets this
        // layout's root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_locker_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockerSuccessBinding bind(@NonNull View view) {
        int id;
        id = R.id.animation_view;
        // findChildViewById is generic, so the cast to the custom class happens on assignment. A
        // view with this id of another class throws ClassCastException here, before the null
        // check.
        DoorOpenCloseView animationView = ViewBindings.findChildViewById(view, id);
        if (animationView == null) {
            // Naming the missing resource in the message points at the id, for example one ending
            // in id/animation_view.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.detail_text_view;
        TextView detailTextView = ViewBindings.findChildViewById(view, id);
        if (detailTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.result_icon;
        ImageView resultIcon = ViewBindings.findChildViewById(view, id);
        if (resultIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.result_status_view;
        // The same assignment cast applies to this custom class and to the one at the last lookup.
        ResultVisualView resultStatusView = ViewBindings.findChildViewById(view, id);
        if (resultStatusView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.serial_number_text;
        TextView serialNumberText = ViewBindings.findChildViewById(view, id);
        if (serialNumberText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.title_text_view;
        TextView titleTextView = ViewBindings.findChildViewById(view, id);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.unlocking_view;
        UnlockingView unlockingView = ViewBindings.findChildViewById(view, id);
        if (unlockingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Needs the layout's root element to be a ConstraintLayout, or the cast throws.
        return new LockerSuccessBinding((ConstraintLayout) view, animationView, detailTextView, resultIcon, resultStatusView, serialNumberText, titleTextView, unlockingView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object on every call; the binding never swaps it.
        return root;
    }
}
