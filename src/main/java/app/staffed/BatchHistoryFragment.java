/*
 * Shows a list of past batches as a single header row above batch detail rows, and hands a tapped
 * batch to BatchFragment as a report. initViews builds the adapters, shows the loading state and
 * starts LoadHistoryList on the fragment's lifecycle scope. openBatch puts the chosen BatchDetail
 * into StaffedViewModel.batchReport before BatchFragment is shown, and BatchFragment reads it from
 * there. The remaining members are Hilt plumbing: a context wrapper created once from the host
 * context, a component built lazily under a lock, and injection that runs once across both
 * onAttach overloads.
 */
package app.staffed;

import android.content.ContextWrapper;
import kotlin.collections.CollectionsKt;
import dagger.hilt.android.flags.FragmentGetContextFix;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.opc.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.adapters.PlaceholderAdapter;
import app.adapters.TransactionDetailAdapter;
import app.cashier.StaffedViewModel;
import app.transaction.model.BatchDetail;
import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.home.BaseFragment;
import app.home.ViewModelAccessor;
import app.transaction.model.SectionHeader;
import app.ui.BatchHistoryBinding;

import dagger.hilt.internal.Preconditions;

import app.payment.response.ResponseUtils;

public final class BatchHistoryFragment extends BaseFragment implements View.OnClickListener, GeneratedComponentManager {
    public static final int NONE = 0;

    /**
     * Volatile so the unlocked null check in generatedComponent sees a component fully built by
     * another thread.
     */
    public volatile FragmentComponentManager component;
    public ConcatAdapter concatAdapter;
    /**
     * Wrapper around the host context, created once by ensureComponentManager and returned by
     * getContext in place of the raw context.
     */
    public ContextWrapper componentManager;

    /**
     * When true, getContext keeps returning the wrapper even after the raw host context has become
     * null.
     */
    public boolean disableGetContext;
    public TransactionDetailAdapter itemAdapter;
    public final Object lock;
    /**
     * Shared by both onAttach overloads so the injection step runs once, however many times the
     * fragment attaches.
     */
    public boolean injected = false;
    public PlaceholderAdapter titleAdapter;
    /**
     * The three ViewModelAccessor callbacks fill the store, extras and factory slots of
     * createViewModelLazy, in that order; the StaffedViewModel is created on the first getValue().
     */
    public final Lazy viewModel;

    public BatchHistoryFragment() {
        super(BatchHistoryBinding.class);
        this.lock = new Object();
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class), new ViewModelAccessor(this, 16), new ViewModelAccessor(this, 17), new ViewModelAccessor(this, 18));
    }

    @Override // app.home.BaseFragment
    public final int getLayoutResId() {
        return R.layout.batch_history;
    }

    @Override // app.home.BaseFragment
    public final void initViews() {
        // The layout has its own back button, so the shared top bar is hidden.
        getTopBar().setVisibility(View.GONE);
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((BatchHistoryBinding) binding).backButton.setOnClickListener(this);
        titleAdapter = new PlaceholderAdapter();
        TransactionDetailAdapter transactionDetailAdapter = new TransactionDetailAdapter();
        transactionDetailAdapter.currency = "$";
        transactionDetailAdapter.scale = 2;
        // The adapter item at the tapped position is cast to BatchDetail; a null item reaches
        // openBatch, which ignores it.
        transactionDetailAdapter.setOnItemClickListener((adapter, view, position) -> openBatch((BatchDetail) adapter.getItem(position)));
        this.itemAdapter = transactionDetailAdapter;
        PlaceholderAdapter titleAdapter = this.titleAdapter;
        if (titleAdapter != null) {
            // ConcatAdapter lists the header adapter's rows first and the detail adapter's rows
            // after them, in one RecyclerView.
            concatAdapter = new ConcatAdapter(titleAdapter, transactionDetailAdapter);
            ViewBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            RecyclerView recyclerView = ((BatchHistoryBinding) binding2).rvBatchHistory;
            requireContext();
            // Orientation 1 is vertical, and false keeps the list in normal rather than reversed
            // order.
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
            ConcatAdapter adapters = this.concatAdapter;
            if (adapters != null) {
                recyclerView.setAdapter(adapters);
                PlaceholderAdapter adapter = this.titleAdapter;
                if (adapter != null) {
                    adapter.submitList(CollectionsKt.listOf(SectionHeader.HEADER));
                    // The list stays hidden behind the loading group from here until something
                    // calls setLoading(false).
                    setLoading(true);
                    // lifecycleScope cancels this coroutine when the fragment is destroyed, so the
                    // load ends if the user leaves first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadHistoryList(this, null));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("titleAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("titleAdapter");
        throw null;
    }

    /**
     * Builds the wrapper and reads the getContext flag only once; later calls reuse both.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * A tapped settled batch opens as a report in BatchFragment, which takes the detail handed over
     * through batchReport instead of loading the open batch; a position without an item is ignored.
     */
    public final void openBatch(BatchDetail batchDetail) {
        if (batchDetail != null) {
            ((StaffedViewModel) this.viewModel.getValue()).batchReport.setValue(batchDetail);
            // LAST_BATCH_INFO with key_use_preloaded set to true; BatchMenuFragment opens the same
            // screen with the flag false.
            OperationItem operationItem = new OperationItem(0, "", TransactionType.LAST_BATCH_INFO, false, 16);
            BatchFragment batchFragment = new BatchFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_operation", operationItem);
            bundle.putBoolean("key_report", true);
            bundle.putBoolean("key_use_preloaded", true);
            batchFragment.setArguments(bundle);
            showFragment(batchFragment);
        }
    }

    public final void setLoading(boolean loading) {
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        Group groupLoading = ((BatchHistoryBinding) binding).groupLoading;
        Intrinsics.checkNotNullExpressionValue(groupLoading, "groupLoading");
        // 0 is VISIBLE and 8 is GONE: while loading the group shows and the list hides, and the
        // reverse once loading ends.
        groupLoading.setVisibility(loading ? 0 : 8);
        ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        RecyclerView rvBatchHistory = ((BatchHistoryBinding) binding2).rvBatchHistory;
        Intrinsics.checkNotNullExpressionValue(rvBatchHistory, "rvBatchHistory");
        rvBatchHistory.setVisibility(loading ? 8 : 0);
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking: a second check under lock means only one
        // FragmentComponentManager is ever stored, even with concurrent callers.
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
        // Returns null once the fragment has no host context, unless the context fix is disabled,
        // in which case the stored wrapper is still returned.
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
        // Fails if the fragment is attached again to an activity other than the one its existing
        // wrapper belongs to.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The injected flag stops a second attach from repeating the injection step.
        if (!this.injected) {
            this.injected = true;
            ((ViewLifecycle) generatedComponent()).getClass();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null view gives a null id, which matches no button, so nothing happens.
        Integer num = view != null ? Integer.valueOf(view.getId()) : null;
        if (num != null && num.intValue() == R.id.backButton) {
            backToBefore();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater local = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a Hilt wrapper so that views this fragment inflates get
        // the wrapped context.
        return local.cloneInContext(FragmentComponentManager.createContextWrapper(local, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((ViewLifecycle) generatedComponent()).getClass();
        }
    }
}
