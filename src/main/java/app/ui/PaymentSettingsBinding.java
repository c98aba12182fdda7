/*
 * Collects typed references to the views of the payment_settings layout: five text views, a plain
 * view, five switches and one more text view, all held in single-letter fields beside the
 * ConstraintLayout root. The inflate overloads build the layout and pass its root to bind. bind
 * looks up the twelve IDs in a fixed order and builds the holder only when every one is found.
 * Callers read the public final fields directly, and nothing here changes them after construction.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class PaymentSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The letter fields are filled in alphabetical order from the lookups in bind, from a at
     * pm_tv_locale through l at tv_version_name, so the ID a field refers to is read from the
     * matching step there.
     */
    @NonNull
    public final TextView a;

    @NonNull
    public final TextView b;

    @NonNull
    public final TextView c;

    @NonNull
    public final TextView d;

    @NonNull
    public final TextView e;

    /**
     * Typed only as View, so callers get no widget-specific methods without a cast, and bind
     * accepts whatever view sits at group_gift.
     */
    @NonNull
    public final View f;

    @NonNull
    public final Switch g;

    @NonNull
    public final Switch h;

    @NonNull
    public final Switch i;

    @NonNull
    public final Switch j;

    @NonNull
    public final Switch k;

    @NonNull
    public final TextView l;

    public PaymentSettingsBinding(@NonNull ConstraintLayout root, @NonNull TextView a, @NonNull TextView b, @NonNull TextView c, @NonNull TextView d, @NonNull TextView e, @NonNull View f, @NonNull Switch g, @NonNull Switch h, @NonNull Switch i, @NonNull Switch j, @NonNull Switch k, @NonNull TextView l) {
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
    }

    @NonNull
    public static PaymentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false, the parent, if any, only supplies layout parameters and the
     * root comes back detached. When it is true, parent must be non-null because addView is called
     * on it.
     */
    @NonNull
    public static PaymentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentSettingsBinding bind(@NonNull View view) {
        // One id variable is reused for every lookup, so on failure the exception text names the
        // ID just tried. For example, a missing pm_switch_de_cash produces a message ending in its
        // resource name, of the form package:id/pm_switch_de_cash.
        int id;
        id = R.id.pm_tv_locale;
        TextView a = ViewBindings.findChildViewById(view, id);
        if (a == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_tv_merchant;
        TextView b = ViewBindings.findChildViewById(view, id);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_tv_power_on;
        TextView c = ViewBindings.findChildViewById(view, id);
        if (c == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_tv_time_zone;
        TextView d = ViewBindings.findChildViewById(view, id);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_tv_wifi;
        TextView e = ViewBindings.findChildViewById(view, id);
        if (e == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.group_gift;
        View f = ViewBindings.findChildViewById(view, id);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_switch_de_da;
        Switch g = ViewBindings.findChildViewById(view, id);
        if (g == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_switch_de_de;
        Switch h = ViewBindings.findChildViewById(view, id);
        if (h == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_switch_de_cash;
        Switch i = ViewBindings.findChildViewById(view, id);
        if (i == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_switch_de_by;
        Switch j = ViewBindings.findChildViewById(view, id);
        if (j == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pm_switch_de_bw;
        Switch k = ViewBindings.findChildViewById(view, id);
        if (k == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_version_name;
        TextView l = ViewBindings.findChildViewById(view, id);
        if (l == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast runs only after all twelve lookups succeed, so a missing child is reported
        // before a root of the wrong type, which would throw ClassCastException here.
        return new PaymentSettingsBinding((ConstraintLayout) view, a, b, c, d, e, f, g, h, i, j, k, l);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
