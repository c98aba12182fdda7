/*
 * Shows the cash-in screen for a staffed payment. It takes the total from the StaffedViewModel,
 * formats it with the configured currency's decimals, and wires an AmountKeypad so that
 * AmountInputCallback updates the shortfall and change as cash is keyed in. The confirm button
 * hands the keyed minor units to the same callback, which submits only when enough cash is
 * tendered. A zero total is refused before the keypad is wired. The payment result arrives through
 * the view model's payResult.
 */
package app.staffed;

import com.brarovik.opc.R;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.cashier.StaffedViewModel;
import app.home.BaseFragment;
import app.home.ViewActionRunner;
import app.home.ViewModelAccessor;
import app.keepalive.CurrencyRegistry;
import app.payment6.AmountKeypad;
import app.ui.PaymentBinding;

public final class CashInFragment extends BaseFragment {
    public static final int DEFAULT_ID;

    /**
     * Total due in minor units, copied from the view model in initViews; the callbacks throw if
     * they read it before then.
     */
    public BigDecimal amount;
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class),
            new ViewModelAccessor(this, 19), new ViewModelAccessor(this, 20), new ViewModelAccessor(this, 21));
    /**
     * Digits after the decimal point used for display; this stays 2 until initViews reads the
     * configured currency.
     */
    public int decimalPlaces = 2;
    public final AmountKeypad keypad = new AmountKeypad();

    static {
        DEFAULT_ID = 0;
    }

    public CashInFragment() {
        super(PaymentBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_cash_in_amount;
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(8);
        BigDecimal totalAmount = ((StaffedViewModel) this.viewModel.getValue()).totalAmount;
        this.amount = totalAmount;
        if (totalAmount == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amount");
            throw null;
        }
        // A zero total cannot be paid in cash. The screen shows a toast and posts a runnable on
        // its view instead of wiring the keypad.
        if (totalAmount.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtil.show(R.string.amount_cannot_be_zero);
            View view = getView();
            if (view != null) {
                view.post(new ViewActionRunner(6, this));
                return;
            }
            return;
        }
        int i = MMKVHelper.getInstance().getInt("CurrencyCode", -1);
        // A missing CurrencyCode setting (-1) falls back to 2 decimals; otherwise the registered
        // currency's decimals are used, so a total of 1234 shows as 12.34 with 2 and as 1.234 with
        // 3.
        this.decimalPlaces = i == -1 ? 2 : CurrencyRegistry.findCurrency(i).decimals;
        ViewBinding b = this.binding;
        Intrinsics.checkNotNull(b);
        ((PaymentBinding) b).tvMerchantName.setText((CharSequence) ((StaffedViewModel) this.viewModel.getValue()).merchantName.getValue());
        BigDecimal bigDecimal = this.amount;
        if (bigDecimal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amount");
            throw null;
        }
        String plainString = bigDecimal.movePointLeft(this.decimalPlaces).setScale(this.decimalPlaces, RoundingMode.DOWN).toPlainString();
        ViewBinding b2 = this.binding;
        Intrinsics.checkNotNull(b2);
        ((PaymentBinding) b2).tvTotalAmount.setText(getString(R.string.total_amount, plainString));
        ViewBinding b3 = this.binding;
        Intrinsics.checkNotNull(b3);
        ((PaymentBinding) b3).tvChange.setText(getString(R.string.change_amount, BigDecimal.ZERO.setScale(this.decimalPlaces).toPlainString()));
        View view2 = getView();
        ViewBinding b4 = this.binding;
        Intrinsics.checkNotNull(b4);
        TextView tvCashInAmount = ((PaymentBinding) b4).tvCashInAmount;
        Intrinsics.checkNotNullExpressionValue(tvCashInAmount, "tvCashInAmount");
        AmountKeypad keypad = this.keypad;
        AmountKeypad.bind$default(keypad, view2, tvCashInAmount, false, false, 12);
        AmountInputCallback amountInputCallback = new AmountInputCallback(this);
        // Both listeners are AmountInputCallback instances holding only this fragment, so the two
        // roles share the same logic and state.
        keypad.tipListener = amountInputCallback;
        keypad.amountListener = new AmountInputCallback(this);
        ViewBinding b5 = this.binding;
        Intrinsics.checkNotNull(b5);
        ((PaymentBinding) b5).header.setBackgroundResource(R.drawable.bg_card_white);
        ViewBinding b6 = this.binding;
        Intrinsics.checkNotNull(b6);
        PaymentBinding paymentBinding = (PaymentBinding) b6;
        // The confirm button reads the keypad's current cents and routes them through the tip
        // listener, which chooses between submitting and the shortfall toast.
        paymentBinding.btnConfirm.setOnClickListener(v -> keypad.tipListener.onTipChanged(new BigDecimal(keypad.amountCents)));
        paymentBinding.back.setOnClickListener(v -> backToBefore());
        // The cash result is routed from here: the cash-or-card page under this one is stopped.
        ((StaffedViewModel) this.viewModel.getValue()).payResult.observe(getViewLifecycleOwner(), new ResultObserver2(this, 0));
    }

    /** The result takes the cash-or-card page's place as well: both pages leave the back stack. */
    @Override
    public final void replaceFragment(Fragment fragment) {
        getParentFragmentManager().popBackStack();
        super.replaceFragment(fragment);
    }
}
