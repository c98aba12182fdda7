/*
 * Hosts three tabs (cashier, menu and settings) as child fragments. Each child is created on first
 * use, added under a tag and later hidden or shown rather than replaced. The selected tab is saved
 * under "key_position", and after recreation the children are found again by their tags. initViews
 * starts a RefreshCoroutine on the view model scope and attaches StaffedObserver instances to the
 * view model streams. A remote parameter event resets the view model and starts a new refresh.
 */
package app.staffed;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import app.home.BaseFragment;
import app.home.PaymentSettingsFragment;

import app.ui.CardSlotsBinding;
import app.cashier.RefreshCoroutine;
import app.cashier.StaffedViewModel;

import com.brarovik.opc.event.RemoteParamUpdatedEvent;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StaffedNewFragment extends BaseFragment {

    public static final int DEFAULT_TAB = 0;
    /**
     * 0 is cashier, 1 is menu and 2 is settings; showFragment treats any other value as cashier.
     */
    public int selectedTab;

    /**
     * Lazy, so the StaffedViewModel is looked up on the first getViewModel call and the same
     * instance is returned afterwards.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class),
            new FragmentViewModelSupplier(this, 5), new FragmentViewModelSupplier(this, 6), new FragmentViewModelSupplier(this, 7));

    public final StaffedViewModel getViewModel() {
        return (StaffedViewModel) this.viewModelLazy.getValue();
    }

    /**
     * The child currently shown; the three fields below cache one instance per tab so switching
     * tabs reuses them.
     */
    public Fragment currentFragment;
    public Fragment cashierFragment;
    public Fragment menuFragment;
    public Fragment settingsFragment;

    public StaffedNewFragment() {
        super(CardSlotsBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return 2131427452;
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(8);
        StaffedViewModel viewModel = getViewModel();
        // Runs the refresh on the default dispatcher, off the main thread, inside the view model
        // scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new RefreshCoroutine(viewModel, null));

        CardSlotsBinding cardSlotsBinding = (CardSlotsBinding) this.binding;
        cardSlotsBinding.tabCashier.setOnClickListener(new TabClickListener(this, 0));

        CardSlotsBinding cardSlotsBinding2 = (CardSlotsBinding) this.binding;
        cardSlotsBinding2.tabMenu.setOnClickListener(new TabClickListener(this, 1));

        CardSlotsBinding cardSlotsBinding3 = (CardSlotsBinding) this.binding;
        cardSlotsBinding3.tabSettings.setOnClickListener(new TabClickListener(this, 2));

        // currentFragment is null only on a first start. After recreation onCreate has already
        // restored it, and skipping showFragment keeps the restored children from being added
        // twice.
        updateTabSelection(this.selectedTab);
        if (this.currentFragment == null) {
            showFragment(this.selectedTab);
        }
        // The StaffedObserver index picks the stream: 0 busy flag, 1 tab position, 2 payment
        // result, 3 entered amount.
        getViewModel().operationBusy.observe(getViewLifecycleOwner(), new StaffedObserver(this, 0));
        getViewModel().operationCount.observe(getViewLifecycleOwner(), new StaffedObserver(this, 1));
        getViewModel().payResult.observe(getViewLifecycleOwner(), new StaffedObserver(this, 2));
        getViewModel().amountInput.observe(getViewLifecycleOwner(), new StaffedObserver(this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The fragment manager restores the children itself, so they are looked up by tag
            // instead of being created again.
            this.selectedTab = savedInstanceState.getInt("key_position", 0);
            if (this.cashierFragment == null) {
                this.cashierFragment = getChildFragmentManager().findFragmentByTag("staffed_cashier");
            }
            if (this.menuFragment == null) {
                this.menuFragment = getChildFragmentManager().findFragmentByTag("staffed_menu");
            }
            if (this.settingsFragment == null) {
                this.settingsFragment = getChildFragmentManager().findFragmentByTag("staffed_settings");
            }
            // Same mapping as showFragment. Example: a saved position of 2 makes settingsFragment
            // current, and any value other than 1 or 2 picks cashierFragment.
            this.currentFragment = this.selectedTab != 1 ? this.selectedTab != 2 ? this.cashierFragment : this.settingsFragment : this.menuFragment;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_position", this.selectedTab);
    }

    public final void updateTabSelection(int position) {
        CardSlotsBinding cardSlotsBinding = (CardSlotsBinding) this.binding;
        cardSlotsBinding.tabCashierIcon.setSelected(position == 0);
        CardSlotsBinding cardSlotsBinding2 = (CardSlotsBinding) this.binding;
        cardSlotsBinding2.tabMenuIcon.setSelected(position == 1);
        CardSlotsBinding cardSlotsBinding3 = (CardSlotsBinding) this.binding;
        cardSlotsBinding3.tabSettingsIcon.setSelected(position == 2);
    }

    /**
     * Hides the current child and then shows the cached child for this position, or creates,
     * caches and adds one. Example: position 1 with nothing cached hides the cashier, creates a
     * StaffedOpMenuFragment, stores it in menuFragment and adds it with tag "staffed_menu". The
     * new child becomes currentFragment.
     */
    public final void showFragment(int position) {

        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            beginTransaction.hide(fragment);
        }
        Fragment fragment2 = position != 1 ? position != 2 ? this.cashierFragment : this.settingsFragment : this.menuFragment;
        if (fragment2 == null) {
            if (position == 1) {
                fragment2 = new StaffedOpMenuFragment();
            } else if (position != 2) {
                fragment2 = new StaffedCashierFragment();
            } else {
                Bundle bundle = new Bundle();
                // The settings screen is told it is running in full size, not mini mode.
                bundle.putBoolean("key_mini_screen", false);
                fragment2 = new PaymentSettingsFragment();
                fragment2.setArguments(bundle);
            }
            if (position == 1) {
                this.menuFragment = fragment2;
            } else if (position != 2) {
                this.cashierFragment = fragment2;
            } else {
                this.settingsFragment = fragment2;
            }
            // The tag given here is what onCreate looks up after recreation.
            beginTransaction.add(2131231118, fragment2, position != 1 ? position != 2 ? "staffed_cashier" : "staffed_settings" : "staffed_menu");
        } else {
            beginTransaction.show(fragment2);
        }
        // commit schedules the transaction rather than running it at once; currentFragment is
        // updated right away anyway.
        beginTransaction.commit();
        this.currentFragment = fragment2;
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    /**
     * Returns early for the tab already selected, so repeated clicks do nothing. Because
     * selectedTab starts at 0, the initial cashier tab is shown by initViews calling showFragment
     * directly.
     */
    public final  void selectTab(int position) {
        if (this.selectedTab == position) {
            return;
        }
        updateTabSelection(position);

        showFragment(position);
        this.selectedTab = position;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onRemoteParamUpdated(RemoteParamUpdatedEvent event) {
        // The state is reset before the refresh starts, so the refresh begins from cleared values.
        getViewModel().resetState();
        StaffedViewModel viewModel = getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new RefreshCoroutine(viewModel, null));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
