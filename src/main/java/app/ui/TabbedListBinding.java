/*
 * Binds a large screen layout with a tab bar, a list, several constraint panels, two icons and ten
 * labels, then exposes a second set of fields naming nine of those same views for the operations
 * menu. bind walks thirty-six ids in one fixed order: twelve are checked only for presence, one is
 * handed to ButtonPanelBinding.bind, and twenty-three become constructor arguments. The first null
 * lookup ends the walk in a NullPointerException naming that id. The root is cast and the
 * constructor called only after every lookup succeeds, and getRoot returns that root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabbedListBinding implements ViewBinding {
    /**
     * The view passed to bind, found by no id; getRoot returns this one.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * A child found by id inside root, a separate object from root despite the similar name.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout topPanel;
    @NonNull
    public final ConstraintLayout middlePanel;
    @NonNull
    public final ConstraintLayout bottomPanel;
    @NonNull
    public final ConstraintLayout leftPanel;
    /**
     * Of the seven ConstraintLayout panels found by id, rightPanel is the only one with no second
     * name in the alias set below.
     */
    @NonNull
    public final ConstraintLayout rightPanel;
    @NonNull
    public final ConstraintLayout contentPanel;
    /**
     * A ConstraintLayout Group, which sets visibility and elevation on the views it references
     * rather than drawing anything.
     */
    @NonNull
    public final Group itemGroup;
    /**
     * Each icon kept here is the second of a pair of ImageView lookups in bind; the first of each
     * pair is checked but stored nowhere.
     */
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final ConstraintLayout footerPanel;
    /**
     * A material TabLayout, unlike the ConstraintLayout that CardSlotsBinding calls tabBar.
     */
    @NonNull
    public final TabLayout tabBar;
    /**
     * The ten labels are numbered in the order bind looks them up, and several presence-only ids
     * sit between them in that order, so their ids are not consecutive.
     */
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final TextView labelSix;
    @NonNull
    public final TextView labelSeven;
    @NonNull
    public final TextView labelEight;
    @NonNull
    public final TextView labelNine;
    @NonNull
    public final TextView labelTen;

    /** The names the operations menu reads; each is the same view as the field named beside it. */
    @NonNull
    public final ConstraintLayout containerEnterReceipt; // = rootLayout
    @NonNull
    public final ConstraintLayout containerPrintLast; // = topPanel
    @NonNull
    public final ConstraintLayout containerReceiptBtn; // = middlePanel
    @NonNull
    public final ConstraintLayout containerReceiptNo; // = bottomPanel
    @NonNull
    public final ConstraintLayout containerSearchTransactions; // = leftPanel
    @NonNull
    public final ConstraintLayout containerTapCardFind; // = contentPanel
    @NonNull
    public final ConstraintLayout secondOpContainer; // = footerPanel
    @NonNull
    public final Group groupDivider; // = itemGroup
    @NonNull
    public final TextView tvEmptyReceipt; // = labelOne

    /**
     * Does no lookups, so the non-null annotations hold only for arguments that came from bind.
     */
    public TabbedListBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout middlePanel, @NonNull ConstraintLayout bottomPanel, @NonNull ConstraintLayout leftPanel, @NonNull ConstraintLayout rightPanel, @NonNull ConstraintLayout contentPanel, @NonNull Group itemGroup, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull RecyclerView recyclerList, @NonNull ConstraintLayout footerPanel, @NonNull TabLayout tabBar, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight, @NonNull TextView labelNine, @NonNull TextView labelTen) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentPanel = contentPanel;
        this.itemGroup = itemGroup;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.recyclerList = recyclerList;
        this.footerPanel = footerPanel;
        this.tabBar = tabBar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        // The alias fields are filled from the same parameters as their sources, so each alias
        // always refers to the same view as the field it copies.
        this.containerEnterReceipt = rootLayout;
        this.containerPrintLast = topPanel;
        this.containerReceiptBtn = middlePanel;
        this.containerReceiptNo = bottomPanel;
        this.containerSearchTransactions = leftPanel;
        this.containerTapCardFind = contentPanel;
        this.secondOpContainer = footerPanel;
        this.groupDivider = itemGroup;
        this.tvEmptyReceipt = labelOne;
    }

    @NonNull
    public static TabbedListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root is detached and its layout attributes are not
        // applied until a caller attaches it.
        return bind(layoutInflater.inflate(2131427453, null, false));
    }

    @NonNull
    public static TabbedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // the view bind expects, while parent still supplies layout params.
        View root = inflater.inflate(2131427453, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and parent must then be non-null or
            // addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedListBinding bind(@NonNull View parentView) {
        // id of the view being looked up; named in the exception if it is missing
        int i = 2131230840;
        // The first id must hold a ConstraintLayout Barrier; it is checked but not kept, and a
        // view of another class under it throws ClassCastException.
        if ((Barrier) ViewBindings.findChildViewById(parentView, i) != null) {
            i = 2131230977;
            // rootLayout and the six panels after it are each cast to ConstraintLayout as they are
            // found, and all seven are passed to the constructor.
            ConstraintLayout rootLayout = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
            if (rootLayout != null) {
                i = 2131230983;
                ConstraintLayout topPanel = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
                if (topPanel != null) {
                    i = 2131230986;
                    ConstraintLayout middlePanel = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
                    if (middlePanel != null) {
                        i = 2131230987;
                        ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
                        if (bottomPanel != null) {
                            i = 2131230988;
                            ConstraintLayout leftPanel = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
                            if (leftPanel != null) {
                                i = 2131230990;
                                ConstraintLayout rightPanel = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
                                if (rightPanel != null) {
                                    i = 2131230991;
                                    ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
                                    if (contentPanel != null) {
                                        i = 2131231043;
                                        // These four ids are checked only for presence and without
                                        // any cast, so a view of any class satisfies them; none of
                                        // them becomes a field.
                                        if (ViewBindings.findChildViewById(parentView, i) != null) {
                                            i = 2131231044;
                                            if (ViewBindings.findChildViewById(parentView, i) != null) {
                                                i = 2131231057;
                                                if (ViewBindings.findChildViewById(parentView, i) != null) {
                                                    i = 2131231058;
                                                    if (ViewBindings.findChildViewById(parentView, i) != null) {
                                                        i = 2131231148;
                                                        // itemGroup is the only Group looked up, and it also
                                                        // becomes groupDivider.
                                                        Group itemGroup = (Group) ViewBindings.findChildViewById(parentView, i);
                                                        if (itemGroup != null) {
                                                            i = 2131231202;
                                                            // This view is the root of a nested panel; it must
                                                            // exist here and is then bound on its own.
                                                            View buttonView = ViewBindings.findChildViewById(parentView, i);
                                                            if (buttonView != null) {
                                                                // The nested binding is built and discarded, so this
                                                                // class offers no field for that panel; any
                                                                // exception that ButtonPanelBinding.bind throws
                                                                // passes straight out of this bind.
                                                                ButtonPanelBinding.bind(buttonView);
                                                                i = 2131231245;
                                                                // Checked as an ImageView but stored nowhere; the
                                                                // next icon, firstIcon, is the one kept.
                                                                if ((ImageView) ViewBindings.findChildViewById(parentView, i) != null) {
                                                                    i = 2131231249;
                                                                    ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(parentView, i);
                                                                    if (firstIcon != null) {
                                                                        i = 2131231252;
                                                                        // The same pattern as the pair above: this ImageView
                                                                        // is only checked, and secondIcon after it is kept.
                                                                        if ((ImageView) ViewBindings.findChildViewById(parentView, i) != null) {
                                                                            i = 2131231253;
                                                                            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(parentView, i);
                                                                            if (secondIcon != null) {
                                                                                i = 2131231525;
                                                                                // The list view is found and stored; nothing in this
                                                                                // class sets its adapter or other state.
                                                                                RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(parentView, i);
                                                                                if (recyclerList != null) {
                                                                                    i = 2131231551;
                                                                                    ConstraintLayout footerPanel = (ConstraintLayout) ViewBindings.findChildViewById(parentView, i);
                                                                                    if (footerPanel != null) {
                                                                                        i = 2131231664;
                                                                                        // Cast to TabLayout, so a view of another class
                                                                                        // under this id throws ClassCastException rather
                                                                                        // than reaching the missing-view exception.
                                                                                        TabLayout tabBar = (TabLayout) ViewBindings.findChildViewById(parentView, i);
                                                                                        if (tabBar != null) {
                                                                                            i = 2131231827;
                                                                                            // labelOne is also exposed as tvEmptyReceipt.
                                                                                            TextView labelOne = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                            if (labelOne != null) {
                                                                                                i = 2131231828;
                                                                                                // Two presence-only TextView checks follow labelOne
                                                                                                // before labelTwo is looked up.
                                                                                                if ((TextView) ViewBindings.findChildViewById(parentView, i) != null) {
                                                                                                    i = 2131231936;
                                                                                                    if ((TextView) ViewBindings.findChildViewById(parentView, i) != null) {
                                                                                                        i = 2131231937;
                                                                                                        TextView labelTwo = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                        if (labelTwo != null) {
                                                                                                            i = 2131231946;
                                                                                                            TextView labelThree = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                            if (labelThree != null) {
                                                                                                                i = 2131231947;
                                                                                                                TextView labelFour = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                                if (labelFour != null) {
                                                                                                                    i = 2131231948;
                                                                                                                    TextView labelFive = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                                    if (labelFive != null) {
                                                                                                                        i = 2131231949;
                                                                                                                        TextView labelSix = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                                        if (labelSix != null) {
                                                                                                                            i = 2131231960;
                                                                                                                            // Three more presence-only TextView checks come
                                                                                                                            // between labelSix and labelSeven; after labelSeven
                                                                                                                            // the remaining three labels are all stored.
                                                                                                                            if ((TextView) ViewBindings.findChildViewById(parentView, i) != null) {
                                                                                                                                i = 2131231961;
                                                                                                                                if ((TextView) ViewBindings.findChildViewById(parentView, i) != null) {
                                                                                                                                    i = 2131231972;
                                                                                                                                    if ((TextView) ViewBindings.findChildViewById(parentView, i) != null) {
                                                                                                                                        i = 2131231973;
                                                                                                                                        TextView labelSeven = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                                                        if (labelSeven != null) {
                                                                                                                                            i = 2131231974;
                                                                                                                                            TextView labelEight = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                                                            if (labelEight != null) {
                                                                                                                                                i = 2131231997;
                                                                                                                                                TextView labelNine = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                                                                if (labelNine != null) {
                                                                                                                                                    i = 2131231998;
                                                                                                                                                    TextView labelTen = (TextView) ViewBindings.findChildViewById(parentView, i);
                                                                                                                                                    if (labelTen != null) {
                                                                                                                                                        // The cast of the passed view is the last step, so a
                                                                                                                                                        // root that is not a ConstraintLayout throws
                                                                                                                                                        // ClassCastException only after all thirty-six
                                                                                                                                                        // lookups pass.
                                                                                                                                                        ConstraintLayout rootView = (ConstraintLayout) parentView;
                                                                                                                                                        return new TabbedListBinding(rootView, rootLayout, topPanel, middlePanel, bottomPanel, leftPanel, rightPanel, contentPanel, itemGroup, firstIcon, secondIcon, recyclerList, footerPanel, tabBar, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the lookup that returned null; with tabBar missing, for example, i is
        // 2131231664 here and the ten label lookups never run, so only the earliest absence is
        // reported.
        throw new NullPointerException("Missing required view with ID: ".concat(parentView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns root, the view given to bind, not the rootLayout child.
        return root;
    }
}
