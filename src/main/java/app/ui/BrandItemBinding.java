/*
 * Binds the brand_item layout into fifteen typed child references. They are the brand name and
 * amount texts, two image views, an empty-state text, a view with ID main, three row views, and a
 * count text and an amount text for each of three stats categories: sales, refunds and other.
 * inflate produces the tree, optionally adds it to a parent, and hands it to bind. bind checks
 * every ID in turn and fails on the first one missing. The root is cast to ConstraintLayout only
 * after all fifteen lookups succeed, so a returned binding is always complete.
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

public final class BrandItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView brandAmount;

    /**
     * Bound as ImageView, like expandIcon. The layout must use ImageView or a subclass for both
     * IDs, or bind throws ClassCastException.
     */
    @NonNull
    public final ImageView brandIcon;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final TextView emptyStateBrandTxt;

    @NonNull
    public final ImageView expandIcon;

    /**
     * Found by the ID main among the root's descendants, so it is a different view from root even
     * though root is the outer layout.
     */
    @NonNull
    public final View main;

    /**
     * The three row fields are plain Views: bind checks that each row exists but not its class.
     */
    @NonNull
    public final View otherRow;

    @NonNull
    public final View refundsRow;

    @NonNull
    public final View salesRow;

    /**
     * Each stats category has its count and its amount under separate IDs, six in all. bind
     * requires every one of them.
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
     * Sixteen parameters, including root, stored in order. Thirteen of them are TextView or View,
     * so argument order in bind must match exactly, or fields silently point at the wrong views.
     */
    public BrandItemBinding(@NonNull ConstraintLayout root, @NonNull TextView brandAmount, @NonNull ImageView brandIcon, @NonNull TextView brandName, @NonNull TextView emptyStateBrandTxt, @NonNull ImageView expandIcon, @NonNull View main, @NonNull View otherRow, @NonNull View refundsRow, @NonNull View salesRow, @NonNull TextView statsOtherAmount, @NonNull TextView statsOtherCount, @NonNull TextView statsRefundsAmount, @NonNull TextView statsRefundsCount, @NonNull TextView statsSalesAmount, @NonNull TextView statsSalesCount) {
        this.root = root;
        this.brandAmount = brandAmount;
        this.brandIcon = brandIcon;
        this.brandName = brandName;
        this.emptyStateBrandTxt = emptyStateBrandTxt;
        this.expandIcon = expandIcon;
        this.main = main;
        this.otherRow = otherRow;
        this.refundsRow = refundsRow;
        this.salesRow = salesRow;
        this.statsOtherAmount = statsOtherAmount;
        this.statsOtherCount = statsOtherCount;
        this.statsRefundsAmount = statsRefundsAmount;
        this.statsRefundsCount = statsRefundsCount;
        this.statsSalesAmount = statsSalesAmount;
        this.statsSalesCount = statsSalesCount;
    }

    @NonNull
    public static BrandItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the layout_ attributes on the root element are not applied. The
        // three-argument form with a parent keeps them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; parent, if non-null, is used only to generate layout
        // parameters for the new root.
        View root = inflater.inflate(R.layout.brand_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or a NullPointerException is
            // thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrandItemBinding bind(@NonNull View view) {
        // id always holds the ID being looked up, so a failure message resolves the name of the
        // exact missing view rather than a neighbouring one.
        int id;
        id = R.id.brand_amount;
        // The lookup result is assigned to a typed local, so a view of another class under
        // brand_amount throws ClassCastException here instead of returning null.
        TextView brandAmount = ViewBindings.findChildViewById(view, id);
        if (brandAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.brand_icon;
        ImageView brandIcon = ViewBindings.findChildViewById(view, id);
        if (brandIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.brand_name;
        TextView brandName = ViewBindings.findChildViewById(view, id);
        if (brandName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.empty_state_brand_txt;
        TextView emptyStateBrandTxt = ViewBindings.findChildViewById(view, id);
        if (emptyStateBrandTxt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.expand_icon;
        ImageView expandIcon = ViewBindings.findChildViewById(view, id);
        if (expandIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // An ID named main is looked up like any other; only descendants of view can match, never
        // view itself.
        id = R.id.main;
        View main = ViewBindings.findChildViewById(view, id);
        if (main == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.other_row;
        View otherRow = ViewBindings.findChildViewById(view, id);
        if (otherRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.refunds_row;
        View refundsRow = ViewBindings.findChildViewById(view, id);
        if (refundsRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.sales_row;
        View salesRow = ViewBindings.findChildViewById(view, id);
        if (salesRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The six stats lookups run in the order other, refunds, sales, amount before count. If
        // several are missing, the error names stats_other_amount first.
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
        // Argument order mirrors the constructor. The cast of view comes last, so a wrong root
        // class is reported only after all children are found.
        return new BrandItemBinding((ConstraintLayout) view, brandAmount, brandIcon, brandName, emptyStateBrandTxt, expandIcon, main, otherRow, refundsRow, salesRow, statsOtherAmount, statsOtherCount, statsRefundsAmount, statsRefundsCount, statsSalesAmount, statsSalesCount);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed to bind; no further lookup happens here.
        return root;
    }
}
