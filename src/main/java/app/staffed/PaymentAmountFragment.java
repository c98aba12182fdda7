/*
 * Shows a cash-versus-card price choice for the current operation and writes the chosen total back
 * into the shared StaffedViewModel. initViews reads the operation and total from the view model
 * and formats the total in the stored currency. For non-refunds it also computes a card price with
 * a stored percentage markup; refunds show the same amount for both. Click listeners are attached
 * only when the total is non-zero, so onClick can rely on amount and cardAmount being set. A card
 * choice records the price difference as a surcharge and hands off to the view model, while a cash
 * choice clears the surcharge and moves on by operation type and settings.
 */
package app.staffed;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import com.brarovik.opc.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;

import app.cashier.StaffedViewModel;
import app.home.BaseFragment;
import app.home.ViewActionRunner;
import app.home.ViewModelAccessor;
import app.keepalive.CurrencyRegistry;
import app.payment6.TransactionMenu;
import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.PaymentBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class PaymentAmountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The view model is created lazily and shared through the three ViewModelAccessor producers;
     * it resolves on the first getViewModel call, which happens in initViews.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class), new ViewModelAccessor(this, 25), new ViewModelAccessor(this, 26), new ViewModelAccessor(this, 27));
    /**
     * Total in minor currency units, copied from the view model's totalAmount in initViews;
     * onClick subtracts it from cardAmount to get the surcharge.
     */
    public BigDecimal amount;
    /**
     * Card price in minor units, set only after a non-zero amount passes the check in initViews;
     * equals amount for refunds.
     */
    public BigDecimal cardAmount;
    public OperationItem operation;
    /**
     * Fraction digits used to turn minor units into a display string; stays 2 when no currency
     * code is stored.
     */
    public int decimalPlaces = 2;
    public static final int $stable = 0;

    public PaymentAmountFragment() {
        super(PaymentBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return 2131427448;
    }

    /**
     * Throws if the binding is null, so call it only while the fragment's view exists, between
     * view creation and destruction.
     */
    private ViewBinding requireBinding() {
        ViewBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        return current;
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(View.GONE);

        this.operation = this.getViewModel().operation;

        // A non-blank stored logo URL is loaded; a missing or blank value falls back to the
        // bundled drawable resource.
        String storedLogoUrl = MMKVHelper.getInstance().getString("MerchantLogoUrl", (String) null);
        com.bumptech.glide.RequestBuilder glideRequest;
        if (storedLogoUrl != null && !StringsKt.isBlank(storedLogoUrl)) {
            glideRequest = Glide.with(this)
            .load(MMKVHelper.getInstance().getString("MerchantLogoUrl", (String) null));
        } else {

            glideRequest = Glide.with(this)
            .load(Integer.valueOf(2131165660));
        }

        glideRequest.into(((PaymentBinding) this.requireBinding()).ivLogo);
        // Throws UninitializedPropertyAccessException if the view model had no operation, so the
        // refund check below never reads a null action.
        if (this.operation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("operation");
            throw null;
        }
        TransactionType operationType = this.operation.action;
        boolean isRefund;

        // All three refund types share one branch: refund title and colours are applied and the
        // tip views stay visible. Other types hide the tip views and reset their vertical offset.
        if (operationType == TransactionType.REFUND || operationType == TransactionType.REFUND_CREDIT || operationType == TransactionType.REFUND_DEBIT) {
            isRefund = true;
            ((PaymentBinding) this.requireBinding()).tvAmountTitle.setText(2131755698);
            ((PaymentBinding) this.requireBinding()).tvCashAmount.setTextColor(ContextCompat.getColor(this.requireContext(), 2131035052));
            ((PaymentBinding) this.requireBinding()).tvCardAmount.setTextColor(ContextCompat.getColor(this.requireContext(), 2131035052));
            ((PaymentBinding) this.requireBinding()).tvCardLabel.setTextColor(ContextCompat.getColor(this.requireContext(), 2131035054));
            ((PaymentBinding) this.requireBinding()).cardIndicator.setBackgroundColor(ContextCompat.getColor(this.requireContext(), 2131035054));
        } else {
            isRefund = false;
            ((PaymentBinding) this.requireBinding()).tvCashAmountTip.setVisibility(View.GONE);
            ((PaymentBinding) this.requireBinding()).tvCardAmountTip.setVisibility(View.GONE);
            ((PaymentBinding) this.requireBinding()).tvCashAmount.setTranslationY(0.0F);
            ((PaymentBinding) this.requireBinding()).tvCardAmount.setTranslationY(0.0F);
        }

        this.amount = this.getViewModel().totalAmount;
        if (this.amount == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amount");
            throw null;
        }
        // A zero total cannot be paid. The toast is shown and the exit action is posted so that it
        // runs after this setup pass. Returning here leaves cardAmount unset and attaches no click
        // listeners.
        if (this.amount.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtil.show(2131755515);
            View root = this.getView();

            if (root != null) {
                root.post(new ViewActionRunner(7, this));
            }

            return;
        } else {
            ((PaymentBinding) this.requireBinding()).tvHeader.setText((CharSequence) this.getViewModel().merchantName.getValue());
            // A value of -1 means no currency code is stored, so two decimals are assumed;
            // otherwise the registry's decimals for that code are used.
            int currencyCode = MMKVHelper.getInstance().getInt("CurrencyCode", -1);
            int decimals;

            if (currencyCode == -1) {
                decimals = 2;
            } else {
                decimals = CurrencyRegistry.findCurrency(currencyCode).decimals;
            }

            this.decimalPlaces = decimals;
            if (this.amount == null) {
                Intrinsics.throwUninitializedPropertyAccessException("amount");
                throw null;
            }
            // Minor units become major units, for example 1234 with 2 decimals gives 12.34.
            // RoundingMode.DOWN only matters if amount carries a fractional part.
            BigDecimal scaled = this.amount.movePointLeft(decimals).setScale(decimalPlaces, RoundingMode.DOWN);

            String amountTxt = scaled.toPlainString();

            TextView amountView = ((PaymentBinding) this.requireBinding()).tvCashAmount;
            // The same format resource is used for the cash and card labels, picked by isRefund.
            int resId = isRefund ? 2131755092 : 2131755074;
            String formatted = this.getString(resId, amountTxt);
            amountView.setText(formatted);
            if (this.operation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("operation");
                throw null;
            }
            TransactionType operationType2 = this.operation.action;
            BigDecimal card;

            // For non-refunds the card price is amount × (1 + percentage/100), truncated to whole
            // minor units. For example, 1000 at "3.5" gives rate 0.035, markup 35.000 and total
            // 1035.000, which truncates to 1035 and displays as 10.35.
            if (operationType2 != TransactionType.REFUND && operationType2 != TransactionType.REFUND_CREDIT && operationType2 != TransactionType.REFUND_DEBIT) {
                // Card price adds the dual pricing percentage on top of the amount
                String percentageStr = MMKVHelper.getInstance().getString("DualPricingPercentage", "0");

                double percentage = 0.0d;
                // A null, blank or non-numeric setting leaves the percentage at 0, so the card
                // price equals the cash price.
                if (percentageStr != null) {
                    double token;

                    try {
                        String sanitized = StringsKt.trim(percentageStr).toString();
                        token = Double.parseDouble(sanitized);
                    } catch (NumberFormatException ignored) {
                        token = 0.0D;
                    }

                    percentage = token;
                }
                // Dividing by 100 always terminates, so this exact BigDecimal division cannot
                // throw for lack of a rounding mode.
                BigDecimal rate = BigDecimal.valueOf(percentage).divide(new BigDecimal(100));

                BigDecimal baseAmount = this.amount;
                if (baseAmount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("amount");
                    throw null;
                }
                BigDecimal markup = baseAmount.multiply(rate);
                Intrinsics.checkNotNullExpressionValue(markup, "multiply(...)");
                if (this.amount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("amount");
                    throw null;
                }
                BigDecimal totalBeforeRound = markup.add(this.amount);
                Intrinsics.checkNotNullExpressionValue(totalBeforeRound, "add(...)");
                // Truncating to scale 0 keeps the card price in whole minor units and drops
                // fractions of the smallest coin.
                card = totalBeforeRound.setScale(0, RoundingMode.DOWN);

            } else {
                card = this.amount;
                if (card == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("amount");
                    throw null;
                }

            }

            this.cardAmount = card;
            // Formatted like the cash amount, using decimalPlaces, which already holds the
            // decimals computed above.
            scaled = card.movePointLeft(decimalPlaces).setScale(decimalPlaces, RoundingMode.DOWN);

            String str2 = scaled.toPlainString();
            TextView tv = ((PaymentBinding) this.requireBinding()).tvCardAmount;
            int resId0 = isRefund ? 2131755092 : 2131755074;
            String scaledFormat = this.getString(resId0, str2);
            tv.setText(scaledFormat);
            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed, so results do not reach a stale binding.
            this.getViewModel().payResult.observe(getViewLifecycleOwner(), new ResultObserver2(this, 0));

            ConstraintLayout containerCash = ((PaymentBinding) this.requireBinding()).containerCash;
            Intrinsics.checkNotNullExpressionValue(containerCash, "containerCash");
            TransactionMenu.applyPressEffect(containerCash);

            ConstraintLayout containerCard = ((PaymentBinding) this.requireBinding()).containerCard;
            Intrinsics.checkNotNullExpressionValue(containerCard, "containerCard");
            TransactionMenu.applyPressEffect(containerCard);

            ((PaymentBinding) this.requireBinding()).back.setOnClickListener(this);
            ((PaymentBinding) this.requireBinding()).containerCash.setOnClickListener(this);
            ((PaymentBinding) this.requireBinding()).containerCard.setOnClickListener(this);

        }
    }

    public final StaffedViewModel getViewModel() {
        return (StaffedViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNull(view);
        switch (view.getId()) {
            // Card: the surcharge is the card price minus the cash amount. The view model total is
            // then rebuilt from its own amount plus tip plus surcharge before the view model runs
            // the current operation.
            case R.id.container_card:
                StaffedViewModel viewModel = this.getViewModel();
                BigDecimal cardTotal = this.cardAmount;
                if (cardTotal == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardAmount");
                    throw null;
                }

                BigDecimal baseTotal = this.amount;
                if (baseTotal == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("amount");
                    throw null;
                }

                BigDecimal surcharge = cardTotal.subtract(baseTotal);
                Intrinsics.checkNotNullExpressionValue(surcharge, "subtract(...)");
                viewModel.surchargeAmount = surcharge;
                BigDecimal subtotal = viewModel.amount.add(viewModel.tipAmount);
                Intrinsics.checkNotNullExpressionValue(subtotal, "add(...)");
                BigDecimal total = subtotal.add(viewModel.surchargeAmount);
                Intrinsics.checkNotNullExpressionValue(total, "add(...)");
                viewModel.totalAmount = total;

                StaffedViewModel viewModel1 = this.getViewModel();
                Context context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                viewModel1.handleCurrentOperation(context);
                break;
            // Cash: the surcharge is cleared and the total is rebuilt from amount plus tip, so any
            // card surcharge set earlier is dropped.
            case R.id.container_cash:
                StaffedViewModel viewModel2 = this.getViewModel();
                BigDecimal zero = BigDecimal.ZERO;
                Intrinsics.checkNotNullExpressionValue(zero, "ZERO");
                viewModel2.surchargeAmount = zero;
                BigDecimal cashSubtotal = viewModel2.amount.add(viewModel2.tipAmount);
                Intrinsics.checkNotNullExpressionValue(cashSubtotal, "add(...)");
                BigDecimal cashTotal = cashSubtotal.add(viewModel2.surchargeAmount);
                Intrinsics.checkNotNullExpressionValue(cashTotal, "add(...)");
                viewModel2.totalAmount = cashTotal;

                OperationItem currentOperation = this.operation;
                if (currentOperation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("operation");
                    throw null;
                }

                TransactionType action = currentOperation.action;
                // Non-refunds open cash change entry when EnableCashChange is set and otherwise
                // launch BackStackEditor. Refunds launch HandleRefund instead. Both coroutines run
                // in the fragment's lifecycle scope and are cancelled when the fragment is
                // destroyed.
                if (action != TransactionType.REFUND && action != TransactionType.REFUND_CREDIT && action != TransactionType.REFUND_DEBIT) {
                    if (MMKVHelper.getInstance().getBoolean("EnableCashChange", false)) {
                        this.showFragment(new CashInFragment());
                        break;
                    }
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackStackEditor(this, null));
                    break;
                }

                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HandleRefund(this, null));
                return;
            // The back control returns to the previous screen without changing any amounts in the
            // view model.
            case R.id.back:
                this.backToBefore();
                return;
            default:
                return;
        }

    }
}
