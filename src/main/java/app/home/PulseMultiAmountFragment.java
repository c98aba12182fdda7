/*
 * Lists the multi-amount pulse options parsed from the config entry PulseMultiAmountList, and
 * shows an empty view instead when no entry is valid. The list is built in onViewCreated and
 * rebuilt whenever a RemoteParamUpdatedEvent arrives while the view exists. EventBus registration
 * lasts from onViewCreated to onDestroyView, matching the lifetime of the binding that
 * reloadAmounts writes to. The config comes from a ConfigViewModel obtained lazily through the
 * fragment's view-model machinery.
 */
package app.home;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brarovik.opc.event.RemoteParamUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.AmountListAdapter;
import app.cashier.ConfigViewModel;
import app.guide.PulseMultiAmountItem;
import app.keepalive.AppLogger;
import app.ui.support.CallbackAdapter;
import app.ui.PulseMultiAmountBinding;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PulseMultiAmountFragment extends Fragment {

    /**
     * Created in onViewCreated; reloadAmounts treats a null adapter as an uninitialized property
     * and throws.
     */
    public AmountListAdapter adapter;

    /**
     * Non-null only between onCreateView and onDestroyView; the event handler tests it before
     * reloading.
     */
    public PulseMultiAmountBinding viewBinding;
    /**
     * The three ViewModelAccessor arguments supply the store, creation extras and factory that
     * createViewModelLazy asks for, in that order.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConfigViewModel.class), new ViewModelAccessor(this, 7), new ViewModelAccessor(this, 8), new ViewModelAccessor(this, 9));

    // Parses "amount[,count[,label]]" entries separated by ';', keeping at most 20 valid ones.
    public final void reloadAmounts() {
        List list;
        String next = ((ConfigViewModel) this.viewModel.getValue()).config.readString("PulseMultiAmountList");
        // A missing key is treated as empty text, which yields an empty list and shows the empty
        // view.
        String strJ0 = StringsKt.trim(next == null ? "" : next).toString();
        if (strJ0.length() != 0) {
            ArrayList arrayList = new ArrayList();
            // Example: "100,2,Coffee; 50 ;abc;0,1" yields (100, 2, "Coffee") and (50, 1, ""),
            // while "abc" and "0,1" are logged and skipped; empty segments such as those from ";;"
            // are skipped silently.
            for (String strNext : (List<String>) StringsKt.split(strJ0, new char[]{';'}, false, 0)) {
                String strJ04 = StringsKt.trim(strNext).toString();
                if (strJ04.length() == 0) {
                    continue;
                }
                // Limit 3 keeps any further commas inside the label, so "5,1,A,B" gets the label
                // "A,B".
                List listB0 = StringsKt.split(strJ04, new char[]{','}, false, 3);
                PulseMultiAmountItem item = null;
                Integer intD = StringsKt.toIntOrNull(StringsKt.trim((String) listB0.get(0)).toString());
                if (intD == null) {
                    AppLogger.warnLogTagged("PulseMultiAmount", "invalid item, skip: " + strJ04);
                } else {
                    int iIntValue = intD.intValue();
                    // A missing or blank count defaults to 1, so "5," and "5, ,x" both give a
                    // count of 1.
                    Integer value = 1;
                    if (listB0.size() >= 2 && !StringsKt.isBlank((CharSequence) listB0.get(1))) {
                        value = StringsKt.toIntOrNull(StringsKt.trim((String) listB0.get(1)).toString());
                    }
                    if (value == null) {
                        AppLogger.warnLogTagged("PulseMultiAmount", "invalid item, skip: " + strJ04);
                    } else if (iIntValue <= 0 || value.intValue() <= 0) {
                        AppLogger.warnLogTagged("PulseMultiAmount", "invalid item, skip: " + strJ04);
                    } else {
                        String strE0 = (String) CollectionsKt.getOrNull(listB0, 2);
                        String str = strE0 != null ? StringsKt.trim(strE0).toString() : null;
                        if (str == null) {
                            str = "";
                        }
                        item = new PulseMultiAmountItem(iIntValue, value.intValue(), str);
                    }
                }
                if (item != null) {
                    arrayList.add(item);
                }
                // Checked after each kept item, so the twentieth valid entry ends the loop and
                // later entries, valid or not, are never parsed.
                if (arrayList.size() >= 20) {
                    AppLogger.warnLogTagged("PulseMultiAmount", "too many items, truncated to 20");
                    break;
                }
            }
            list = arrayList;
        } else {
            list = CollectionsKt.emptyList();
        }
        AmountListAdapter amountListAdapter = this.adapter;
        if (amountListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The currency setting is pushed to the adapter on every reload, so a remote change to
        // CurrencyCode reaches it along with the list.
        amountListAdapter.unitIndex = ((ConfigViewModel) this.viewModel.getValue()).config.readInt("CurrencyCode");
        AmountListAdapter amountListAdapter2 = this.adapter;
        if (amountListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        amountListAdapter2.submitList(list);
        boolean zIsEmpty = list.isEmpty();
        PulseMultiAmountBinding binding = this.viewBinding;
        Intrinsics.checkNotNull(binding);
        // Exactly one of the list and the empty view is visible: 8 is View.GONE and 0 is
        // View.VISIBLE.
        binding.amountList.setVisibility(zIsEmpty ? 8 : 0);
        PulseMultiAmountBinding binding2 = this.viewBinding;
        Intrinsics.checkNotNull(binding2);
        binding2.emptyView.setVisibility(zIsEmpty ? 0 : 8);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.viewBinding = PulseMultiAmountBinding.bind(inflater.inflate(2131427431, container, false));
        PulseMultiAmountBinding binding = this.viewBinding;
        Intrinsics.checkNotNull(binding);
        LinearLayout parent = binding.root;
        Intrinsics.checkNotNullExpressionValue(parent, "getRoot(...)");
        return parent;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the binding releases the destroyed view and makes late events skip the reload.
        this.viewBinding = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onRemoteParamUpdated(RemoteParamUpdatedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (this.viewBinding != null) {
            reloadAmounts();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Registering here rather than in onCreate ties event handling to the view's lifetime,
        // since each reload writes to the binding.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.adapter = new AmountListAdapter(new CallbackAdapter(4, this));
        PulseMultiAmountBinding binding = this.viewBinding;
        Intrinsics.checkNotNull(binding);
        requireContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        binding.amountList.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        PulseMultiAmountBinding binding2 = this.viewBinding;
        Intrinsics.checkNotNull(binding2);
        AmountListAdapter amountListAdapter = this.adapter;
        if (amountListAdapter != null) {
            binding2.amountList.setAdapter(amountListAdapter);
            // The first fill happens only after the adapter is attached, so the submitted list has
            // somewhere to render.
            reloadAmounts();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
