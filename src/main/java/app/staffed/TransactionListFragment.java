/*
 * Shows the transaction groups held by the activity-scoped StaffedViewModel as a searchable,
 * filterable list. initViews reads the launch arguments: initial filter, reprint mode and
 * auth-hold mode. It then builds the adapter and search listeners, gives the view model a new
 * transactionsLiveData, observes it with the view's lifecycle and starts StartSession.
 * applyFilters derives the visible rows from five fields (transactionGroups, filter, searchQuery,
 * symbol, decimalPlaces): one pass by AuthType, then one by search text, then the adapter and
 * result count are updated. Tapping a row hands the group to TransactionDetailFragment with the
 * same mode flags.
 */
package app.staffed;

import kotlin.collections.SetsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import kotlin.NoWhenBranchMatchedException;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.adapters.OrderItemAdapter;
import app.batch2.TransactionRecord;
import app.cashier.StaffedViewModel;
import com.brarovik.util.ToastUtil;

import app.home.BaseFragment;
import app.home.PopupDismissListener;
import app.search.NumberRadix;
import app.sidesheet.PaymentHelper;
import app.transaction.model.AuthType;
import app.transaction.model.RelatedTransactionGroup;
import app.transaction.model.TransactionType;
import app.ui.SearchPanelBinding;

import com.brarovik.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class TransactionListFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Unfiltered source for applyFilters; it stays empty until replaced, so the list shows nothing
     * before data arrives.
     */
    public List transactionGroups = EmptyList.INSTANCE;
    /**
     * ALL is case 0 in applyFilters and keeps every group; a valid initial filter argument
     * replaces it.
     */
    public AuthType filter = AuthType.ALL;
    /**
     * Empty or whitespace-only means no text filtering; it is trimmed on each use.
     */
    public String searchQuery = "";
    /**
     * Currency symbol and decimal count passed to query matching and amount formatting, e.g. "$"
     * and 2.
     */
    public String symbol = "$";
    public int decimalPlaces = 2;

    /**
     * Created in initViews; applyFilters dereferences it, so applyFilters must not run before
     * initViews.
     */
    public OrderItemAdapter transactionAdapter;
    /**
     * Non-null only while a popup from the filter button exists; it is cleared when toggled closed
     * and in onDestroyView.
     */
    public PopupWindow filterPopup;
    /**
     * Indices 24, 25 and 26 give the activity's store, extras and default factory, so fragments of
     * that activity share one StaffedViewModel.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(StaffedViewModel.class),
            new FragmentViewModelSupplier(this, 24),
            new FragmentViewModelSupplier(this, 25),
            new FragmentViewModelSupplier(this, 26));
    public boolean initialized2;

    public TransactionListFragment() {
        super(SearchPanelBinding.class);
    }

    /**
     * Bits of i force defaults: 1 clears z, 2 clears z2, 4 drops authType; i = 5 keeps only z2 as
     * passed. (The same factory as app.calendar.AppHelper's, which stays out of the build.)
     */
    public static TransactionListFragment newInstanceWithArgs(boolean z, boolean z2, AuthType authType, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            z2 = false;
        }
        if ((i & 4) != 0) {
            authType = null;
        }
        TransactionListFragment transactionListFragment = new TransactionListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_for_reprint", z);
        bundle.putBoolean("arg_for_auth_hold_search", z2);
        // A null type leaves the key out, which initViews reads as keeping the ALL default.
        if (authType != null) {
            // Stored by name(); initViews turns it back with valueOf, so the two must stay in
            // step.
            bundle.putString("arg_initial_filter", authType.name());
        }
        transactionListFragment.setArguments(bundle);
        return transactionListFragment;
    }

    @Override
    public final int getLayoutResId() {
        return 2131427460;
    }

    @Override
    public final void initViews() {
        View topBar = this.getTopBar();
        // 8 is View.GONE and 0 is View.VISIBLE; the loading group stays shown until
        // setLoading(false) hides it.
        topBar.setVisibility(8);
        SearchPanelBinding fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        Group loadingGroup = fragmentSearchPanelBinding.groupLoading;
        loadingGroup.setVisibility(0);

        Bundle arguments = this.getArguments();
        String initialFilterName;
        AuthType initialFilter;
        if (arguments != null && (initialFilterName = arguments.getString("arg_initial_filter")) != null) {
            Object parsed;
            // valueOf throws IllegalArgumentException on an unknown name; the failure is caught
            // and wrapped, so such a name yields null and the filter stays ALL instead of
            // crashing.
            try {
                parsed = AuthType.valueOf(initialFilterName);
            } catch (Throwable e) {
                parsed = ResultKt.createFailure(e);
            }

            initialFilter = parsed instanceof Result.Failure ? null : (AuthType) parsed;
        } else {
            initialFilter = null;
        }

        if (initialFilter != null) {
            this.filter = initialFilter;
            fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
            String filterLabel = this.getString(initialFilter.labelRes);
            fragmentSearchPanelBinding.tvFilter.setText(filterLabel);
        }

        fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        fragmentSearchPanelBinding.ivBack.setOnClickListener(this);
        fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        fragmentSearchPanelBinding.ivFilter.setOnClickListener(this);
        fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        fragmentSearchPanelBinding.ivSearch.setOnClickListener(this);
        fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        View hintView = fragmentSearchPanelBinding.tvReprintHint;
        Bundle reprintArguments = this.getArguments();
        boolean forReprint;
        // The reprint hint is visible only when arg_for_reprint is true; missing arguments count
        // as false.
        if (reprintArguments != null && reprintArguments.getBoolean("arg_for_reprint", false)) {
            forReprint = true;
        } else {
            forReprint = false;
        }

        byte visibility;
        if (forReprint) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        hintView.setVisibility(visibility);
        fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        View filterView = fragmentSearchPanelBinding.ivFilter;
        // In auth-hold search mode the filter icon is GONE, so the filter popup cannot be opened
        // there.
        if (this.isAuthHoldSearch()) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        filterView.setVisibility(visibility);
        OrderItemAdapter adapter = new OrderItemAdapter();
        // Fixed to the same values as the symbol and decimalPlaces field defaults.
        adapter.symbol = "$";
        adapter.precision = 2;
        // getItem can return null for a position without an item; openGroup answers that with a
        // toast.
        adapter.setOnItemClickListener((itemAdapter, view, position) -> openGroup((RelatedTransactionGroup) itemAdapter.getItem(position)));
        this.transactionAdapter = adapter;
        fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        SearchPanelBinding listBinding = fragmentSearchPanelBinding;
        // 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext(), 1, false);
        RecyclerView recyclerView = listBinding.rvTransactions;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.transactionAdapter);
        fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        SearchPanelBinding searchBinding = fragmentSearchPanelBinding;
        MultiTextWatcher textWatcher = new MultiTextWatcher(0, this);
        searchBinding.etSearch.addTextChangedListener(textWatcher);
        fragmentSearchPanelBinding = (SearchPanelBinding) this.binding;
        searchBinding = fragmentSearchPanelBinding;
        EditorActionHandler actionHandler = new EditorActionHandler(0, this);
        searchBinding.etSearch.setOnEditorActionListener(actionHandler);
        StaffedViewModel staffedViewModel = (StaffedViewModel) this.viewModel.getValue();
        // A fresh MutableLiveData with no value replaces any earlier one before observing, so the
        // observer gets only values set after this point, not one left from a previous view.
        staffedViewModel.transactionsLiveData = new MutableLiveData();

        ((StaffedViewModel) this.viewModel.getValue()).transactionsLiveData.observe(getViewLifecycleOwner(), new ResultObserver2(this, 3));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartSession(this, null));
    }

    /**
     * For example, with filter VOID and query "  ", the first pass keeps only voided groups and
     * the blank query keeps all of those, so the count shows the number of voided groups.
     */
    public final void applyFilters() {
        Iterable groups = this.transactionGroups;
        AuthType filter = this.filter;
        String searchQuery = this.searchQuery;
        String symbol = this.symbol;
        int decimalPlaces = this.decimalPlaces;

        ArrayList list = new ArrayList();
        Iterator iterator = groups.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            RelatedTransactionGroup group = (RelatedTransactionGroup) element;
            TransactionRecord record = group.representative;
            boolean matches;
            // The cases follow AuthType declaration order, so reordering that enum changes which
            // test a filter uses. An ordinal with no case throws NoWhenBranchMatchedException.
            switch (filter.ordinal()) {
                case 0:
                    matches = true;
                    break;
                case 1:
                    // Completed sales: not voided, not an open pre-auth and not a pending authorization
                    if (!group.isVoided && !group.isPreAuthOpen()
                            && (group.getPreAuth() != null && group.getAuthCompletion() == null ? !group.isPendingAuth() : true)) {
                        TransactionRecord mainRecord = group.representative;
                        if (!PaymentHelper.isRefundType(mainRecord.transType)) {
                            TransactionType sale = TransactionType.SALE;
                            // Only SALE and CAPTURE count; a record mapped to any other type, or
                            // to null, fails.
                            Set saleTypes = SetsKt.setOf(new TransactionType[]{sale, TransactionType.CAPTURE});
                            boolean cash = mainRecord.isCash;
                            String transType = mainRecord.transType;
                            Object recordType = null;
                            // Cash records are typed from their trimmed, upper-cased transType: "
                            // purchase " becomes "PURCHASE" and maps to SALE, "refund" maps to
                            // REFUND, and any other text leaves null.
                            if (cash) {
                                String trimmed;
                                String upperType;
                                if (transType != null && (trimmed = StringsKt.trim(transType).toString()) != null) {
                                    upperType = trimmed.toUpperCase(Locale.US);
                                } else {
                                    upperType = null;
                                }
                                if ("PURCHASE".equals(upperType)) {
                                    recordType = sale;
                                } else if ("REFUND".equals(upperType)) {
                                    recordType = TransactionType.REFUND;
                                }
                            } else {
                                // Non-cash records go through PaymentHelper, which also receives
                                // the original transaction type.
                                recordType = PaymentHelper.parseTransactionTypeOrDefault(transType, mainRecord.oriTransType);
                            }
                            matches = CollectionsKt.contains(saleTypes, recordType);
                        } else {
                            matches = false;
                        }
                    } else {
                        matches = false;
                    }
                    break;
                case 2:
                    matches = group.isPreAuthOpen();
                    break;
                case 3:
                    // Only the representative record is tested: its trimmed transType must equal
                    // "Refund" ignoring case, so " REFUND " matches and null never does.
                    String isRefund = record.transType;
                    if (isRefund != null) {
                        isRefund = StringsKt.trim(isRefund).toString();
                    }
                    matches = StringsKt.equals(isRefund, "Refund", true);
                    break;
                case 4:
                    matches = group.isVoided;
                    break;
                case 5:
                    // Cash is taken from the representative record alone, not from the other
                    // members.
                    matches = record.isCash;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            if (matches) {
                list.add(element);
            }
        }

        ArrayList filteredList = new ArrayList();
        for (Object element : list) {
            RelatedTransactionGroup group = (RelatedTransactionGroup) element;
            // Trimmed again for each group; a query of only spaces becomes empty and keeps every
            // group.
            String trimmedQuery = StringsKt.trim(searchQuery).toString();
            boolean matches;
            if (trimmedQuery.length() != 0) {
                // Locale.ROOT keeps lower-casing independent of the device language; matchesQuery
                // always receives this lowercase form.
                String query = trimmedQuery.toLowerCase(Locale.ROOT);
                if (!NumberRadix.matchesQuery(group.representative, query, symbol, decimalPlaces)) {
                    List related = group.members;
                    boolean anyMatches = false;
                    // Members are tried in order, and the loop stops at the first match.
                    for (Object item : related) {
                        if (NumberRadix.matchesQuery((TransactionRecord) item, query, symbol, decimalPlaces)) {
                            anyMatches = true;
                            break;
                        }
                    }

                    if (!anyMatches) {
                        // Last resort: the group total, formatted with symbol and decimal places
                        // and the refund flag of the representative's type, must contain the query
                        // ignoring case.
                        matches = StringsKt.contains(PaymentHelper.formatAmount(symbol, group.getTotalAmount(), decimalPlaces,
                                PaymentHelper.isRefundType(group.representative.transType)), query, true);
                    } else {
                        matches = true;
                    }
                } else {
                    matches = true;
                }
            } else {
                matches = true;
            }
            if (matches) {
                filteredList.add(element);
            }
        }

        OrderItemAdapter adapter = this.transactionAdapter;
        // The adapter receives a new list on every call, even when nothing changed.
        adapter.submitList(filteredList);
        SearchPanelBinding searchBinding = (SearchPanelBinding) this.binding;
        // The count shown is the number of rows left after both passes, not the size of
        // transactionGroups.
        String countText = this.getString(2131755729, Integer.valueOf(filteredList.size()));
        searchBinding.tvResultCount.setText(countText);
    }

    /**
     * A tapped group becomes the view model's selected item and opens in TransactionDetailFragment,
     * in this list's reprint or auth-hold mode; a position without an item only shows a toast.
     */
    public final void openGroup(RelatedTransactionGroup group) {
        if (group == null) {
            ToastUtil.show(R.string.data_is_null);
            return;
        }
        ((StaffedViewModel) this.viewModel.getValue()).selectedItem = group;
        Bundle arguments = this.getArguments();
        boolean forReprint = arguments != null && arguments.getBoolean("arg_for_reprint", false);
        TransactionDetailFragment transactionDetailFragment = new TransactionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_for_reprint", forReprint);
        bundle.putBoolean("arg_for_auth_hold_search", this.isAuthHoldSearch());
        transactionDetailFragment.setArguments(bundle);
        this.showFragment(transactionDetailFragment);
    }

    public final boolean isAuthHoldSearch() {
        Bundle arguments = this.getArguments();
        boolean enabled;
        // Missing arguments and a missing key both give false.
        if (arguments != null && arguments.getBoolean("arg_for_auth_hold_search", false)) {
            enabled = true;
        } else {
            enabled = false;
        }

        return enabled;
    }

    /**
     * The loading group and the list always take opposite states: true shows loading and sets the
     * list to GONE, false does the reverse.
     */
    public final void setLoading(boolean loading) {
        SearchPanelBinding binding = (SearchPanelBinding) this.binding;
        View view = binding.groupLoading;
        byte visibility;
        if (loading) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        view.setVisibility(visibility);
        binding = (SearchPanelBinding) this.binding;
        view = binding.rvTransactions;
        if (!loading) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        view.setVisibility(visibility);
    }

    @Override
    public final void onClick(View view) {
        // Every click here closes the soft keyboard first, including ids with no case below.
        KeyboardUtils.INSTANCE.hideKeyboard(this.requireActivity());

        switch (view.getId()) {
            case 2131231218:
                this.backToBefore();
                break;

            case 2131231232: {
                // A click while the popup is showing only dismisses it and clears the field, so
                // the button toggles the popup.
                PopupWindow popup = this.filterPopup;
                if (popup != null && popup.isShowing()) {
                    popup = this.filterPopup;
                    if (popup != null) {
                        popup.dismiss();
                    }

                    this.filterPopup = null;
                    return;
                }

                View popupView = LayoutInflater.from(this.requireContext()).inflate(2131427557, null);
                // Each AuthType is tied to its option view in the inflated layout, and each option
                // gets its own PopupOptionClickListener carrying that type.
                Map buttons = MapsKt.mapOf(new Pair(AuthType.ALL, popupView.findViewById(R.id.tv_filter_all)),
                        new Pair(AuthType.SALES_COMPLETED, popupView.findViewById(R.id.tv_filter_sales)),
                        new Pair(AuthType.PRE_AUTH_OPEN, popupView.findViewById(R.id.tv_filter_pre_auth)),
                        new Pair(AuthType.REFUND, popupView.findViewById(R.id.tv_filter_refund)),
                        new Pair(AuthType.VOID, popupView.findViewById(R.id.tv_filter_void)),
                        new Pair(AuthType.CASH, popupView.findViewById(R.id.tv_filter_cash)));
                Iterator entries = buttons.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    AuthType type = (AuthType) entry.getKey();
                    ((View) entry.getValue()).setOnClickListener(new PopupOptionClickListener(this, 5, type));
                }

                // -2 is WRAP_CONTENT for both sizes; with a background set and outside touches
                // enabled, a touch outside the popup dismisses it.
                PopupWindow popup2 = new PopupWindow(popupView, -2, -2, true);
                popup2.setBackgroundDrawable(new ColorDrawable(0));
                popup2.setOutsideTouchable(true);
                popup2.setFocusable(true);
                popup2.setElevation(8.0F);
                popup2.setOnDismissListener(new PopupDismissListener(this, 2));
                this.filterPopup = popup2;
                SearchPanelBinding binding = (SearchPanelBinding) this.binding;
                // Anchored below the filter icon and aligned to its start edge.
                popup2.showAsDropDown(binding.ivFilter, 0, 0, 8388611);
                break;
            }

            case 2131231251: {
                SearchPanelBinding binding = (SearchPanelBinding) this.binding;
                View groupSearch = binding.groupSearch;
                binding = (SearchPanelBinding) this.binding;
                View currentGroupSearch = binding.groupSearch;
                byte visibility;
                // Here visibility is only a flag, 1 when the search group is currently VISIBLE;
                // the group is then set to GONE, otherwise to VISIBLE.
                if (currentGroupSearch.getVisibility() == 0) {
                    visibility = 1;
                } else {
                    visibility = 0;
                }

                byte globalZoom;
                if (!(visibility != 0)) {
                    globalZoom = 0;
                } else {
                    globalZoom = 8;
                }

                groupSearch.setVisibility(globalZoom);
                binding = (SearchPanelBinding) this.binding;
                // The text is cleared on every toggle, and this change also reaches the text
                // watcher added in initViews.
                binding.etSearch.setText("");
            }
        }

    }

    @Override
    public final void onDestroyView() {
        // The popup is dismissed before the view goes so it does not outlive its anchor; the field
        // is cleared so a later click builds a new popup.
        PopupWindow popup = this.filterPopup;
        if (popup != null) {
            popup.dismiss();
        }

        this.filterPopup = null;
        super.onDestroyView();
    }
}
