/*
 * Keeps the fragment's loaded operations in step with the payment-method tab bar. A tab's position
 * is looked up in operationsList, which StaffedOpObserver used to fill the tab bar in the same
 * order. Unselect and reselect do nothing, so tapping the already selected tab does not reload its
 * operations.
 */
package app.staffed;

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;

import androidx.viewbinding.ViewBinding;

import app.keepalive.AppLogger;
import app.payment.PaymentMethod;
import app.ui.TabbedListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TabSelectionListener
implements OnTabSelectedListener {
    public final StaffedOpMenuFragment fragment;

    public TabSelectionListener(StaffedOpMenuFragment staffedOpMenuFragment) {
        this.fragment = staffedOpMenuFragment;
    }

    /**
     * tab.getPosition() is used as an index into operationsList, so it must be below the list size. Selecting
     * a tab switches the indicator drawable and reloads operations for that method.
     */
    @Override
    public final void onTabSelected(Tab tab) {
        // A null tab fails here before any lookup is made.
        Intrinsics.checkNotNull(tab);
        AppLogger.debug("onTabSelected: " + tab.getPosition(), "StaffedOpMenuFragment");
        StaffedOpMenuFragment staffedOpMenuFragment = this.fragment;
        // The cast requires operationsList to hold PaymentMethod values, and the list must still
        // match the tabs currently shown.
        PaymentMethod paymentMethod = (PaymentMethod) staffedOpMenuFragment.operationsList.get(tab.getPosition());
        ViewBinding binding = staffedOpMenuFragment.binding;
        Intrinsics.checkNotNull(binding);
        TabbedListBinding tabbedListBinding = (TabbedListBinding) binding;
        int drawableRes = paymentMethod.drawableRes;
        tabbedListBinding.tabBar.setSelectedTabIndicator(drawableRes);
        // Each selection reloads operations for the method, even if they were loaded for it
        // before.
        staffedOpMenuFragment.loadOperations(paymentMethod);
    }

    @Override
    public final void onTabUnselected(Tab tab) {
    }

    @Override
    public final void onTabReselected(Tab tab) {
    }
}
