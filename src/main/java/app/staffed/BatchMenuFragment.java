/*
 * Shows the batch menu and routes each button press to its destination. The current-batch and
 * last-batch buttons both open BatchFragment in report mode through openBatchReport, with
 * key_use_preloaded false so that BatchFragment does not take a preloaded detail. The history
 * button opens BatchHistoryFragment, and back returns to the previous screen. The Hilt members
 * follow the same pattern as BatchHistoryFragment: a context wrapper created once, a component
 * built lazily under a lock, and injection guarded by a flag.
 */
package app.staffed;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.brarovik.opc.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.home.BaseFragment;
import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.BatchMenuBinding;

import dagger.hilt.internal.Preconditions;

import app.payment.response.ResponseUtils;

public final class BatchMenuFragment extends BaseFragment implements View.OnClickListener, GeneratedComponentManager {
    /**
     * Created on first need by ensureComponentManager and then returned by getContext in place of
     * the raw host context.
     */
    public ContextWrapper componentManager;

    public boolean disableGetContext;
    public volatile FragmentComponentManager component;
    public final Object lock;
    /**
     * Shared by both onAttach overloads so the injection step runs only once.
     */
    public boolean injected = false;

    public BatchMenuFragment() {
        super(BatchMenuBinding.class);
        this.lock = new Object();
    }

    @Override // app.home.BaseFragment
    public final int getLayoutResId() {
        return R.layout.batch_menu;
    }

    @Override // app.home.BaseFragment
    public final void initViews() {
        // The top bar is hidden because the layout provides its own back button.
        getTopBar().setVisibility(View.GONE);
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((BatchMenuBinding) binding).backButton.setOnClickListener(this);
        ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((BatchMenuBinding) binding2).currentBatchButton.setOnClickListener(this);
        ViewBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        ((BatchMenuBinding) binding3).lastBatchButton.setOnClickListener(this);
        ViewBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        ((BatchMenuBinding) binding4).batchHistoryButton.setOnClickListener(this);
    }

    /**
     * current chooses the transaction type: true gives CURRENT_BATCH_INFO and false gives
     * LAST_BATCH_INFO; every other argument is the same for both buttons.
     */
    public final void openBatchReport(boolean current) {
        OperationItem operationItem;
        operationItem = new OperationItem(0, "", current ? TransactionType.CURRENT_BATCH_INFO : TransactionType.LAST_BATCH_INFO, false, 16);
        BatchFragment batchFragment = new BatchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_operation", operationItem);
        bundle.putBoolean("key_report", true);
        // False, unlike BatchHistoryFragment.openBatch, because no BatchDetail has been put in the
        // view model for this screen.
        bundle.putBoolean("key_use_preloaded", false);
        batchFragment.setArguments(bundle);
        showFragment(batchFragment);
    }

    /**
     * The wrapper and the context-fix flag are set together the first time, and later calls change
     * neither.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // The unlocked check avoids taking the lock once the component exists; the check under
        // lock stops two threads from each building one.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null once the host context is gone, unless the context fix is disabled.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ResponseUtils.createPresenter(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentManager;
        // Throws if a wrapper already exists for an activity other than the one now attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((ServiceLifecycle) generatedComponent()).getClass();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The id is compared against back, current, last and history in turn, so lastBatchButton
        // reaches openBatchReport(false). A null view or an unknown id does nothing.
        Integer num = view != null ? Integer.valueOf(view.getId()) : null;
        if (num == null || num.intValue() != R.id.backButton) {
            if (num == null || num.intValue() != R.id.currentBatchButton) {
                if (num == null || num.intValue() != R.id.lastBatchButton) {
                    if (num != null && num.intValue() == R.id.batchHistoryButton) {
                        showFragment(new BatchHistoryFragment());
                        return;
                    }
                    return;
                }
                openBatchReport(false);
                return;
            }
            openBatchReport(true);
            return;
        }
        backToBefore();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater local = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive a Hilt context wrapper.
        return local.cloneInContext(FragmentComponentManager.createContextWrapper(local, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Same as the Activity overload except for the check against a different activity.
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((ServiceLifecycle) generatedComponent()).getClass();
        }
    }
}
