/*
 * Gives typed access to the views of the fragment_tip_select layout. Either inflate method builds
 * the tree and hands its root to bind, which resolves eighteen child views by resource ID, throws
 * on the first one it cannot find, and passes the root and the children to the constructor. Every
 * field is final and set once, so a binding stays tied to the single tree it was built from.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class TipSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found under R.id.tip_amount_panel and held only as View, so anything past View's own methods
     * needs a cast by the caller.
     */
    @NonNull
    public final View a;

    @NonNull
    public final ConstraintLayout b;

    @NonNull
    public final View c;

    @NonNull
    public final View d;

    /**
     * e comes from R.id.rv_tip_options and f from R.id.rv_tips; the binding attaches no adapter to
     * either.
     */
    @NonNull
    public final RecyclerView e;

    @NonNull
    public final RecyclerView f;

    /**
     * Holds the stub found under R.id.custom_tip_stub, not the content it inflates. A ViewStub
     * removes itself from its parent when inflated, so bind can only find it before that, and this
     * field keeps pointing at the detached stub afterwards.
     */
    @NonNull
    public final ViewStub g;

    /**
     * h through o are TextViews bound, in order, to tv_transaction_amount, tv_tip_amount,
     * tv_tip_label, tv_total_amount, tvCustomTip, tv_merchant_name, tvNoTip and tv_nudge.
     */
    @NonNull
    public final TextView h;

    @NonNull
    public final TextView i;

    @NonNull
    public final TextView j;

    @NonNull
    public final TextView k;

    @NonNull
    public final TextView l;

    @NonNull
    public final TextView m;

    @NonNull
    public final TextView n;

    @NonNull
    public final TextView o;

    /**
     * Found under R.id.button_change and typed as View, whereas q under R.id.button_confirm is
     * typed Button, so only q offers Button's API without a cast.
     */
    @NonNull
    public final View p;

    @NonNull
    public final Button q;

    @NonNull
    public final TextView r;

    public TipSelectBinding(@NonNull ConstraintLayout root, @NonNull View a, @NonNull ConstraintLayout b, @NonNull View c, @NonNull View d, @NonNull RecyclerView e, @NonNull RecyclerView f, @NonNull ViewStub g, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l, @NonNull TextView m, @NonNull TextView n, @NonNull TextView o, @NonNull View p, @NonNull Button q, @NonNull TextView r) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }

    /**
     * Passes no parent, so the root's layout_ attributes have no parent type to become
     * LayoutParams and the root stays detached until the caller adds it.
     */
    @NonNull
    public static TipSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the call returns the layout's own root; with true it
        // would return parent instead, and bind would then search and cast the wrong view. A given
        // parent still supplies the LayoutParams.
        View root = inflater.inflate(R.layout.fragment_tip_select, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null one throws
            // NullPointerException here, after inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipSelectBinding bind(@NonNull View view) {
        // The single id variable is reassigned before each lookup, so each exception message names
        // exactly the ID that failed.
        int id;
        id = R.id.tip_amount_panel;
        View a = ViewBindings.findChildViewById(view, id);
        if (a == null) {
            // getResourceName turns the int into a full resource name for the message; the lookups
            // stop at the first absent view, so IDs after it go unchecked.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.custom_tip_panel;
        ConstraintLayout b = ViewBindings.findChildViewById(view, id);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tip_list_panel;
        View c = ViewBindings.findChildViewById(view, id);
        if (c == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ibtnBack;
        View d = ViewBindings.findChildViewById(view, id);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rv_tip_options;
        RecyclerView e = ViewBindings.findChildViewById(view, id);
        if (e == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rv_tips;
        RecyclerView f = ViewBindings.findChildViewById(view, id);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.custom_tip_stub;
        ViewStub g = ViewBindings.findChildViewById(view, id);
        if (g == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_transaction_amount;
        TextView h = ViewBindings.findChildViewById(view, id);
        if (h == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_tip_amount;
        TextView i = ViewBindings.findChildViewById(view, id);
        if (i == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_tip_label;
        TextView j = ViewBindings.findChildViewById(view, id);
        if (j == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_total_amount;
        TextView k = ViewBindings.findChildViewById(view, id);
        if (k == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tvCustomTip;
        TextView l = ViewBindings.findChildViewById(view, id);
        if (l == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_merchant_name;
        TextView m = ViewBindings.findChildViewById(view, id);
        if (m == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tvNoTip;
        TextView n = ViewBindings.findChildViewById(view, id);
        if (n == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_nudge;
        TextView o = ViewBindings.findChildViewById(view, id);
        if (o == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.button_change;
        View p = ViewBindings.findChildViewById(view, id);
        if (p == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.button_confirm;
        Button q = ViewBindings.findChildViewById(view, id);
        if (q == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_tip_title;
        TextView r = ViewBindings.findChildViewById(view, id);
        if (r == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast comes after all eighteen lookups succeed, so an absent child is reported before
        // a root that is not a ConstraintLayout, which throws ClassCastException.
        return new TipSelectBinding((ConstraintLayout) view, a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r);
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout and returns the stored reference
     * without a lookup.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
