/*
 * Gives typed access to the totals_item layout, eight TextViews forming amount and count pairs for
 * holds, other, refunds and sales. inflate builds the tree and passes its root to bind, which
 * finds each pair in turn, amount before count, and throws on the first absent ID. The binding
 * only keeps references; putting figures into the views is left to callers.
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

public final class TotalsItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * holdsAmount and holdsCount are independent views, so a caller updating the holds figures
     * sets both; nothing here keeps them consistent.
     */
    @NonNull
    public final TextView holdsAmount;

    @NonNull
    public final TextView holdsCount;

    /**
     * The stats fields follow the same amount-then-count pairing for the other, refunds and sales
     * groups.
     */
    @NonNull
    public final TextView statsOtherAmount;

    @NonNull
    public final TextView statsOtherCount;

    @NonNull
    public final TextView statsRefundsAmount;

    @NonNull
    public final TextView statsRefundsCount;

    @NonNull
    public final TextView statsSalesAmount;

    @NonNull
    public final TextView statsSalesCount;

    /**
     * Arguments run root, holds, other, refunds, sales, amount before count in each pair; all
     * eight are TextView, so swapping two compiles and silently binds the wrong views.
     */
    public TotalsItemBinding(@NonNull ConstraintLayout root, @NonNull TextView holdsAmount, @NonNull TextView holdsCount, @NonNull TextView statsOtherAmount, @NonNull TextView statsOtherCount, @NonNull TextView statsRefundsAmount, @NonNull TextView statsRefundsCount, @NonNull TextView statsSalesAmount, @NonNull TextView statsSalesCount) {
        this.root = root;
        this.holdsAmount = holdsAmount;
        this.holdsCount = holdsCount;
        this.statsOtherAmount = statsOtherAmount;
        this.statsOtherCount = statsOtherCount;
        this.statsRefundsAmount = statsRefundsAmount;
        this.statsRefundsCount = statsRefundsCount;
        this.statsSalesAmount = statsSalesAmount;
        this.statsSalesCount = statsSalesCount;
    }

    /**
     * Inflates with no parent, so the root comes back detached with no parent-derived
     * LayoutParams.
     */
    @NonNull
    public static TotalsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TotalsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so root is the layout's own top view; addView below attaches
        // it only when asked, and needs a non-null parent.
        View root = inflater.inflate(R.layout.totals_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TotalsItemBinding bind(@NonNull View view) {
        // The id variable is reassigned before each lookup so a failure message names that one ID;
        // order is holds, other, refunds, sales, so with two IDs absent only the earlier one is
        // reported.
        int id;
        id = R.id.holds_amount;
        TextView holdsAmount = ViewBindings.findChildViewById(view, id);
        if (holdsAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.holds_count;
        TextView holdsCount = ViewBindings.findChildViewById(view, id);
        if (holdsCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.stats_other_amount;
        TextView statsOtherAmount = ViewBindings.findChildViewById(view, id);
        if (statsOtherAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.stats_other_count;
        TextView statsOtherCount = ViewBindings.findChildViewById(view, id);
        if (statsOtherCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.stats_refunds_amount;
        TextView statsRefundsAmount = ViewBindings.findChildViewById(view, id);
        if (statsRefundsAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.stats_refunds_count;
        TextView statsRefundsCount = ViewBindings.findChildViewById(view, id);
        if (statsRefundsCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.stats_sales_amount;
        TextView statsSalesAmount = ViewBindings.findChildViewById(view, id);
        if (statsSalesAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.stats_sales_count;
        TextView statsSalesCount = ViewBindings.findChildViewById(view, id);
        if (statsSalesCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast follows the eight lookups, so a wrong root type shows up as ClassCastException
        // only once every child is found.
        return new TotalsItemBinding((ConstraintLayout) view, holdsAmount, holdsCount, statsOtherAmount, statsOtherCount, statsRefundsAmount, statsRefundsCount, statsSalesAmount, statsSalesCount);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
