/*
 * Shows a fixed purchase amount taken from the cashier settings and starts a purchase payment when
 * its row is tapped. Hilt-style plumbing supplies AppSettings and PaymentProxy before the view
 * exists: a lazily created component manager, a wrapped context and a one-time injection on
 * attach. readFixedPricingAmount supplies the amount, which is scaled by the currency's decimal
 * places. The scaled amount is formatted for the TextView in updateAmountText and packed into a
 * GlobalAidlRequest in buildPurchaseRequest. View references are set in onViewCreated and cleared
 * in onDestroyView, and updateAmountText does nothing while amountText is null.
 */
package app.home;

import dagger.hilt.android.flags.FragmentGetContextFix;
import com.brarovik.opc.R;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import java.util.UUID;

import app.cashier.config.AppSettings;
import app.core4.ActivityComponentImpl;
import app.core4.AppComponentImpl;
import app.keepalive.Currency;
import app.keepalive.CurrencyRegistry;
import app.keepalive.MoneyUtils;
import app.payment.response.ResponseUtils;
import app.payment7.PaymentProxy;
import androidx.lifecycle.LifecycleOwnerKt;
import com.brarovik.util.GsonUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class FixedPricingFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Filled once by injectDependencies during onAttach; every reader throws an
     * uninitialized-property exception if it is still null.
     */
    public AppSettings cashierConfig;
    public PaymentProxy pricingRepository;

    /**
     * Renders the configured amount as money in the configured currency. The whole-unit amount is
     * multiplied by ten to the power of the currency's decimals to get minor units before
     * formatting. For example, amount 5 with a 2-decimal currency gives power 100, so "500" is
     * passed to MoneyUtils.formatWithCurrency. Returns early when there is no view yet or it has
     * been destroyed.
     */
    public final void updateAmountText() {
        TextView amountText = this.amountText;
        if (amountText == null) return;
        int amount = readFixedPricingAmount();
        AppSettings settings = cashierConfig;
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
            throw null;
        }
        int currencyCode = settings.readInt("CurrencyCode");
        String currencyStr = String.valueOf(currencyCode);
        Currency entry = CurrencyRegistry.findCurrency(currencyCode);
        int decimals = entry.decimals;
        long power = 1L;
        // Power of ten built by repeated multiplication; a currency with 0 decimals leaves power
        // at 1, so the amount is used unchanged.
        for (int i = 0; i < decimals; i = i + 1) {
            power = power * 10;
        }
        long amountInCents = amount * power;
        String formatted = MoneyUtils.formatWithCurrency(String.valueOf(amountInCents), currencyStr);
        // Falls back to a fixed placeholder when the formatter yields null or an empty string.
        if (formatted == null || formatted.length() == 0) {
            formatted = "$ --";
        }
        amountText.setText(formatted);
    }

    /**
     * Returns the trimmed FixedPricingAmount setting as an int, or 5 when it is missing, blank or
     * not a valid integer; e.g. " 12 " gives 12, while "12.5" or "abc" gives 5.
     */
    public final int readFixedPricingAmount() {
        int defaultAmount = 5;
        AppSettings settings = cashierConfig;
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
            throw null;
        }
        String value = settings.readString("FixedPricingAmount");
        if (value != null) {
            value = StringsKt.trim(value).toString();
        }
        if (value == null) return defaultAmount;
        if (value.length() == 0) return defaultAmount;
        Integer parsed = StringsKt.toIntOrNull(value);
        if (parsed == null) return defaultAmount;
        return parsed;
    }

    /**
     * Monitor guarding the one-time creation of componentManager in generatedComponent.
     */
    public final Object lock;

    /**
     * Makes injectDependencies run its body only on the first attach.
     */
    public boolean injectionDone;
    /**
     * Volatile so the double-checked lazy init in generatedComponent sees a fully constructed
     * manager from any thread.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper hiltContext;

    /**
     * Flag from FragmentGetContextFix; when true, getContext keeps returning hiltContext even
     * after the base context has become null.
     */
    public boolean contextInjected;

    public View amountRoot;
    public TextView amountText;

    public FixedPricingFragment() {
        lock = new Object();
        injectionDone = false;
    }

    /**
     * Lazily creates the FragmentComponentManager with double-checked locking on lock, then
     * returns the component it generates; later calls reuse the same manager.
     */
    @Override
    public Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Returns the Hilt-wrapped context rather than the raw one. It returns null only while there
     * is no base context and the fix flag is not set; otherwise it makes sure the wrapper exists
     * first.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentManager();
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ResponseUtils.createPresenter(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Builds the wrapper around the current base context once; later calls keep the first wrapper
     * even if the base context changes.
     */
    public final void initComponentManager() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // 注入依赖（只执行一次）
    public final void injectDependencies() {
        if (!injectionDone) {
            injectionDone = true;
            // Reaches the singleton component through the generated component and takes both
            // dependencies from its providers.
            AppComponentImpl appComp = ((ActivityComponentImpl) (StepInjector) generatedComponent()).singletonImpl;
            cashierConfig = (AppSettings) appComp.cashierConfig.get();
            pricingRepository = (PaymentProxy) appComp.paymentProxy.get();
        }
    }

    /**
     * The precondition rejects a second attach to a different activity, because the existing
     * hiltContext would still wrap the old one.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = hiltContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectDependencies();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_fixed_pricing, container, false);
    }

    /**
     * Builds the request sent by the click handler. The amount is converted to minor units the
     * same way as in updateAmountText, and the currency code is sent as its decimal string. The
     * transaction index is a random UUID with hyphens removed, giving 32 hexadecimal characters
     * that differ on each request.
     */
    public static final GlobalAidlRequest buildPurchaseRequest(FixedPricingFragment $this, int amount) {
        AppSettings settings = $this.cashierConfig;
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
            throw null;
        }
        int currencyCode = settings.readInt("CurrencyCode");
        Currency entry = CurrencyRegistry.findCurrency(currencyCode);
        int decimals = entry.decimals;
        long power = 1L;
        for (int i = 0; i < decimals; i = i + 1) {
            power = power * 10;
        }
        long amountInCents = amount * power;
        String amountStr = String.valueOf(amountInCents);
        GlobalAidlRequest request = new GlobalAidlRequest();
        request.setTransType(GlobalAidlRequest.Purchase);
        request.setTransAmount(amountStr);
        request.setCurrencyCode(String.valueOf(currencyCode));
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        String setTransIndexCode = StringsKt.replace(uuid, "-", "", false);
        request.setTransIndexCode(setTransIndexCode);
        return request;
    }

    /**
     * Clearing the references before super makes updateAmountText see null rather than views of a
     * destroyed layout.
     */
    @Override
    public void onDestroyView() {
        amountRoot = null;
        amountText = null;
        super.onDestroyView();
    }

    /**
     * Clones the inflater with a Hilt context wrapper so views inflated by this fragment receive
     * that context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater $this$onGetLayoutInflater_u24lambda_u240 = super.onGetLayoutInflater(savedInstanceState);
        return $this$onGetLayoutInflater_u24lambda_u240.cloneInContext(FragmentComponentManager.createContextWrapper($this$onGetLayoutInflater_u24lambda_u240, this));
    }

    @Override
    public void onResume() {
        // Refreshing here picks up amount or currency setting changes made while the fragment was
        // in the background.
        super.onResume();
        updateAmountText();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        amountRoot = view.findViewById(R.id.root_amount);
        amountText = view.findViewById(R.id.amount_text);
        updateAmountText();
        View $this$onViewCreated_u24lambda_u240 = amountRoot;
        // No click handler is set when the layout has no root_amount view.
        if ($this$onViewCreated_u24lambda_u240 == null) return;
        // Each tap launches a coroutine on the IO dispatcher in the fragment's lifecycle scope, so
        // the coroutine is cancelled with that lifecycle. The amount is read again at tap time.
        // The request is serialized to JSON with Gson and passed to processPayment with both
        // boolean flags false.
        $this$onViewCreated_u24lambda_u240.setOnClickListener(v -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (launchScope, continuation) -> pricingRepository.processPayment(GsonUtils.getInstance().toJson(buildPurchaseRequest(this, readFixedPricingAmount())), false, false, (kotlin.coroutines.Continuation) continuation)));
    }
}
