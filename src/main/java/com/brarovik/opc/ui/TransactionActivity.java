/*
 * Drives the card-presentation screen of a sale. onCreate inflates a layout chosen at runtime by
 * RetrofitClient.getLayoutRes and looks up views by id. It writes the transaction type, amount and
 * currency from the intent into both PendingSelectStore and the SaleState view model. It then
 * builds the insert-card animation and either a tap animation or an indicator alpha pulse,
 * depending on the layout and the reader-head setting. displayMode decides which prompts animate:
 * onResume calls updateAnimations, and onStop stops everything and restores the indicator alpha.
 * Back presses go through a finish-check coroutine rather than closing directly.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.handlers.TransactionFinishCheckCoroutineKt;
import app.ui.handlers.TransactionFlowCoroutineKt;

import androidx.lifecycle.ViewModelLazy;

import config.RetrofitClient;


import app.animation2.TapPromptAnimation;

import app.icon.InsertCardAnimation;

import app.icon.IconAnimation;

import app.keepalive.AppLogger;

import app.keepalive.MoneyUtils;

import app.tip.PendingSelectStore;

import app.ui.compat.DisplayUtils;

import app.ui.handlers.BaseFlowActivity;

import app.ui.handlers.ContextAvailableListener;

import app.ui.handlers.ActivityViewModelSource;

import handlers.ResultFragment;



import app.ui.handlers.BindingInjector;

import handlers.TransactionStateObserver;

import handlers.ObserverAdapter;

import app.core4.ViewModelComponentImpl;

import app.cashier.SaleState;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.skyfishjy.library.RippleBackground;
import app.icon.InsertCardAnimation$bindLifecycle$1;
import com.brarovik.payment.aidl.GlobalAidlPayment;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.WPProperties;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import widget.TapAnimationTarget;
import tap.AnimatedView;

public final class TransactionActivity extends BaseFlowActivity {
    /**
     * Set by inject, which runs its body once because of the injected flag.
     */
    public GlobalAidlPayment globalAidlPayment;
    public boolean injected = false;

    public TextView tvTransType;

    public TextView tvSelected;

    public TextView tvPrompt;

    public RippleBackground rippleBackground;

    public View rippleContainer;

    public TextView tvIndicator;

    public TextView tvSn;

    public View actionButton;

    public TapAnimationTarget tapTarget;

    public ObjectAnimator alphaAnimator;

    public InsertCardAnimation insertCardAnimation;

    public AnimatedView tapAnimation;

    /**
     * True only when the reader-head tap setting is on and the layout is not 2131427374.
     * getPromptText reads it, so it must be set first.
     */
    public boolean readerHeadTapUi;

    /**
     * Resolves SaleState on the first getValue. The 4-argument androidx constructor takes the
     * store producer (source 16), the factory producer (source 15) and the extras producer (source
     * 17), in that order.
     */
    public final ViewModelLazy viewModelLazy;

    public static final int DEFAULT_VALUE = 0;

    /**
     * The tapEnabled and insertEnabled flags of this mode gate which prompts updateAnimations
     * starts or stops.
     */
    public ResultFragment displayMode;


    public TransactionActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 12));
        ActivityViewModelSource activityViewModelSource = new ActivityViewModelSource(this, 15);
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SaleState.class), new ActivityViewModelSource(this, 16), activityViewModelSource, new ActivityViewModelSource(this, 17));
        displayMode = ResultFragment.ALL;
    }
    
    /**
     * Lets code outside the class run the inherited back handling, which the onBackPressed
     * override here replaces with a coroutine launch.
     */
    public static final void invokeSuperBackPressed(TransactionActivity _this) {
        _this.super$onBackPressed();
    }
    
    public final void updateAnimations() {
        // Animations are started only when the lifecycle is at least STARTED. When this is called
        // from onResume the check is true.
        boolean isStarted = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        // With tap enabled but the screen not started, the tap prompts are left unchanged.
        if (displayMode.tapEnabled) {
            if (isStarted) {
                AnimatedView animatedView = tapAnimation;
                if (animatedView != null) {
                    animatedView.start();
                }
                View view = tvIndicator;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                ObjectAnimator objectAnimator3 = alphaAnimator;
                if (objectAnimator3 != null) {
                    // The pulse is started only when it is not already running, so a repeated
                    // resume does not restart it from full alpha.
                    if (objectAnimator3.isStarted()) {
                        objectAnimator3 = null;
                    }
                    if (objectAnimator3 != null) {
                        objectAnimator3.start();
                    }
                }
            }
        } else {
            AnimatedView animatedView3 = tapAnimation;
            if (animatedView3 != null) {
                animatedView3.hide();
            }
            // When tap is disabled, the pulse is cancelled and the background alpha is reset to
            // 255 so the indicator is not left half-faded. The view is then made INVISIBLE, which
            // keeps its layout space.
            ObjectAnimator objectAnimator2 = alphaAnimator;
            if (objectAnimator2 != null) {
                objectAnimator2.cancel();
            }
            View view2 = tvIndicator;
            if (view2 != null) {
                Drawable background = view2.getBackground();
                if (background != null) {
                    background.setAlpha(255);
                }
            }
            View view3 = tvIndicator;
            if (view3 != null) {
                view3.setVisibility(View.INVISIBLE);
            }
        }
        // With insert disabled, the insert-card animation is stopped and the method returns
        // whatever the lifecycle state.
        if (!displayMode.insertEnabled) {
            InsertCardAnimation insertCardAnimation2 = insertCardAnimation;
            if (insertCardAnimation2 != null) {
                insertCardAnimation2.stopAnimation();
                return;
            }
            return;
        }
        if (isStarted) {
            InsertCardAnimation insertCardAnimation3 = insertCardAnimation;
            // An IC position of NONE means no insert-card prompt is shown at all.
            if (insertCardAnimation3 != null && insertCardAnimation3.icPosition != WPProperties.IC_POSITION.NONE) {
                Job promptJob = insertCardAnimation3.animationJob;
                // A new prompt job is launched only when there is none yet or promptJob.isActive() is
                // false, so repeated resumes do not stack prompt jobs.
                if (promptJob == null || !promptJob.isActive()) {
                    LifecycleOwner lifecycleOwner = insertCardAnimation3.lifecycle;
                    // The job runs in the owner's lifecycleScope when a lifecycle is set, which
                    // onCreate always does. Otherwise it runs in GlobalScope.
                    CoroutineScope scope = lifecycleOwner != null ? LifecycleOwnerKt.getLifecycleScope(lifecycleOwner) : GlobalScope.INSTANCE;
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // The job runs IconAnimation on the Main dispatcher. It is stored so the next
                    // call can test isActive before launching again.
                    insertCardAnimation3.animationJob = BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope2, cont) -> new IconAnimation(insertCardAnimation3).run(scope2, cont));
                }
            }
        }
    }
    
    @Override
    public final void onBackPressed() {
        // Launches transactionFinishCheckCoroutine in lifecycleScope instead of finishing
        // immediately.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> TransactionFinishCheckCoroutineKt.transactionFinishCheckCoroutine(this, cont));
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debugLogTagged("TransactionActivity", "onCreate");
        LayoutInflater inflater = getLayoutInflater();


        // The layout id is resolved at runtime, and the views present depend on it. Every
        // findViewById result below may therefore be null, and each use is null-checked.
        int tapLayout = RetrofitClient.getLayoutRes();
        View mainView = inflater.inflate(tapLayout, null);
        setContentView(mainView);
        
        // Khởi tạo các view
        tvTransType = mainView.findViewById(2131232046);
        tvSelected = mainView.findViewById(2131231731);
        tvPrompt = mainView.findViewById(2131231898);
        rippleBackground = mainView.findViewById(2131230941);

        rippleContainer = mainView.findViewById(2131231130);
        tvIndicator = mainView.findViewById(2131232000);
        tvSn = mainView.findViewById(2131231987);
        actionButton = mainView.findViewById(2131231218);
        View tapView = mainView.findViewById(2131231505);
        // The view is kept only if it implements TapAnimationTarget. A null tapTarget later
        // selects the ripple-container animation.
        tapTarget = tapView instanceof TapAnimationTarget ? (TapAnimationTarget) tapView : null;

        if (tvSn != null) {
            tvSn.setText(MMKVHelper.getSN());
        }

        if (actionButton != null) {
            // The action button reuses onBackPressed, so it goes through the same finish-check
            // coroutine.
            actionButton.setOnClickListener(v -> onBackPressed());
        }

        boolean isReaderHeadTap = MMKVHelper.getInstance().isReaderHeadTapUi();
        boolean usesTapLayout = RetrofitClient.getLayoutRes() != 2131427374;
        readerHeadTapUi = isReaderHeadTap && usesTapLayout;
        // Called only after readerHeadTapUi is assigned, because the prompt text depends on it.
        String readerHeadTapValue = getPromptText();
        if (tvPrompt != null) {
            tvPrompt.setText(readerHeadTapValue);
        }
        
        // Truyền thông tin từ Intent vào SaleState
        ViewModelLazy storage = viewModelLazy;
        SaleState singleton = (SaleState) storage.getValue();

        String pendingType = getIntent().getStringExtra("extra_trans_type");
        // A missing type defaults to "SALE". Amount and currency are passed on as they are,
        // including null.
        if (pendingType == null) pendingType = "SALE";
        
        String intentAmount = getIntent().getStringExtra("extra_trans_amount");
        String intentCurrency = getIntent().getStringExtra("extra_currency_code");
        singleton.getClass();
        // TransactionWaitingActivity and TransactionResultActivity later read transType, amount
        // and currencyCode from this store.
        PendingSelectStore.INSTANCE.update(pendingType, intentAmount, intentCurrency);

        singleton.transactionType.setValue(pendingType);

        String formattedAmount = MoneyUtils.formatWithCurrency(intentAmount, intentCurrency);
        singleton.selectedItem.setValue(formattedAmount);
        // Khởi tạo animation cho IC card
        Window window = getWindow();
        InsertCardAnimation insertCardAnimation = new InsertCardAnimation(this, window);

        // Đăng ký bindLifecycle
        insertCardAnimation.lifecycle = this; // set lifecycleOwner

        getLifecycle().addObserver(new InsertCardAnimation$bindLifecycle$1(insertCardAnimation));

        this.insertCardAnimation = insertCardAnimation;
        
        // Layout 2131427374 gets no tap animation at all. The other layouts get
        // the reader-head TapPromptAnimation only when the setting is on and a tap target exists, else the
        // ripple-based animation.
        if (RetrofitClient.getLayoutRes() != 2131427374) {
            if (MMKVHelper.getInstance().isReaderHeadTapUi() && tapTarget != null) {
                tapAnimation = new TapPromptAnimation(rippleBackground, tapTarget);
            } else {
                tapAnimation = new TapPromptAnimation(rippleBackground, rippleContainer);
            }
        }

        // The pulse exists only for layout 2131427374. It animates the background alpha from 255
        // to 50 over 1000 ms, repeating forever in reverse, so one fade out and back takes 2000
        // ms. It is created here but started by updateAnimations.
        if (RetrofitClient.getLayoutRes() == 2131427374 && tvIndicator != null) {
            Drawable background = tvIndicator.getBackground();
            if (background != null) {

                ObjectAnimator alphaAnim =
                        ObjectAnimator.ofInt(background, "alpha", 255, 50);
                alphaAnim.setDuration(1000);
                alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
                alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
                alphaAnimator = alphaAnim;

            }
        }
        
        // Observe LiveData
        SaleState storage2 = (SaleState) storage.getValue();
        LiveData liveData = storage2.transactionType;

        // Observer selector 0 handles transactionType and 1 handles selectedItem. Both values are
        // already set, so LiveData delivers them once the activity is started. The observers are
        // removed with this owner.
        TransactionStateObserver lambda1 = new TransactionStateObserver(this, 0);
        ObserverAdapter observer1 = new ObserverAdapter(2, lambda1);

        liveData.observe(this, observer1);

        SaleState sale = (SaleState) storage.getValue();
        LiveData liveData2 = sale.selectedItem;

        TransactionStateObserver lambda2 = new TransactionStateObserver(this, 1);
        ObserverAdapter observer2 = new ObserverAdapter(2, lambda2);

        liveData2.observe(this, observer2);

        // The main transaction flow runs in lifecycleScope, which cancels it on destroy.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> TransactionFlowCoroutineKt.transactionFlowCoroutine(this, cont));

    }
    
    @Override
    public final void onResume() {
        super.onResume();
        DisplayUtils.attach(this);
        // Animations restart on every resume, mirroring the full stop in onStop.
        updateAnimations();
    }

    @Override
    public final void onStop() {
        super.onStop();
        DisplayUtils.detach(this);
        AnimatedView animatedView = tapAnimation;
        if (animatedView != null) {
            // Stops every animation when the screen is no longer visible. The alpha reset matches
            // the disabled-tap case in updateAnimations.
            animatedView.stop();
        }
        ObjectAnimator objectAnimator = alphaAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        View view = tvIndicator;
        if (view != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                background.setAlpha(255);
            }
        }
        InsertCardAnimation insertCardAnimation = this.insertCardAnimation;
        if (insertCardAnimation != null) {
            insertCardAnimation.stopAnimation();
        }
    }

    public final String getPromptText() {
        int stringId;
        if (readerHeadTapUi) {
            // readerHeadTapUi chooses between two string resources for the prompt.
            stringId = 2131755808;
        } else {
            stringId = 2131755799;
        }
        String string = getString(stringId);
        Intrinsics.checkNotNull(string);
        return string;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Only the AIDL payment provider is pulled from the singleton component, and only on
            // the first call.
            globalAidlPayment = (GlobalAidlPayment) ((ViewModelComponentImpl) (BindingInjector) generatedComponent()).singletonImpl.globalAidlPaymentProvider.get();
        }
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

}
