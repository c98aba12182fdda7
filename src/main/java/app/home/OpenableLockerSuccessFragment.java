/*
 * Shows the progress and outcome of opening a locker door as a small state machine held in the
 * state field. State 1 pulses dots under a 2-minute timeout, 2 shows an animation while
 * waitDoorClose runs, 3 shows the animation under a 5-minute timeout, and 4 and 5 show a success
 * or fail icon with a countdown. initViews picks the first state from the fragment arguments, and
 * onCallerStatusChange moves between states on EventBus door events. Every change goes through
 * updateUi, which tears down all animations and jobs before building the new state's screen;
 * onDestroyView cancels all three jobs again.
 */
package app.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import app.keepalive.AppLogger;
import kotlinx.coroutines.Job;

import android.animation.AnimatorSet;
import android.os.BaseBundle;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.brarovik.opc.R;
import com.brarovik.opc.event.CallerStatusChangeEvent;
import com.brarovik.opc.ui.views.UnlockingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Objects;

import com.brarovik.util.MMKVHelper;
import app.effects.AnimatorHolder;
import app.ui.LockerSuccessBinding;
import app.ui2.CloudLoadingDialogHelper;

public final class OpenableLockerSuccessFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;

    /**
     * Second line of text, shown only in state 5; every place that sets state to 5 also sets this
     * and titleText.
     */
    public String detailText;
    /**
     * Countdown coroutine started by states 4 and 5; only one is kept, and the old one is
     * cancelled before a new launch.
     */
    public Job resultJob;
    /**
     * Current screen state from 1 to 5. For any other value, updateUi only clears the screen and
     * starts nothing.
     */
    public int state;
    /**
     * Timeout coroutine of states 1 and 3.
     */
    public Job timeoutJob;
    public String titleText;
    /**
     * Coroutine running waitDoorClose while in state 2.
     */
    public Job doorOpenWaitJob;
    /**
     * Dot pulse animation of state 1, held so updateUi and onDestroyView can cancel it.
     */
    private AnimatorSet pulseAnimator;

    /**
     * Starts in state 1 with empty texts; initViews then decides the real starting state from the
     * arguments.
     */
    public OpenableLockerSuccessFragment() {
        super(LockerSuccessBinding.class);
        state = 1;
        titleText = "";
        detailText = "";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_locker_success;
    }

    @Override
    public final void onVisible() {
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(View.GONE);
        
        String serialNumber = MMKVHelper.getSN();
        LockerSuccessBinding binding = (LockerSuccessBinding) this.binding;
        binding.serialNumberText.setText(serialNumber);

        // A missing bundle gives null, and a bundle without a "result" key gives false. Both
        // differ from TRUE, so the screen opens in state 5 with the door-open-fail texts. Only an
        // explicit true starts state 1.
        BaseBundle args = getArguments();
        Boolean result = args != null ? args.getBoolean("result", false) : null;
        if (Objects.equals(result, Boolean.TRUE)) {
            state = 1;
        } else {
            state = 5;
            titleText = getString(R.string.door_open_fail);
            detailText = getString(R.string.call_IT_help);
        }

        LockerSuccessBinding binding2 = (LockerSuccessBinding) this.binding;
        // The result icon is visible only in states 4 and 5, so tapping it is the way out of the
        // final screens.
        binding2.resultIcon.setOnClickListener(v -> backToBefore());
        updateUi();
    }

    /**
     * Rebuilds the screen for the current state. It first cancels all three jobs and both
     * animators and hides the shared views, so nothing from the previous state keeps running or
     * showing. The branch for the new state then shows only its own views and starts at most one
     * coroutine. Calling it again for the same state restarts that state's timer.
     */
    public final void updateUi() {
        Job coroutineJob = resultJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        resultJob = null;
        Job coroutineJob2 = timeoutJob;
        if (coroutineJob2 != null) {
            coroutineJob2.cancel(null);
        }
        timeoutJob = null;
        Job coroutineJob3 = doorOpenWaitJob;
        if (coroutineJob3 != null) {
            coroutineJob3.cancel(null);
        }
        doorOpenWaitJob = null;
        
        LockerSuccessBinding binding = (LockerSuccessBinding) this.binding;
        binding.detailTextView.setVisibility(View.GONE);
        
        LockerSuccessBinding binding2 = (LockerSuccessBinding) this.binding;
        binding2.unlockingView.setVisibility(View.GONE);
        
        LockerSuccessBinding binding3 = (LockerSuccessBinding) this.binding;
        binding3.unlockingView.cancelAnimations();
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseAnimator = null;
        
        LockerSuccessBinding binding4 = (LockerSuccessBinding) this.binding;
        binding4.animationView.setVisibility(View.GONE);
        
        LockerSuccessBinding binding5 = (LockerSuccessBinding) this.binding;
        // The animation view keeps its animator in an AnimatorHolder; it is cancelled and the slot
        // cleared so no stale animator stays referenced.
        AnimatorHolder animatorHolder = binding5.animationView.animatorHolder;
        AnimatorSet animator = (AnimatorSet) animatorHolder.animator;
        if (animator != null) {
            animator.cancel();
        }
        animatorHolder.animator = null;

        int state = this.state;
        if (state != 1) {
            // State 2 follows DOOR_OPEN_SUCCESS. It hides the icon and status view, shows the
            // animation view, and posts a ViewActionRunner built with 15 to that view.
            if (state == 2) {
                LockerSuccessBinding binding6 = (LockerSuccessBinding) this.binding;
                binding6.resultIcon.setVisibility(View.GONE);
                LockerSuccessBinding binding7 = (LockerSuccessBinding) this.binding;
                binding7.titleTextView.setText(getString(R.string.waitting_close_door));
                LockerSuccessBinding binding8 = (LockerSuccessBinding) this.binding;
                binding8.resultStatusView.setVisibility(View.GONE);
                LockerSuccessBinding binding9 = (LockerSuccessBinding) this.binding;
                binding9.animationView.setVisibility(View.VISIBLE);
                
                LockerSuccessBinding binding10 = (LockerSuccessBinding) this.binding;
                View animationView = binding10.animationView;
                animationView.post(new ViewActionRunner(15, animationView));
                
                // The top of updateUi already cancelled this job; repeating it here leaves the
                // field null right before the new launch.
                Job coroutineJob4 = doorOpenWaitJob;
                if (coroutineJob4 != null) {
                    coroutineJob4.cancel(null);
                }
                doorOpenWaitJob = null;
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
                doorOpenWaitJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> DoorOpenWaiterKt.waitDoorClose(this, continuation));
            } else if (state != 3) {
                // State 4 follows DOOR_CLOSE_SUCCESS. It shows the success icon with result status
                // 0 and then starts lockerResultCountdown in resultJob.
                if (state == 4) {
                    LockerSuccessBinding binding11 = (LockerSuccessBinding) this.binding;
                    binding11.resultIcon.setVisibility(View.VISIBLE);
                    LockerSuccessBinding binding12 = (LockerSuccessBinding) this.binding;
                    binding12.resultIcon.setBackgroundResource(R.drawable.icon_open_success);
                    LockerSuccessBinding binding13 = (LockerSuccessBinding) this.binding;
                    binding13.titleTextView.setText(getString(R.string.return_cancellation));
                    LockerSuccessBinding binding14 = (LockerSuccessBinding) this.binding;
                    binding14.resultStatusView.setVisibility(View.VISIBLE);
                    LockerSuccessBinding binding15 = (LockerSuccessBinding) this.binding;
                    binding15.resultStatusView.setResultStatus(0);
                    
                    Job coroutineJob5 = resultJob;
                    if (coroutineJob5 != null) {
                        coroutineJob5.cancel(null);
                    }
                    resultJob = null;
                    LifecycleCoroutineScope scope2 = LifecycleOwnerKt.getLifecycleScope(this);
                    resultJob = BuildersKt.launch(scope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> OpenableLockerCountdownKt.lockerResultCountdown(this, continuation));
                } else if (state == 5) {
                    LockerSuccessBinding binding16 = (LockerSuccessBinding) this.binding;
                    binding16.resultIcon.setVisibility(View.VISIBLE);
                    LockerSuccessBinding binding17 = (LockerSuccessBinding) this.binding;
                    binding17.resultIcon.setBackgroundResource(R.drawable.icon_open_fail);
                    LockerSuccessBinding binding18 = (LockerSuccessBinding) this.binding;
                    binding18.titleTextView.setText(titleText);
                    LockerSuccessBinding binding19 = (LockerSuccessBinding) this.binding;
                    binding19.resultStatusView.setVisibility(View.VISIBLE);
                    LockerSuccessBinding binding20 = (LockerSuccessBinding) this.binding;
                    binding20.resultStatusView.setResultStatus(1);
                    LockerSuccessBinding binding21 = (LockerSuccessBinding) this.binding;
                    binding21.detailTextView.setVisibility(View.VISIBLE);
                    LockerSuccessBinding binding22 = (LockerSuccessBinding) this.binding;
                    binding22.detailTextView.setText(detailText);
                    
                    Job coroutineJob6 = resultJob;
                    if (coroutineJob6 != null) {
                        coroutineJob6.cancel(null);
                    }
                    resultJob = null;
                    LifecycleCoroutineScope scope3 = LifecycleOwnerKt.getLifecycleScope(this);
                    resultJob = BuildersKt.launch(scope3, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> OpenableLockerCountdownKt.lockerResultCountdown(this, continuation));
                }
            } else {
                LockerSuccessBinding binding23 = (LockerSuccessBinding) this.binding;
                binding23.resultIcon.setVisibility(View.GONE);
                LockerSuccessBinding binding24 = (LockerSuccessBinding) this.binding;
                binding24.titleTextView.setText(getString(R.string.waitting_open_door));
                LockerSuccessBinding binding25 = (LockerSuccessBinding) this.binding;
                binding25.resultStatusView.setVisibility(View.GONE);
                LockerSuccessBinding binding26 = (LockerSuccessBinding) this.binding;
                binding26.animationView.setVisibility(View.VISIBLE);
                
                Job coroutineJob7 = timeoutJob;
                if (coroutineJob7 != null) {
                    coroutineJob7.cancel(null);
                }
                timeoutJob = null;
                
                LifecycleCoroutineScope scope4 = LifecycleOwnerKt.getLifecycleScope(this);
                timeoutJob = BuildersKt.launch(scope4, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> DoorTimeoutTaskKt.doorTimeout(300000L, this, 3, continuation));
            }
        } else {
            // State 1 builds four pulse animators started together with delays of 0, 200, 400 and
            // 600 ms, so each dot lags the previous one by 200 ms.
            LockerSuccessBinding binding27 = (LockerSuccessBinding) this.binding;
            binding27.resultIcon.setVisibility(View.GONE);
            LockerSuccessBinding binding28 = (LockerSuccessBinding) this.binding;
            binding28.resultStatusView.setVisibility(View.GONE);
            LockerSuccessBinding binding29 = (LockerSuccessBinding) this.binding;
            binding29.unlockingView.setVisibility(View.VISIBLE);
            
            LockerSuccessBinding binding30 = (LockerSuccessBinding) this.binding;
            UnlockingView view = binding30.unlockingView;
            View dot1 = view.dot1;
            View dot2 = view.dot2;
            View dot3 = view.dot3;
            View dot4 = view.dot4;
            
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                CloudLoadingDialogHelper.createPulseAnimator(dot1, 0L),
                CloudLoadingDialogHelper.createPulseAnimator(dot2, 200L),
                CloudLoadingDialogHelper.createPulseAnimator(dot3, 400L),
                CloudLoadingDialogHelper.createPulseAnimator(dot4, 600L)
            );
            // Stored before start, so a later updateUi or onDestroyView can cancel it.
            pulseAnimator = animatorSet;
            animatorSet.start();
            
            LockerSuccessBinding binding31 = (LockerSuccessBinding) this.binding;
            binding31.titleTextView.setText(getString(R.string.sending_open_cmd_waiting));
            
            Job coroutineJob8 = timeoutJob;
            if (coroutineJob8 != null) {
                coroutineJob8.cancel(null);
            }
            timeoutJob = null;
            LifecycleCoroutineScope scope5 = LifecycleOwnerKt.getLifecycleScope(this);
            // 120000 ms is 2 minutes; the 1 passed with it matches this branch's state number, as
            // the 3 does in state 3's timeout.
            timeoutJob = BuildersKt.launch(scope5, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> DoorTimeoutTaskKt.doorTimeout(120000L, this, 1, continuation));
        }
    }

    /**
     * Reports that going back is not allowed on this screen; the result icon's backToBefore is the
     * exit this class provides.
     */
    @Override
    public final boolean canGoBack() {
        return false;
    }

    /**
     * Delivered on the main thread, which updateUi needs because it touches views. Only the four
     * door statuses change the state. Any other status returns before updateUi, so the current
     * screen and its timers keep running. Failure and timeout both set the same error texts. A
     * null status would throw NullPointerException in the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCallerStatusChange(CallerStatusChangeEvent event) {
        AppLogger.debugLogTagged("OpenableLockerSuccessFragment", "event.callerStatus:" + event.getCallerStatus());
        
        switch (event.getCallerStatus()) {
            case "DOOR_CLOSE_SUCCESS":
                state = 4;
                break;
            case "DOOR_OPEN_FAILURE":
                state = 5;
                titleText = getString(R.string.device_unlocking_error);
                detailText = getString(R.string.check_computer);
                break;
            case "DOOR_OPEN_SUCCESS":
                state = 2;
                break;
            case "DOOR_OPEN_TIME_OUT":
                state = 5;
                titleText = getString(R.string.device_unlocking_error);
                detailText = getString(R.string.check_computer);
                break;
            default:
                return;
        }
        updateUi();
    }

    /**
     * Stops the animators and jobs before calling super.onDestroyView. The animator part sits in a
     * try block, so an exception there cannot skip cancelling the coroutines or the super call.
     */
    @Override
    public final void onDestroyView() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseAnimator = null;
        try {
            LockerSuccessBinding binding = (LockerSuccessBinding) this.binding;
            binding.unlockingView.cancelAnimations();
            LockerSuccessBinding binding2 = (LockerSuccessBinding) this.binding;
            AnimatorHolder animatorHolder = binding2.animationView.animatorHolder;
            AnimatorSet animator = (AnimatorSet) animatorHolder.animator;
            if (animator != null) {
                animator.cancel();
            }
            animatorHolder.animator = null;
        } catch (Exception e) {
            // stopping the animations is best-effort
        }
        Job coroutineJob = resultJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        resultJob = null;
        Job coroutineJob2 = timeoutJob;
        if (coroutineJob2 != null) {
            coroutineJob2.cancel(null);
        }
        timeoutJob = null;
        Job coroutineJob3 = doorOpenWaitJob;
        if (coroutineJob3 != null) {
            coroutineJob3.cancel(null);
        }
        doorOpenWaitJob = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering on every start and unregistering on every stop means door events reach this
        // fragment only while it is started; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Checked first, so a stop without a matching registration does not unregister a
        // subscriber that was never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
