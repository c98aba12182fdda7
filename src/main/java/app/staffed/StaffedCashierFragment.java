/*
 * Cashier amount-entry screen. A keypad writes into the amount text, and a submitted amount goes
 * to processAmount. processAmount stores the amount in the view model, then opens the tip screen
 * or the payment amount screen, or runs the current operation directly, depending on the operation
 * type and stored flags. Observers registered in initViews redraw the title, colours and hold
 * lines when the merchant name or operation changes. The fragment is registered on EventBus while
 * its view exists, refreshes the operation when hidden or stopped, and resets the keypad when
 * shown or resumed.
 */
package app.staffed;

import androidx.core.os.BundleKt;
import com.bumptech.glide.Glide;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.util.MMKVHelper;

import java.math.BigDecimal;

import org.greenrobot.eventbus.ThreadMode;

import app.cashier.StaffedViewModel;
import app.home.BaseFragment;
import app.home.ViewModelAccessor;
import app.payment6.AmountKeypad;
import app.sidesheet.PaymentHelper;
import app.transaction.model.TransactionType;
import app.transaction.model.OperationItem;
import app.transaction.model.RelatedTransactionGroup;
import app.ui.AmountBinding;

public final class StaffedCashierFragment extends BaseFragment<AmountBinding> {
    public static final int $r8$clinit;
    public final AmountKeypad amountInput;
    /**
     * The view model is created on the first getViewModel call and reused afterwards.
     */
    public final Lazy viewModel$delegate;

    static {
        $r8$clinit = 0;
    }

    public StaffedCashierFragment() {
        super(AmountBinding.class);
        this.amountInput = new AmountKeypad();
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class), new ViewModelAccessor(this, 22), new ViewModelAccessor(this, 23), new ViewModelAccessor(this, 24));
    }

    public final void hideHoldAmount() {
        TextView textView = ((AmountBinding) binding).tvCurrentHoldAmount;
        Intrinsics.checkNotNullExpressionValue(textView, "tvCurrentHoldAmount");
        textView.setVisibility(View.GONE);
        TextView textView2 = ((AmountBinding) binding).tvSecondaryHoldAmount;
        Intrinsics.checkNotNullExpressionValue(textView2, "tvSecondaryHoldAmount");
        textView2.setVisibility(View.GONE);
    }

    public final void processAmount(BigDecimal amount) {
        // The amount is stored first, so it is already in the view model whichever branch runs
        // next.
        getViewModel().setAmount(amount, null);
        OperationItem operationItem = (OperationItem) getViewModel().currentOperation.getValue();
        TransactionType action = operationItem != null ? operationItem.action : null;
        // For sales the tip flag wins over dual pricing. For example, a sale with EnableTip false
        // and EnableDualPricing true opens PaymentAmountFragment. With both flags off, the sale
        // falls through to handleCurrentOperation.
        if (action == TransactionType.SALE || action == TransactionType.SALE_DEBIT || action == TransactionType.SALE_CREDIT) {
            if (MMKVHelper.getInstance().getBoolean("EnableTip", false)) {
                TipSelectFragment tipSelectFragment = new TipSelectFragment();
                tipSelectFragment.setArguments(BundleKt.bundleOf(new Pair("arg_host_mode", Boolean.FALSE)));
                showFragment(tipSelectFragment);
                return;
            } else if (MMKVHelper.getInstance().getBoolean("EnableDualPricing", false)) {
                showFragment(new PaymentAmountFragment());
                return;
            }
        }
        // Refunds go to the amount screen only when cash refund is enabled.
        if ((action == TransactionType.REFUND || action == TransactionType.REFUND_DEBIT || action == TransactionType.REFUND_CREDIT) && MMKVHelper.getInstance().getBoolean("key_cash_refund", false)) {
            showFragment(new PaymentAmountFragment());
            return;
        }
        StaffedViewModel viewModel = getViewModel();
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // Every other case, including no current operation, runs the operation directly.
        viewModel.handleCurrentOperation(requireContext);
    }

    public final StaffedViewModel getViewModel() {
        return (StaffedViewModel) this.viewModel$delegate.getValue();
    }

    public final void loadMerchantLogo() {
        String string = MMKVHelper.getInstance().getString("MerchantLogoUrl", null);
        // A missing or blank logo URL falls back to a bundled drawable.
        com.bumptech.glide.RequestBuilder requestBuilder = string != null && !StringsKt.isBlank(string)
                ? Glide.with(this).load(MMKVHelper.getInstance().getString("MerchantLogoUrl", null))
                : Glide.with(this).load(Integer.valueOf(2131165660));
        requestBuilder.into(((AmountBinding) binding).ivMerchantLogo);
    }

    /**
     * offValue is the keypad amount, which the incremental-auth line adds to the group total.
     */
    public final void showHoldAmount(long offValue) {
        RelatedTransactionGroup relatedTransactionGroup = getViewModel().pendingItem;
        // With no pending group, the method returns and leaves the hold lines as they are.
        if (relatedTransactionGroup == null) {
            return;
        }
        OperationItem operationItem = (OperationItem) getViewModel().currentOperation.getValue();
        if (operationItem != null) {
            TransactionType action = operationItem.action;
            if (action != null) {
                if (action != TransactionType.INCREMENTAL_AUTH && action != TransactionType.AUTH_COMPLETION) {
                    hideHoldAmount();
                    return;
                }
                long totalAmount = relatedTransactionGroup.getTotalAmount();
                String currencyCode = relatedTransactionGroup.representative.currencyCode;
                String string = getString(action == TransactionType.INCREMENTAL_AUTH ? 2131755505 : 2131755637, PaymentHelper.formatCurrency(currencyCode, String.valueOf(totalAmount), false));
                ((AmountBinding) binding).tvCurrentHoldAmount.setText(string);
                // The second line is chosen by raw ordinal: ordinal 8 shows the total plus
                // offValue, ordinal 10 shows the total alone, and any other ordinal gives an empty
                // string. For example, a total of 5000 with offValue 1500 formats 6500.
                int ordinal = action.ordinal();
                String string2 = ordinal != 8
                        ? ordinal != 10 ? "" : getString(2131755556, PaymentHelper.formatCurrency(currencyCode, String.valueOf(totalAmount), false))
                        : getString(2131755598, PaymentHelper.formatCurrency(currencyCode, String.valueOf(totalAmount + offValue), false));
                ((AmountBinding) binding).tvSecondaryHoldAmount.setText(string2);
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return 2131427447;
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(View.GONE);
        View view = getView();
        AmountKeypad amountKeypad = this.amountInput;
        TextView textView = ((AmountBinding) binding).tvAmount;
        Intrinsics.checkNotNullExpressionValue(textView, "tvAmount");
        AmountKeypad.bind$default(amountKeypad, view, textView, false, false, 12);
        loadMerchantLogo();
        // The same callback type handles both the amount submit and the tip submit.
        amountKeypad.amountListener = new AmountSubmitCallback(this);
        amountKeypad.tipListener = new AmountSubmitCallback(this);
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and added again when it is recreated.
        getViewModel().merchantName.observe(getViewLifecycleOwner(), new CashierObserver(this, 0));
        getViewModel().currentOperation.observe(getViewLifecycleOwner(), new CashierObserver(this, 1));
        AmountBinding amountBinding = (AmountBinding) binding;
        amountBinding.ivBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public final void onBackPressed() {
        View view = ((AmountBinding) binding).ivBack;
        Intrinsics.checkNotNullExpressionValue(view, "ivBack");
        // A visible back button means a non-sale screen. Back then clears the busy flag and sets
        // the count to 1 instead of leaving the screen.
        if (view.getVisibility() == 0) {
            getViewModel().operationBusy.setValue(Boolean.FALSE);
            getViewModel().operationCount.setValue(1);
            return;
        }
        backToBefore();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The guard avoids a second registration if the view is created again; onDestroyView
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the screen refreshes the operation, and showing it clears the keypad.
        if (hidden) {
            getViewModel().refreshOperation();
        } else {
            this.amountInput.reset();
        }
    }

    /**
     * Updates are delivered on the main thread in posting order, so the keypad currency and logo
     * are changed from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onRemoteParamUpdated(RemoteParamUpdatedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.amountInput.loadCurrency();
        loadMerchantLogo();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.amountInput.reset();
    }

    @Override
    public final void onStop() {
        // The operation is refreshed before the superclass stop runs.
        getViewModel().refreshOperation();
        super.onStop();
    }
}
