/*
 * Shows four price options for a multi-pricing flow and starts a payment job when one is tapped.
 * It also holds a component manager: a context wrapper built on attach is returned from getContext
 * and used for layout inflation. The view model is created lazily through a lazily produced store
 * owner and this fragment's wrapped default factory. Labels are filled from cashier settings when
 * the view is created, and again for each RemoteParamUpdatedEvent that arrives while the binding
 * exists. The EventBus registration made in onViewCreated is undone in onDestroyView.
 */
package app.home;

import kotlin.LazyKt;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.util.ClickDebouncer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cashier.MultiPricingPaymentJobKt;
import app.cashier.MultiPricingViewModel;
import app.cashier.config.AppSettings;
import app.common.PackageValidator;
import app.payment.response.ResponseUtils;
import app.ui.MultiPricingBinding;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class MultiPricingFragment extends Fragment implements GeneratedComponentManager<Object> {
    public MultiPricingBinding binding;
    /**
     * Built once by initComponentManager and returned from getContext.
     */
    public ContextWrapper componentManager;
    /**
     * Marked volatile so that the double-checked creation in generatedComponent publishes a fully
     * built manager to other threads.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object lock;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; getContext
     * returns null only while the base context is null and this flag is false.
     */
    public boolean injected;
    /**
     * Makes the component lookup in either onAttach overload run at most once per instance.
     */
    public boolean attachInjected;
    public final Lazy viewModelDelegate;

    public MultiPricingFragment() {
        this.lock = new Object();
        this.injected = false;
        this.attachInjected = false;
        // The store owner comes from a ViewModelAccessor wrapped in a Lazy, so it is resolved on
        // first use, and that one Lazy feeds the store, the extras and the factory.
        ViewModelAccessor ownerProducer = new ViewModelAccessor(this, 6);
        Lazy owner = LazyKt.lazy(new ProviderLambda(0, ownerProducer));
        // ViewModelOwnerLambda kind 0 supplies the owner's ViewModelStore and kind 1 its creation
        // extras.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MultiPricingViewModel.class),
                new ViewModelOwnerLambda(owner, 0), new ViewModelOwnerLambda(owner, 1), new FragmentFactoryLambda(this, owner, 0));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the first read skips the lock once the manager exists, and the
        // second read inside the lock stops two threads from each creating one.
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null and injected is false, so null is returned;
        // otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the standard factory with ResponseUtils.createPresenter; FragmentFactoryLambda
        // falls back to this when the owner has no default factory.
        return ResponseUtils.createPresenter(this, super.getDefaultViewModelProviderFactory());
    }

    public final void updatePricingLabels() {
        MultiPricingViewModel viewModel = getViewModel();
        AppSettings cashierConfig = viewModel.cashierConfig;
        Intrinsics.checkNotNullParameter(cashierConfig, "cashierConfig");
        // The currency code is read once and passed both as a number and as its decimal text; for
        // example, code 5 also gives "5".
        int currencyCode = cashierConfig.readInt("CurrencyCode");
        String currencyName = String.valueOf(currencyCode);

        // Amount keys are numbered 1 to 4 and each is read together with its own slot number.
        List<String> pricing = CollectionsKt.listOf(new String[]{
                PackageValidator.readAmountOrDefault(cashierConfig, "MultiPricingAmount1", 1, currencyCode, currencyName),
                PackageValidator.readAmountOrDefault(cashierConfig, "MultiPricingAmount2", 2, currencyCode, currencyName),
                PackageValidator.readAmountOrDefault(cashierConfig, "MultiPricingAmount3", 3, currencyCode, currencyName),
                PackageValidator.readAmountOrDefault(cashierConfig, "MultiPricingAmount4", 4, currencyCode, currencyName)
        });

        // listOf with four elements always passes this check; binding must be set, and the callers
        // in this class run this only while it is.
        if (pricing.size() >= 4) {
            binding.priceLabel1.setText(pricing.get(0));
            binding.priceLabel2.setText(pricing.get(1));
            binding.priceLabel3.setText(pricing.get(2));
            binding.priceLabel4.setText(pricing.get(3));
        }
    }

    public final MultiPricingViewModel getViewModel() {
        return (MultiPricingViewModel) viewModelDelegate.getValue();
    }

    public final void initComponentManager() {
        if (componentManager == null) {
            Context superContext = super.getContext();
            // Created only on the first call, so later calls keep the wrapper built from the first
            // base context.
            componentManager = FragmentComponentManager.createContextWrapper(superContext, this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void onPricingSelected(int index) {
        // Only taps the debouncer accepts start a job; rapid repeats are dropped.
        if (ClickDebouncer.INSTANCE.canExecute()) {
            MultiPricingViewModel viewModel = getViewModel();
            // The job runs in the view model's scope on the IO dispatcher, so it is not tied to
            // the view and is cancelled when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> MultiPricingPaymentJobKt.runOnThread(viewModel, index, continuation));
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper manager = this.componentManager;
        // An existing wrapper must belong to the same activity, so a second attach to a different
        // activity fails the state check.
        boolean check = manager == null || FragmentComponentManager.findActivity(manager) == activity;
        Preconditions.checkState(check, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!attachInjected) {
            // The component is fetched and cast to TaskInjector only on the first attach; the cast
            // throws at that point if the component has another type.
            attachInjected = true;
            ((TaskInjector) this.generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is kept in a field because the label updates and click listeners read it
        // after this method returns.
        MultiPricingBinding bind = MultiPricingBinding.bind(inflater.inflate(2131427427, container, false));
        binding = bind;
        Intrinsics.checkNotNull(bind);
        LinearLayout root = bind.rootView;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the registration in onViewCreated, so events stop before the binding is
        // cleared.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater also get a context wrapped by the component
        // manager.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onRemoteParamUpdated(RemoteParamUpdatedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (binding != null) {
            updatePricingLabels();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Register EventBus if not already registered
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check avoids the exception EventBus raises on a duplicate
            // registration when the view is recreated.
            EventBus.getDefault().register(this);
        }

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Launched in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveSettingsCoroutine(this, null));

        // Initial update of pricing labels
        updatePricingLabels();

        // Set up click listeners using explicit listener classes
        binding.priceOption1.setOnClickListener(new MultiPricingClickListener(this, 0));
        // The options get indexes 0 to 3 in the same order as the price labels.
        binding.priceOption2.setOnClickListener(new MultiPricingClickListener(this, 1));
        binding.priceOption3.setOnClickListener(new MultiPricingClickListener(this, 2));
        binding.priceOption4.setOnClickListener(new MultiPricingClickListener(this, 3));
    }

    @Override
    public final void onAttach(Context context) {
        // Same once-only setup as the Activity overload, but without the same-activity check.
        super.onAttach(context);
        initComponentManager();
        if (!attachInjected) {
            attachInjected = true;
            ((TaskInjector) this.generatedComponent()).getClass();
        }
    }
}
