/*
 * Binds the amount layout to eleven typed fields. They are the root, a constraint Group, back and
 * merchant logo images, an inner panel, and six text views for the amount, its hint, the current
 * and secondary hold amounts, the merchant name and the title. inflate builds the tree with an
 * optional parent and passes the root to bind, which looks up each child by id in a fixed order.
 * The first id not found stops bind with a NullPointerException naming that resource. Only when
 * all ten children exist is the root cast and the binding built.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class AmountBinding implements ViewBinding {
    /**
     * The root is kept as rootView and returned by getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group; bind requires its id like any other child.
     */
    @NonNull
    public final Group groupAmount;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMerchantLogo;

    /**
     * layoutPanel is a nested ConstraintLayout looked up by id inside the root, and is a separate
     * view from rootView.
     */
    @NonNull
    public final ConstraintLayout layoutPanel;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvAmountHint;

    @NonNull
    public final TextView tvCurrentHoldAmount;

    @NonNull
    public final TextView tvMerchantName;

    @NonNull
    public final TextView tvSecondaryHoldAmount;

    @NonNull
    public final TextView tvTitle;

    public AmountBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAmount, @NonNull ImageView ivBack, @NonNull ImageView ivMerchantLogo, @NonNull ConstraintLayout layoutPanel, @NonNull TextView tvAmount, @NonNull TextView tvAmountHint, @NonNull TextView tvCurrentHoldAmount, @NonNull TextView tvMerchantName, @NonNull TextView tvSecondaryHoldAmount, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.groupAmount = groupAmount;
        this.ivBack = ivBack;
        this.ivMerchantLogo = ivMerchantLogo;
        this.layoutPanel = layoutPanel;
        this.tvAmount = tvAmount;
        this.tvAmountHint = tvAmountHint;
        this.tvCurrentHoldAmount = tvCurrentHoldAmount;
        this.tvMerchantName = tvMerchantName;
        this.tvSecondaryHoldAmount = tvSecondaryHoldAmount;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static AmountBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the root is not attached and gets no container
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching. Here the parent only supplies LayoutParams,
        // and the add happens below, before bind runs.
        View root = inflater.inflate(R.layout.amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmountBinding bind(@NonNull View view) {
        int id;
        // Lookups go in this order, group first and title last, which decides which id the
        // exception names when several views are absent.
        id = R.id.group_amount;
        Group groupAmount = ViewBindings.findChildViewById(view, id);
        if (groupAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(view, id);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_merchant_logo;
        ImageView ivMerchantLogo = ViewBindings.findChildViewById(view, id);
        if (ivMerchantLogo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.layout_panel;
        // layout_panel must be a ConstraintLayout; a view of another type with that id makes bind
        // throw ClassCastException instead of returning.
        ConstraintLayout layoutPanel = ViewBindings.findChildViewById(view, id);
        if (layoutPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_amount;
        TextView tvAmount = ViewBindings.findChildViewById(view, id);
        if (tvAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_amount_hint;
        TextView tvAmountHint = ViewBindings.findChildViewById(view, id);
        if (tvAmountHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_current_hold_amount;
        TextView tvCurrentHoldAmount = ViewBindings.findChildViewById(view, id);
        if (tvCurrentHoldAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_merchant_name;
        TextView tvMerchantName = ViewBindings.findChildViewById(view, id);
        if (tvMerchantName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_secondary_hold_amount;
        TextView tvSecondaryHoldAmount = ViewBindings.findChildViewById(view, id);
        if (tvSecondaryHoldAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The arguments follow the constructor's order. The root cast here is the last check, so a
        // root that is not a ConstraintLayout fails only after every child is found.
        return new AmountBinding((ConstraintLayout) view, groupAmount, ivBack, ivMerchantLogo, layoutPanel, tvAmount, tvAmountHint, tvCurrentHoldAmount, tvMerchantName, tvSecondaryHoldAmount, tvTitle);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
