/*
 * Shows the outcome of a payment as a message, an optional error code and a success or failure
 * icon. The values come from the fragment arguments at creation and are replaced whenever a
 * ShowPaymentResultEvent arrives on the default EventBus. While the fragment is resumed,
 * startTimeout keeps one returnCountdownTick coroutine running, and onPause cancels it. Closing
 * always goes through finishIfTaskRoot, which acts only when the fragment is resumed and its
 * activity is the live task root; a tap on the container takes the same path.
 */
package app.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.Job;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.brarovik.opc.event.ShowPaymentResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.PaymentResultBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentResultFragment extends BaseFragment {
    public static final int STABILITY;
    public boolean isSuccess;
    /**
     * The running countdown coroutine, or null when none has started or it was cancelled;
     * startTimeout checks it so a second one is never launched alongside it.
     */
    public Job pendingJob;

    public String message = "";

    public String code = "";

    /**
     * Starts at 4 and is reset to 4 by each new result event; once it is zero or below,
     * startTimeout closes the screen instead of launching a countdown.
     */
    public int remainingRetries = 4;

    static {
        STABILITY = 0;
    }

    public PaymentResultFragment() {
        super(PaymentResultBinding.class);
    }

    @Override // app.home.BaseFragment
    public final int getLayoutResId() {
        return 2131427430;
    }

    @Override // app.home.BaseFragment
    public final void initViews() {
        getTopBar().setVisibility(8);
        updateView();
        ((PaymentResultBinding) this.binding).container.setOnClickListener(v -> finishIfTaskRoot());
    }

    public final void updateView() {
        String displayMessage = this.message;
        // An empty message on success is filled from a string resource; a failure with no message
        // stays blank apart from any code.
        if (Intrinsics.areEqual(displayMessage, "") && this.isSuccess) {
            Context context = getContext();
            if (context != null) {
                String string = context.getString(2131755341);
                if (string == null) {
                    string = "";
                }
                displayMessage = string;
            } else {
                displayMessage = "";
            }
        }
        ((PaymentResultBinding) this.binding).resultMessage.setText(displayMessage);
        // The code is shown only on failure: message "Declined" with code "51" displays as
        // "Declined (51) ".
        if (!this.isSuccess && ((CharSequence) this.code).length() > 0) {
            PaymentResultBinding paymentResultBinding = (PaymentResultBinding) this.binding;
            StringBuilder append = new StringBuilder(" (").append((String) this.code);
            String append2 = append.append(") ").toString();
            paymentResultBinding.resultMessage.append(append2);
        }
        ((PaymentResultBinding) this.binding).resultIcon.setImageResource(this.isSuccess ? 2131165725 : 2131165558);
    }

    public final void finishIfTaskRoot() {
        Activity activity = getActivity();
        // isResumed keeps a tap or timeout on a paused screen from navigating, and isTaskRoot
        // restricts closing to an activity at the root of its task; in every other case nothing
        // happens.
        if (isResumed() && activity != null && !activity.isFinishing() && activity.isTaskRoot()) {
            backToBefore();
        }
    }

    // Starts the countdown unless one is already running; closes once it has run out.
    public final void startTimeout() {
        Job job = this.pendingJob;
        // Returns early when a countdown is still active or the allowance is used up, but only the
        // second case closes the screen.
        if (job != null && job.isActive() || this.remainingRetries <= 0) {
            if (this.remainingRetries <= 0) {
                finishIfTaskRoot();
            }
            return;
        }
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Launched in the view lifecycle scope, so destroying the view also cancels the countdown
        // even if onPause did not.
        this.pendingJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> ReturnCountdownTickerKt.returnCountdownTick(this, continuation));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.message = String.valueOf(arguments.getString("message", ""));
            this.isSuccess = arguments.getBoolean("result");
            this.code = String.valueOf(arguments.getString("code", ""));
        }
        // Guarded because EventBus throws when the same subscriber registers twice; staying
        // registered from onCreate to onDestroy lets events that arrive while paused still update
        // the fields.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        Job job = this.pendingJob;
        if (job != null) {
            // Cancelling and clearing the reference lets onResume start a fresh countdown instead
            // of being blocked by a stale job.
            job.cancel(null);
        }
        this.pendingJob = null;
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        updateView();
        // updateView runs first so that a result which arrived while paused is shown, then the
        // countdown starts again.
        startTimeout();
    }

    /**
     * MAIN_ORDERED delivers on the main thread after the posting call returns, so the view can be
     * updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onShowPaymentResultEvent(ShowPaymentResultEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        boolean result = event.getResult();
        String message = event.getMessage();
        String code = event.getCode();
        this.isSuccess = result;
        this.message = message;
        // A null code becomes "" so the length check in updateView never sees null.
        this.code = code == null ? "" : code;
        // A new result resets both the allowance and the running countdown, so the timeout starts
        // over for it.
        this.remainingRetries = 4;
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.pendingJob = null;
        // The view may not exist yet, for example between onCreate and view creation; the stored
        // values are shown once the view is set up and the fragment resumes.
        if (getView() != null) {
            updateView();
        }
        if (isResumed()) {
            startTimeout();
        }
    }
}
