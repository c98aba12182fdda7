/*
 * Shows a batch or transaction-details screen for one OperationItem taken from the fragment
 * arguments. initViews reads that item, picks the subtitle, decides whether the settle and print
 * controls appear, and builds a RecyclerView backed by a ConcatAdapter of section adapters. It
 * then either observes batch data already held in the shared StaffedViewModel or replaces that
 * LiveData and asks the view model to load it, showing the loading group meanwhile. Clicks on the
 * back icon, the print badge (a popup of summary modes) and the settle text all go through
 * onClick, and the popup and loading dialog kept in fields are dismissed in onDestroyView. The
 * remaining members are Hilt plumbing that wraps the context once and creates the injection
 * component lazily under a lock.
 */
package app.staffed;

import androidx.core.os.BundleCompat;
import com.brarovik.opc.R;
import kotlin.collections.MapsKt;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.Group;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.util.ToastUtil;

import app.home.BaseFragment;
import app.home.PopupDismissListener;
import app.home.ViewActionRunner;
import app.home.ViewModelAccessor;

import app.core2.ObjectHolder;
import app.transaction.model.TransactionType;
import app.ui.GroupListBinding;

import app.cashier.StaffedViewModel;
import app.batch2.StaffedSettlementDetail;
import app.transaction.model.BatchDetail;
import app.transaction.model.OperationItem;
import app.transaction.model.SummaryMode;
import app.adapters.BrandStatsAdapter;
import app.adapters.StringItemAdapter;
import app.adapters.SummaryAdapter;
import app.adapters.SummaryAdapter2;
import app.adapters.SummaryItemAdapter;
import app.adapters.ToggleItemAdapter;
import app.adapters.TotalsAdapter;
import app.adapters.TransactionItemAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.ServiceMenuDialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BatchFragment extends BaseFragment implements View.OnClickListener, GeneratedComponentManager<Object> {
    /**
     * Set to true in initViews whenever a batch report is expected, on both the preloaded path and
     * the fresh-request path.
     */
    public boolean dataRequested;

    /**
     * Hilt context wrapper, built once by initComponentManager and returned by getContext.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;

    /**
     * Result of the FragmentGetContextFix check taken when the wrapper is built; getContext uses
     * it to decide whether to return null when the fragment has no base context.
     */
    public boolean injected;

    /**
     * Summary-mode popup opened from the print badge, or null when none is open; onClick toggles
     * it and onDestroyView dismisses it.
     */
    public PopupWindow popupWindow;

    public boolean printable;

    public ToggleItemAdapter transactionHeaderAdapter;

    public ConcatAdapter concatAdapter;

    public TransactionItemAdapter transactionAdapter;

    public SummaryItemAdapter cardSummaryAdapter;

    public StringItemAdapter cardBrandHeaderAdapter;

    public BrandStatsAdapter cardTypeAdapter;

    /**
     * Detail handed to sendEReceipt by printReceipt.
     */
    public StaffedSettlementDetail printJob;

    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully published manager.
     */
    public volatile FragmentComponentManager componentHolder;

    public static final int zeroValue = 0;

    /**
     * Assigned in initViews only after a non-null argument was found; reads that find it null
     * throw UninitializedPropertyAccessException naming "operation".
     */
    public OperationItem operation;

    public BatchDetail summaryState;

    public SummaryAdapter dualPricingSummaryAdapter;

    /**
     * Monitor for the double-checked creation in generatedComponent.
     */
    public final Object lock = new Object();

    public SummaryItemAdapter cashSummaryAdapter;

    /**
     * Tracks whether transactionAdapter is currently inside concatAdapter, so repeated show or
     * hide calls add or remove it at most once.
     */
    public boolean transactionAdapterAttached;

    public boolean refreshing;

    /**
     * Resolved on the first getViewModel call through the library's createViewModelLazy; the three
     * ViewModelAccessor arguments are passed in the order that function takes them: store,
     * creation extras, then factory producer.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
        this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class),
        new ViewModelAccessor(this, 13), new ViewModelAccessor(this, 14), new ViewModelAccessor(this, 15));

    /**
     * Default money formatting: symbol "$" with two decimal places.
     */
    public String currencySymbol = "$";

    public int decimalPlaces = 2;

    public TotalsAdapter riskSummaryAdapter;

    /**
     * The one loading dialog this fragment keeps; showLoadingDialog replaces it and
     * dismissLoadingDialog clears it.
     */
    public ServiceMenuDialog loadingDialog3;

    public SummaryAdapter2 summaryAdapter;

    /**
     * Shared by both onAttach overloads so the component cast runs once even if both are called.
     */
    public boolean injectionDone = false;

    public BatchFragment() {
        // The binding class handed to BaseFragment is the type that every cast of binding in this
        // class expects.
        super(GroupListBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.group_list;
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(View.GONE);

        Bundle arguments = getArguments();
        OperationItem operation;
        
        // On API 33 and above the operation is read through BundleCompat. Older releases use
        // getParcelable with "key_operation".
        if (Build.VERSION.SDK_INT >= 33) {
            OperationItem op = null;
            if (arguments != null) {
                op = (OperationItem) BundleCompat.getParcelable(arguments, "key_operation", OperationItem.class);
            }
            operation = op;
        } else {
            OperationItem op2 = null;
            if (arguments != null) {
                op2 = (OperationItem) arguments.getParcelable("key_operation");
            }
            operation = op2;
        }

        // Without an operation, the fragment shows a toast, posts a ViewActionRunner to its view
        // when one exists, and returns before any adapter is built, so the operation field stays
        // unset.
        if (operation == null) {
            ToastUtil.show("error params");
            View view = getView();
            if (view != null) {
                view.post(new ViewActionRunner(5, this));
            }
            return;
        }

        this.operation = operation;

        GroupListBinding groupBinding = (GroupListBinding) binding;
        Intrinsics.checkNotNull(groupBinding);

        OperationItem op3 = this.operation;
        if (op3 != null) {
            // The subtitle is chosen by enum ordinal. Ordinal 14 gives the sales-details title, 15
            // gives the refund-details title, and any other value, for example 3, falls to the
            // last-batch title.
            int action = op3.action.ordinal();
            int resId;
            if (action == 14) {
                resId = R.string.tag_sales_transaction_details;
            } else if (action != 15) {
                resId = R.string.tag_last_batch_info;
            } else {
                resId = R.string.tag_refund_transaction_details;
            }
            groupBinding.subtitleText.setText(getString(resId));

            // Reports and the last batch view hide the settle button
            Bundle args2 = getArguments();
            boolean showSettle;
            // The title text is the settle control. It is hidden when the key_report argument is
            // true or the action is LAST_BATCH_INFO. Only when it stays visible is payResult
            // observed.
            if (args2 != null && args2.getBoolean("key_report")) {
                showSettle = false;
            } else {
                OperationItem op4 = this.operation;
                if (op4 != null) {
                    showSettle = (op4.action == TransactionType.LAST_BATCH_INFO) ? false : true;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("operation");
                    throw null;
                }
            }

            if (!showSettle) {
                View tvSettle = groupBinding.titleText;
                Intrinsics.checkNotNullExpressionValue(tvSettle, "tvSettle");
                tvSettle.setVisibility(View.GONE);
            } else {
                // Observed through the view lifecycle owner, so the observer goes away with the
                // view rather than with the fragment.
                getViewModel().payResult.observe(getViewLifecycleOwner(), new PaymentResultObserver(this, 0));
            }

            // Both views report clicks to onClick, which branches on the view id.
            groupBinding.iconImage.setOnClickListener(this);
            groupBinding.titleText.setOnClickListener(this);

            View ivPrint = groupBinding.badgeImage;
            Intrinsics.checkNotNullExpressionValue(ivPrint, "ivPrint");

            OperationItem op5 = this.operation;
            if (op5 != null) {
                // The print icon and its click listener
                // exist only for LAST_BATCH_INFO.
                int visibility = (op5.action == TransactionType.LAST_BATCH_INFO) ? View.VISIBLE : View.GONE;
                ivPrint.setVisibility(visibility);

                OperationItem op6 = this.operation;
                if (op6 != null) {
                    if (op6.action == TransactionType.LAST_BATCH_INFO) {
                        groupBinding.badgeImage.setOnClickListener(this);
                    }

                    OperationItem op7 = this.operation;
                    if (op7 != null) {
                        TransactionType action2 = op7.action;

                        // Every money-formatting adapter is given "$" and a scale of 2.
                        // SummaryItemAdapter is built with true for the card summary and false for
                        // the cash summary.
                        this.summaryAdapter = new SummaryAdapter2(action2);
                        this.cardSummaryAdapter = new SummaryItemAdapter(true);
                        this.cardBrandHeaderAdapter = new StringItemAdapter();

                        BrandStatsAdapter brandStatsAdapter = new BrandStatsAdapter();
                        brandStatsAdapter.currency = "$";
                        brandStatsAdapter.scale = 2;
                        this.cardTypeAdapter = brandStatsAdapter;

                        SummaryAdapter summaryAdapter = new SummaryAdapter();
                        summaryAdapter.currency = "$";
                        summaryAdapter.scale = 2;
                        this.dualPricingSummaryAdapter = summaryAdapter;

                        this.cashSummaryAdapter = new SummaryItemAdapter(false);

                        TotalsAdapter totalsAdapter = new TotalsAdapter();
                        totalsAdapter.currency = "$";
                        totalsAdapter.scale = 2;
                        this.riskSummaryAdapter = totalsAdapter;

                        ToggleItemAdapter toggleItemAdapter = new ToggleItemAdapter();
                        // Rows of the transaction header report clicks through
                        // ResultDialogFunction with tag 3.
                        toggleItemAdapter.clickListener = new ResultDialogFunction(this, 3);
                        this.transactionHeaderAdapter = toggleItemAdapter;

                        TransactionItemAdapter transactionItemAdapter = new TransactionItemAdapter();
                        transactionItemAdapter.symbol = "$";
                        transactionItemAdapter.precision = 2;
                        this.transactionAdapter = transactionItemAdapter;

                        // Each nested null check stands for a lateinit read and throws
                        // UninitializedPropertyAccessException with the field name. Because every
                        // field was assigned just above, all of these checks pass here.
                        SummaryAdapter2 summaryAdapter2 = this.summaryAdapter;
                        if (summaryAdapter2 != null) {
                            SummaryItemAdapter cardSummaryAdapter = this.cardSummaryAdapter;
                            if (cardSummaryAdapter != null) {
                                StringItemAdapter cardBrandHeaderAdapter = this.cardBrandHeaderAdapter;
                                if (cardBrandHeaderAdapter != null) {
                                    BrandStatsAdapter cardTypeAdapter = this.cardTypeAdapter;
                                    if (cardTypeAdapter != null) {
                                        SummaryAdapter dualPricingSummaryAdapter = this.dualPricingSummaryAdapter;
                                        if (dualPricingSummaryAdapter != null) {
                                            ToggleItemAdapter transactionHeaderAdapter = this.transactionHeaderAdapter;
                                            if (transactionHeaderAdapter != null) {
                                                // The order here is the row order on screen:
                                                // summary, card summary, brand header, card types,
                                                // dual pricing, then transaction header.
                                                // cashSummaryAdapter and riskSummaryAdapter are created
                                                // but not added here.
                                                this.concatAdapter = new ConcatAdapter(summaryAdapter2, cardSummaryAdapter, cardBrandHeaderAdapter, cardTypeAdapter, dualPricingSummaryAdapter, transactionHeaderAdapter);

                                                // The list is a vertical LinearLayoutManager built
                                                // on the required context, so this code must run
                                                // while the fragment is attached.
                                                RecyclerView recyclerView = groupBinding.recyclerList;
                                                Context context = requireContext();

                                                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                                                ConcatAdapter concatAdapter = this.concatAdapter;
                                                if (concatAdapter != null) {
                                                    recyclerView.setAdapter(concatAdapter);

                                                    // Observe data loaded earlier instead of requesting it again
                                                    Bundle args3 = getArguments();
                                                    // Preloaded path: the existing batchReport is
                                                    // observed without being replaced and without
                                                    // showing loading, so a value it already holds
                                                    // reaches PaymentResultObserver once the view
                                                    // lifecycle is active.
                                                    if (args3 != null && args3.getBoolean("key_use_preloaded")) {
                                                        this.dataRequested = true;
                                                        getViewModel().batchReport.observe(getViewLifecycleOwner(), new PaymentResultObserver(this, 1));
                                                        return;
                                                    }

                                                    StaffedViewModel viewModel = getViewModel();
                                                    // Fresh path: batchReport is replaced before the
                                                    // observer is registered, so a value left from an
                                                    // earlier request is never delivered. The observer
                                                    // is attached to the new instance.
                                                    viewModel.batchReport = new MutableLiveData();

                                                    getViewModel().batchReport.observe(getViewLifecycleOwner(), new PaymentResultObserver(this, 1));
                                                    // This hides the list and shows the loading group
                                                    // until something calls setLoading(false).
                                                    setLoading(true);

                                                    this.dataRequested = true;
                                                    StaffedViewModel viewModel2 = getViewModel();
                                                    Context context2 = requireContext();
                                                    Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");

                                                    OperationItem op8 = this.operation;
                                                    if (op8 != null) {
                                                        BigDecimal ZERO = BigDecimal.ZERO;
                                                        Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");

                                                        // The report request is sent with three
                                                        // BigDecimal.ZERO amounts and a null last argument,
                                                        // passing the operation read from the arguments.
                                                        viewModel2.handleOperationClick(context2, op8, ZERO, ZERO, ZERO, null);
                                                        return;
                                                    }
                                                    // Reached only if operation were null at this point.
                                                    Intrinsics.throwUninitializedPropertyAccessException("operation");
                                                    throw null;
                                                }
                                                // Reached only if concatAdapter were null right
                                                // after it was assigned.
                                                Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("transactionHeaderAdapter");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("dualPricingSummaryAdapter");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("cardTypeAdapter");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("cardBrandHeaderAdapter");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("cardSummaryAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("summaryAdapter");
                        throw null;
                    }
                }
            }
            // Reached only if operation were null while the print badge was being set up.
            Intrinsics.throwUninitializedPropertyAccessException("operation");
            throw null;
        }

        // Reached only if operation were null right after it was assigned above.
        Intrinsics.throwUninitializedPropertyAccessException("operation");
        throw null;
    }

    /**
     * Dismisses immediately with dismissNow and always clears the field, so a later call with no
     * dialog shown just leaves it null.
     */
    public final void dismissLoadingDialog() {
        ServiceMenuDialog current = this.loadingDialog3;
        if (current != null) {
            current.dismissNow();
        }
        this.loadingDialog3 = null;
    }

    /**
     * The first call creates or fetches the StaffedViewModel through viewModelLazy, and later
     * calls return the same instance.
     */
    public final StaffedViewModel getViewModel() {
        return (StaffedViewModel) viewModelLazy.getValue();
    }

    /**
     * Builds the wrapper only once. The injected flag is computed at that same moment from the
     * base context and is not refreshed later.
     */
    public final void initComponentManager() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Stores a zero amount together with a new SETTLE OperationItem (settlement icon,
     * start-settlement text) in the view model, then calls handleCurrentOperation. setAmount comes
     * first so the SETTLE item is already handed over when handling starts.
     */
    public final void startSettle() {
        StaffedViewModel viewModel = getViewModel();
        BigDecimal ZERO = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
        String string = getString(R.string.key_start_settlement);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        viewModel.setAmount(ZERO, new OperationItem(R.drawable.app_ft_dialog_settlement_batch, string, TransactionType.SETTLE, false, 24));
        StaffedViewModel viewModel2 = getViewModel();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        viewModel2.handleCurrentOperation(context);
    }

    /**
     * Shows the emailing loading dialog, then calls sendEReceipt with printJob and a
     * ResultDialogFunction with tag 1 as the callback. The dialog stays up until
     * dismissLoadingDialog or onDestroyView runs.
     */
    public final void printReceipt() {
        showLoadingDialog(R.string.dialog_emailing);
        StaffedViewModel viewModel = getViewModel();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        viewModel.sendEReceipt(context, printJob, new ResultDialogFunction(this, 1));
    }

    // The transaction list is attached to the concat adapter only while shown
    public final void setTransactionAdapterVisible(boolean visible) {
        // The calls are idempotent. For example, true, true, false adds the adapter once and
        // removes it once. addAdapter appends, so transaction rows follow the transaction header.
        if (visible && !transactionAdapterAttached) {
            ConcatAdapter concatAdapter = this.concatAdapter;
            if (concatAdapter != null) {
                TransactionItemAdapter transactionItemAdapter = this.transactionAdapter;
                if (transactionItemAdapter != null) {
                    concatAdapter.addAdapter(transactionItemAdapter);
                    transactionAdapterAttached = true;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("transactionAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
            throw null;
        } else if (!visible && transactionAdapterAttached) {
            ConcatAdapter concatAdapter2 = this.concatAdapter;
            if (concatAdapter2 != null) {
                TransactionItemAdapter transactionItemAdapter2 = this.transactionAdapter;
                if (transactionItemAdapter2 != null) {
                    concatAdapter2.removeAdapter(transactionItemAdapter2);
                    transactionAdapterAttached = false;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("transactionAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("concatAdapter");
            throw null;
        }
    }

    /**
     * The loading group and the list always have opposite visibility.
     */
    public final void setLoading(boolean loading) {
        // The binding is read twice and must be non-null, so this may only be called while the
        // view exists.
        GroupListBinding groupBinding = (GroupListBinding) binding;
        Intrinsics.checkNotNull(groupBinding);
        Group groupLoading = groupBinding.group;
        Intrinsics.checkNotNullExpressionValue(groupLoading, "groupLoading");
        groupLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        GroupListBinding groupBinding2 = (GroupListBinding) binding;
        Intrinsics.checkNotNull(groupBinding2);
        View rvBatch = groupBinding2.recyclerList;
        Intrinsics.checkNotNullExpressionValue(rvBatch, "rvBatch");
        rvBatch.setVisibility(!loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Any earlier dialog is dismissed first, so at most one loading dialog is referenced at a
     * time.
     */
    public final void showLoadingDialog(int messageResId) {
        dismissLoadingDialog();

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        String message = getString(messageResId);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

        ServiceMenuDialog dialog = new ServiceMenuDialog(context, message);
        dialog.show();
        loadingDialog3 = dialog;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (componentHolder == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only when there is no base context and the fix flag is false. Otherwise
        // callers get the Hilt wrapper rather than the raw context.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory with Hilt's, so viewModelLazy can build
        // Hilt-injected view models such as StaffedViewModel.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = componentManager;
        // If a wrapper already exists from an earlier attach, it must belong to this same
        // activity; otherwise checkState fails with the message given.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentLifecycle) generatedComponent()).getClass();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intrinsics.checkNotNull(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            backToBefore();
            return;
        }
        if (id == R.id.group_list_badge_image) {
            PopupWindow existing = this.popupWindow;
            // A tap while the popup is showing closes it and clears the field, so the badge acts
            // as a toggle.
            if (existing != null && existing.isShowing()) {
                PopupWindow shown = this.popupWindow;
                if (shown != null) {
                    shown.dismiss();
                }
                this.popupWindow = null;
                return;
            }
            View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.setting_settle_batch_popup, null);

            // Each of the three mode rows is paired with its SummaryMode and gets a
            // PopupOptionClickListener carrying that mode.
            Set entrySet = MapsKt.mapOf(
                new Pair(SummaryMode.SUMMARY, popupView.findViewById(R.id.tvSummaryMode)),
                new Pair(SummaryMode.DETAILS, popupView.findViewById(R.id.tvDetailsMode)),
                new Pair(SummaryMode.BOTH, popupView.findViewById(R.id.tvBothMode))).entrySet();

            Iterator iterator = entrySet.iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object mode = entry.getKey();
                Object modeView = entry.getValue();

                ((View) modeView).setOnClickListener(new PopupOptionClickListener(this, 4, (SummaryMode) mode));
            }

            // Width and height of -2 are the platform's WRAP_CONTENT. The ColorDrawable with color
            // 0 is fully transparent, so only the inflated layout is seen.
            PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setElevation(8.0f);

            // A PopupDismissListener with tag 1 is notified however the popup closes, including by
            // an outside touch.
            popupWindow.setOnDismissListener(new PopupDismissListener(this, 1));

            this.popupWindow = popupWindow;

            GroupListBinding groupBinding = (GroupListBinding) binding;
            Intrinsics.checkNotNull(groupBinding);

            // The popup opens below the print badge, aligned to its end edge.
            popupWindow.showAsDropDown(groupBinding.badgeImage, 0, 0, GravityCompat.END);

        } else if (id == R.id.group_list_title_text) {
            // Tapping the settle text opens a ConfirmDialog whose host is an ObjectHolder with tag
            // 23 wrapping this fragment.
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");

            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.host = new ObjectHolder(23, this);
            dialog.show();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.popupWindow = null;

        dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentLifecycle) generatedComponent()).getClass();
        }
    }
}
