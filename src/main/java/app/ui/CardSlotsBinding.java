/*
 * Holds typed references to one inflated layout's tab bar, its three tab frames and their three
 * icons, so callers need no id lookups of their own. Either inflate overload builds the view tree
 * and passes its root to bind. bind finds each required child by id in a fixed order and stops at
 * the first one missing, naming it in a NullPointerException. Only after every lookup succeeds
 * does it cast the root and call the constructor, so an instance from bind has all eight fields
 * non-null. getRoot returns the same view that bind received.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardSlotsBinding implements ViewBinding {
    /**
     * The view handed to bind rather than a child found by id; getRoot returns it, and it is a
     * different object from tabBar.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout tabBar;
    @NonNull
    public final FrameLayout tabCashier;
    @NonNull
    public final FrameLayout tabMenu;
    @NonNull
    public final FrameLayout tabSettings;
    @NonNull
    public final ImageView tabCashierIcon;
    @NonNull
    public final ImageView tabMenuIcon;
    @NonNull
    public final ImageView tabSettingsIcon;

    public CardSlotsBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout tabBar, @NonNull FrameLayout tabCashier, @NonNull FrameLayout tabMenu, @NonNull FrameLayout tabSettings, @NonNull ImageView tabCashierIcon, @NonNull ImageView tabMenuIcon, @NonNull ImageView tabSettingsIcon) {
        this.root = root;
        this.tabBar = tabBar;
        this.tabCashier = tabCashier;
        this.tabMenu = tabMenu;
        this.tabSettings = tabSettings;
        this.tabCashierIcon = tabCashierIcon;
        this.tabMenuIcon = tabMenuIcon;
        this.tabSettingsIcon = tabSettingsIcon;
    }

    /**
     * With no parent, the inflater has no container to build layout params from, so the root's own
     * layout attributes are not applied until someone adds it to a parent.
     */
    @NonNull
    public static CardSlotsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(2131427452, null, false));
    }

    @NonNull
    public static CardSlotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply layout params, and makes inflate return the
        // layout's own root instead of parent; the manual addView below then attaches it, so bind
        // always receives the inflated root.
        View root = inflater.inflate(2131427452, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSlotsBinding bind(@NonNull View parentView) {
        // id of the view being looked up; named in the exception if it is missing
        int i = 2131230967;
        // tabBar is a descendant found by id, not the view passed in. The passed view itself
        // is only cast at the end.
        ConstraintLayout tabBar = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
        if (tabBar != null) {
            // The view under this id is only tested for presence and gets no field, but a layout
            // lacking it still fails to bind.
            i = 2131231118;
            if ((FrameLayout) ViewBindings.findChildViewById(parentView, i) != null) {
                i = 2131231121;
                FrameLayout tabCashier = (FrameLayout) ViewBindings.findChildViewById(parentView, i);
                if (tabCashier != null) {
                    i = 2131231122;
                    FrameLayout tabMenu = (FrameLayout) ViewBindings.findChildViewById(parentView, i);
                    if (tabMenu != null) {
                        i = 2131231123;
                        FrameLayout tabSettings = (FrameLayout) ViewBindings.findChildViewById(parentView, i);
                        if (tabSettings != null) {
                            i = 2131231261;
                            ImageView tabCashierIcon = (ImageView) ViewBindings.findChildViewById(parentView, i);
                            if (tabCashierIcon != null) {
                                i = 2131231262;
                                ImageView tabMenuIcon = (ImageView) ViewBindings.findChildViewById(parentView, i);
                                if (tabMenuIcon != null) {
                                    i = 2131231263;
                                    ImageView tabSettingsIcon = (ImageView) ViewBindings.findChildViewById(parentView, i);
                                    if (tabSettingsIcon != null) {
                                        // The last id is likewise required to exist without being
                                        // kept; the cast of parentView to ConstraintLayout happens
                                        // only after it passes.
                                        i = 2131231328;
                                        if (ViewBindings.findChildViewById(parentView, i) != null) {
                                            ConstraintLayout rootView = (ConstraintLayout) parentView;
                                            return new CardSlotsBinding(rootView, tabBar, tabCashier, tabMenu, tabSettings, tabCashierIcon, tabMenuIcon, tabSettingsIcon);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id of the lookup that returned null, because each branch sets it just
        // before its own lookup; if the tab menu frame is absent, for example, i is 2131231122
        // here and that resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(parentView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
