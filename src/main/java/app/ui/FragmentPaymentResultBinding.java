/*
 * Binds the fragment_payment_result layout: a ConstraintLayout root, one EditText and two
 * TextViews. The inflate overloads build the tree and pass it to bind, which finds each child by
 * id and throws on the first one absent. A returned binding therefore holds non-null views in
 * every field.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class FragmentPaymentResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvSend;

    /**
     * No validation happens here; the non-null guarantee comes only from bind.
     */
    public FragmentPaymentResultBinding(@NonNull ConstraintLayout root, @NonNull EditText etEmail, @NonNull TextView tvBack, @NonNull TextView tvSend) {
        this.root = root;
        this.etEmail = etEmail;
        this.tvBack = tvBack;
        this.tvSend = tvSend;
    }

    @NonNull
    public static FragmentPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attachment leave the root detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root; any attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.fragment_payment_result, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentResultBinding bind(@NonNull View view) {
        int id;
        id = R.id.et_email;
        // Lookups go et_email, tv_back, tv_send; if only tv_send is absent, the first two succeed
        // and the third throws a NullPointerException naming tv_send.
        EditText etEmail = ViewBindings.findChildViewById(view, id);
        if (etEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_back;
        TextView tvBack = ViewBindings.findChildViewById(view, id);
        if (tvBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_send;
        TextView tvSend = ViewBindings.findChildViewById(view, id);
        if (tvSend == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast runs after all lookups, so a wrong root type shows up as ClassCastException
        // only when all three children exist.
        return new FragmentPaymentResultBinding((ConstraintLayout) view, etEmail, tvBack, tvSend);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
