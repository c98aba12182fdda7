/*
 * Runs a payment screen. An amount keypad writes into the amount text, and the enabled payment
 * methods decide which card and QR option groups are visible. Picking an option marks it selected,
 * restyles the operation header and confirm button, and slides the operation panel away. The
 * enabled-method list comes from StaffedViewModel.buildPaymentSchemes, first in initViews and
 * again on each RemoteParamUpdatedEvent, and setupPaymentMethods reapplies it. Event bus
 * registration runs from onCreateView to onDestroyView. The Hilt component manager and the wrapped
 * context are created lazily, once per fragment instance.
 */
package app.staffed;

import kotlin.LazyKt;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import app.adapters.ReadAdapter;
import app.home.BaseFragment;
import app.home.FragmentFactoryLambda;
import app.home.ViewModelOwnerLambda;
import app.home.ProviderLambda;
import app.ui.PaymentOptionsBinding;
import app.payment6.AmountKeypad;
import app.payment.PaymentMethod;
import app.transaction.model.OperationItem;
import app.payment.response.ResponseUtils;
import dagger.hilt.internal.Preconditions;
import app.cashier.StaffedViewModel;

import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.util.HandlerUtils;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StaffedMiniFragment extends BaseFragment implements GeneratedComponentManager {

    public static final int INITIAL_TAB = 0;

    /**
     * Resolves the StaffedViewModel on the first getValue call and returns the same instance
     * afterwards; every lambda passed in shares the single ownerLazy.
     */
    public final Lazy viewModelLazy;

    /**
     * The option last chosen through selectItem; both stay null until the first selection.
     */
    public OperationItem selectedItem;
    public View selectedView;
    /**
     * Payment methods currently applied to the views; onRemoteParamUpdated compares a freshly
     * built list against it to decide whether setup must run again.
     */
    public ArrayList enabledMethods;


    /**
     * Created with the fragment but usable only after initViews binds it to the view; its
     * tipListener and loadCurrency are used below.
     */
    public final AmountKeypad paymentPanel;

    public StaffedMiniFragment() {
        super(PaymentOptionsBinding.class);
        FragmentViewModelSupplier ownerSupplier = new FragmentViewModelSupplier(this, 4);
        // Wrapping the owner supplier in a Lazy makes the store, extras and factory lambdas all
        // resolve the same owner object.
        Lazy ownerLazy = LazyKt.lazy(new ProviderLambda(1, ownerSupplier));
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class),
                new ViewModelOwnerLambda(ownerLazy, 2), new ViewModelOwnerLambda(ownerLazy, 3), new FragmentFactoryLambda(this, ownerLazy, 1));
        // Starts empty so contains checks never see null before initViews replaces it.
        this.enabledMethods = new ArrayList();
        this.paymentPanel = new AmountKeypad();
    }

    @Override
    public final int getLayoutResId() {
        return 2131427451;
    }

    @Override
    public final void initViews() {
        // 8 is View.GONE, so the base class top bar takes no space on this screen.
        getTopBar().setVisibility(8);
        AmountKeypad amountKeypad = this.paymentPanel;
        View view = getView();
        PaymentOptionsBinding paymentOptionsBinding = (PaymentOptionsBinding) this.binding;
        TextView tvAmount = paymentOptionsBinding.tvAmount;
        // bind$default is the Kotlin default-argument bridge; its last int is the mask of
        // parameters left at their defaults.
        AmountKeypad.bind$default(amountKeypad, view, tvAmount, true, false, 8);
        // Filled before setupPaymentMethods runs at the end of this method, which reads it.
        this.enabledMethods = StaffedViewModel.buildPaymentSchemes(true);
        ((StaffedViewModel) this.viewModelLazy.getValue()).amountInput.observe(getViewLifecycleOwner(), new ResultObserver2(this, 1));
        PaymentOptionsBinding paymentOptionsBinding2 = (PaymentOptionsBinding) this.binding;
        // The int passed to PaymentButtonListener selects its action: 10 to 12 for the action
        // buttons, 0 for confirm, 1 to 5 for the card options and 6 to 9 for the QR options.
        paymentOptionsBinding2.actionButton1.setOnClickListener(new PaymentButtonListener(this, 10));
        this.paymentPanel.tipListener = new ReadAdapter(13, this);
        PaymentOptionsBinding paymentOptionsBinding3 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding3.actionButton2.setOnClickListener(new PaymentButtonListener(this, 11));
        PaymentOptionsBinding paymentOptionsBinding4 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding4.actionButton3.setOnClickListener(new PaymentButtonListener(this, 12));
        PaymentOptionsBinding paymentOptionsBinding5 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding5.btnConfirm.setOnClickListener(new PaymentButtonListener(this, 0));
        PaymentOptionsBinding paymentOptionsBinding6 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding6.cardOption1.setOnClickListener(new PaymentButtonListener(this, 1));
        PaymentOptionsBinding paymentOptionsBinding7 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding7.cardOption2.setOnClickListener(new PaymentButtonListener(this, 2));
        PaymentOptionsBinding paymentOptionsBinding8 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding8.cardOption3.setOnClickListener(new PaymentButtonListener(this, 3));
        PaymentOptionsBinding paymentOptionsBinding9 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding9.cardOption4.setOnClickListener(new PaymentButtonListener(this, 4));
        PaymentOptionsBinding paymentOptionsBinding10 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding10.cardOption5.setOnClickListener(new PaymentButtonListener(this, 5));
        PaymentOptionsBinding paymentOptionsBinding11 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding11.qrOption1.setOnClickListener(new PaymentButtonListener(this, 6));
        PaymentOptionsBinding paymentOptionsBinding12 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding12.qrOption2.setOnClickListener(new PaymentButtonListener(this, 7));
        PaymentOptionsBinding paymentOptionsBinding13 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding13.qrOption3.setOnClickListener(new PaymentButtonListener(this, 8));
        PaymentOptionsBinding paymentOptionsBinding14 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding14.qrOption4.setOnClickListener(new PaymentButtonListener(this, 9));
        // Must come after the listeners above, because it preselects an option through
        // performClick, which only reaches the selection logic if a listener is installed.
        setupPaymentMethods();
    }

    /**
     * Moves the selection highlight from the previous view to this one and records the item.
     * primaryStyle picks one of two drawables each for the operation label, confirm button and
     * panel background. titleRes and hintRes are string resource ids.
     */
    public final void selectItem(View view, OperationItem item, boolean primaryStyle, int titleRes, int hintRes) {
        View view2 = this.selectedView;
        // Null on the first selection, so there is nothing to clear.
        if (view2 != null) {
            view2.setSelected(false);
        }
        view.setSelected(true);
        this.selectedView = view;
        this.selectedItem = item;
        hideOperationPanel();
        PaymentOptionsBinding paymentOptionsBinding = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding.tvOperation.setBackgroundResource(primaryStyle ? 2131165444 : 2131165445);
        PaymentOptionsBinding paymentOptionsBinding2 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding2.tvOperation.setText(titleRes);
        PaymentOptionsBinding paymentOptionsBinding3 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding3.btnConfirm.setBackgroundResource(primaryStyle ? 2131165441 : 2131165442);
        PaymentOptionsBinding paymentOptionsBinding4 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding4.tvOperationHint.setText(hintRes);
        PaymentOptionsBinding paymentOptionsBinding5 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding5.panelBackground.setBackgroundResource(primaryStyle ? 2131165449 : 2131165450);
    }

    /**
     * Each card view and each QR view is set to 0 (VISIBLE) only when its method is in
     * enabledMethods, otherwise to 8 (GONE). Example: with enabledMethods = [QR], both card views
     * are hidden, both QR views are shown and qrOption1 is clicked. With an empty list, all four
     * are hidden and qrOption1 is still clicked.
     */
    public final void setupPaymentMethods() {
        Log.i("StaffedMiniFragment", "setupPaymentMethods: ");
        PaymentOptionsBinding paymentOptionsBinding = (PaymentOptionsBinding) this.binding;
        View view = paymentOptionsBinding.tvMinCard;
        PaymentMethod paymentMethod = PaymentMethod.CARD;
        // Starts as GONE and switches to VISIBLE only when QR is enabled.
        int qrVisibility = 8;
        view.setVisibility(enabledMethods.contains(paymentMethod) ? 0 : 8);
        PaymentOptionsBinding paymentOptionsBinding2 = (PaymentOptionsBinding) this.binding;
        View view2 = paymentOptionsBinding2.containerCard;
        view2.setVisibility(enabledMethods.contains(paymentMethod) ? 0 : 8);
        PaymentOptionsBinding paymentOptionsBinding3 = (PaymentOptionsBinding) this.binding;
        View view3 = paymentOptionsBinding3.tvMinQr;
        PaymentMethod paymentMethod2 = PaymentMethod.QR;
        view3.setVisibility(enabledMethods.contains(paymentMethod2) ? 0 : 8);
        PaymentOptionsBinding paymentOptionsBinding4 = (PaymentOptionsBinding) this.binding;
        View view4 = paymentOptionsBinding4.containerQr;
        if (enabledMethods.contains(paymentMethod2)) {
            qrVisibility = 0;
        }
        view4.setVisibility(qrVisibility);
        // Preselect the first card option when card is enabled, otherwise the first QR option
        if (enabledMethods.contains(paymentMethod)) {
            PaymentOptionsBinding paymentOptionsBinding5 = (PaymentOptionsBinding) this.binding;
            paymentOptionsBinding5.cardOption1.performClick();
            return;
        }
        PaymentOptionsBinding paymentOptionsBinding6 = (PaymentOptionsBinding) this.binding;
        paymentOptionsBinding6.qrOption1.performClick();
    }

    /**
     * Does nothing if the panel is already VISIBLE. Otherwise it moves the panel up by its own
     * height, makes it visible and animates translationY back to 0 over 300 ms, so it slides down
     * into place. Before the panel has been laid out its height is 0, and it appears without
     * sliding.
     */
    public final void showOperationPanel() {
        PaymentOptionsBinding paymentOptionsBinding = (PaymentOptionsBinding) this.binding;
        View view = paymentOptionsBinding.containerOp;
        if (view.getVisibility() != 0) {
            PaymentOptionsBinding paymentOptionsBinding2 = (PaymentOptionsBinding) this.binding;
            PaymentOptionsBinding paymentOptionsBinding3 = (PaymentOptionsBinding) this.binding;
            paymentOptionsBinding2.containerOp.setTranslationY(-((float) paymentOptionsBinding3.containerOp.getHeight()));
            PaymentOptionsBinding paymentOptionsBinding4 = (PaymentOptionsBinding) this.binding;
            paymentOptionsBinding4.containerOp.setVisibility(0);
            PaymentOptionsBinding paymentOptionsBinding5 = (PaymentOptionsBinding) this.binding;
            paymentOptionsBinding5.containerOp.animate().translationY(0.0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * Skipped when the panel is already GONE. Otherwise it slides the panel up by its height over
     * 300 ms and runs PaymentDeferredTask with index 1 once the animation ends.
     */
    public final void hideOperationPanel() {
        PaymentOptionsBinding paymentOptionsBinding = (PaymentOptionsBinding) this.binding;
        View view = paymentOptionsBinding.containerOp;
        if (view.getVisibility() != 8) {
            PaymentOptionsBinding paymentOptionsBinding2 = (PaymentOptionsBinding) this.binding;
            paymentOptionsBinding2.containerOp.animate().translationY(-((float) ((PaymentOptionsBinding) this.binding).containerOp.getHeight())).setDuration(300).withEndAction(new PaymentDeferredTask(this, 1)).start();
        }
    }

    /**
     * False until initComponent reads the FragmentGetContextFix flag; getContext uses it to decide
     * whether it may return the wrapper while the fragment is detached.
     */
    public boolean contextReady;
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager activityComponentManager;
    /**
     * Context wrapper returned by getContext; built once, on the first call to initComponent.
     */
    public ContextWrapper viewComponentManager;
    public final Object lock = new Object();
    /**
     * Guards the component step in both onAttach overloads so it runs once per instance.
     */
    public boolean injectionDone = false;
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the monitor on later calls, and the
        // locked check stops two threads from each creating a manager.
        if (this.activityComponentManager == null) {
            Object monitor = this.lock;
            synchronized(monitor) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.activityComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null and this returns null unless the flag set in
        // initComponent allows returning the existing wrapper.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.initComponent();
        return this.viewComponentManager;
    }

    /**
     * Builds the wrapper only when none exists, so repeated attach calls reuse the first wrapper.
     */
    public final void initComponent() {
        if (this.viewComponentManager == null) {
            this.viewComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from the base class goes through ResponseUtils.createPresenter
        // before any view model lookup uses it.
        return ResponseUtils.createPresenter(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onBackPressed() {
        FragmentActivity activity = this.getActivity();
        FragmentManager fragmentManager;
        Integer backStackCount;
        if (activity != null && (fragmentManager = activity.getSupportFragmentManager()) != null) {
            backStackCount = fragmentManager.getBackStackEntryCount();
        } else {
            backStackCount = null;
        }

        // With more than one back stack entry it steps back inside the app; otherwise the whole
        // task goes to the background instead of the activity finishing.
        if (backStackCount.intValue() > 1) {
            this.backToBefore();
            return;
        }
        Activity hostActivity = this.getActivity();
        if (hostActivity != null) {
            hostActivity.moveTaskToBack(true);
        }
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponent();
        // Both onAttach overloads can be called for one attach; the flag keeps this step to the
        // first call.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((ComponentCallbacks)this.generatedComponent()).getClass();

        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.viewComponentManager;
        // Fails when a wrapper from an earlier attach belongs to a different activity, which
        // happens if the fragment instance is kept across activities.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponent();
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((ComponentCallbacks)this.generatedComponent()).getClass();

        }
    }

    // Msg event
    @Override
    public final android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if an already registered subscriber registers again, so the check keeps
        // a second onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view stops events from reaching the handler while there
        // is no binding to update.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

         // Posting defers PaymentDeferredTask with index 0 until after onResume has returned.
         HandlerUtils.postRunnable(new PaymentDeferredTask(StaffedMiniFragment.this, 0));
    }
    /**
     * MAIN_ORDERED delivers on the main thread and queues the call even when the event is posted
     * from the main thread. setupPaymentMethods runs again only when the rebuilt list differs
     * element by element and in order, so the current selection is not clicked again needlessly.
     * The keypad currency is reloaded on every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onRemoteParamUpdated(RemoteParamUpdatedEvent event) {
        ArrayList newEnabledMethods = StaffedViewModel.buildPaymentSchemes(true);
        if (!newEnabledMethods.equals(this.enabledMethods)) {
            this.enabledMethods = newEnabledMethods;
            setupPaymentMethods();
        }
        this.paymentPanel.loadCurrency();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater the base class supplies instead of replacing it.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Every view inflated through this inflater gets the ContextWrapper context built from the parent
        // inflater and this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
