/*
 * Gives typed access to the views of the activity_waiting layout: a message text, a status text, a
 * transaction-type text and a Lottie progress animation. inflate builds the layout and passes its
 * root to bind. bind finds the four children by id in a fixed order, throws a NullPointerException
 * naming the first one absent, and casts the root to ConstraintLayout before the constructor
 * stores them. The message view is exposed under three field names that all hold one reference.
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

import com.airbnb.lottie.LottieAnimationView;

public final class WaitingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView statusView;

    /** The waiting message, under the names the activity and its dot animator use. */
    @NonNull
    public final TextView tvMessage;

    /**
     * This is the third alias of messageView, so setting text through messageView, tvMessage or
     * tvMsg changes the same TextView.
     */
    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTransType;

    @NonNull
    public final LottieAnimationView progressView;

    /**
     * Only five views are passed in, and tvMessage and tvMsg are filled from the messageView
     * argument rather than from parameters of their own.
     */
    public WaitingBinding(@NonNull ConstraintLayout root, @NonNull TextView messageView, @NonNull TextView statusView, @NonNull TextView tvTransType, @NonNull LottieAnimationView progressView) {
        this.root = root;
        this.messageView = messageView;
        this.statusView = statusView;
        this.tvMessage = messageView;
        this.tvMsg = messageView;
        this.tvTransType = tvTransType;
        this.progressView = progressView;
    }

    @NonNull
    public static WaitingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so attachToParent true needs a
        // non-null parent and the binding's root stays the layout root.
        View root = inflater.inflate(R.layout.activity_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitingBinding bind(@NonNull View view) {
        int id;
        id = R.id.message_view;
        TextView messageView = ViewBindings.findChildViewById(view, id);
        if (messageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.status_view;
        TextView statusView = ViewBindings.findChildViewById(view, id);
        if (statusView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_trans_type;
        TextView tvTransType = ViewBindings.findChildViewById(view, id);
        if (tvTransType == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.progress_view;
        // The result is typed LottieAnimationView, so the view with this id must be that class or
        // a subclass, or the assignment throws ClassCastException.
        LottieAnimationView progressView = ViewBindings.findChildViewById(view, id);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root must be a ConstraintLayout, and this cast happens only after all four children
        // were found.
        return new WaitingBinding((ConstraintLayout) view, messageView, statusView, tvTransType, progressView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
