/*
 * Waits on a processing screen for the pre-authorisation result, which arrives as a
 * SenseTimePreAuthResultEvent on the default EventBus. On success it moves on to
 * SenseTimeWaitingOpenDoorFragment; otherwise it posts a ViewActionRunner on the title view. If
 * the result arrives while the fragment is not resumed, it is parked in waitingDoorOpen and
 * handled in the next onResume. The three state fields are saved to and restored from the
 * instance-state bundle, so a recreated fragment can still finish the flow. canGoBack always
 * answers false.
 */
package app.home;

import com.brarovik.opc.R;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarovik.opc.event.SenseTimePreAuthResultEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.TitleBinding;

public final class SenseTimePreAuthFragment extends BaseFragment {
    public static final int DEFAULT_TYPE;
    /**
     * True from the moment a result arrives while not resumed until onResume runs continueFlow.
     */
    public boolean waitingDoorOpen;
    public boolean preAuthSuccess;
    /**
     * Localised failure text chosen in the event handler, and null after a success.
     */
    public String preAuthFailReason;

    static {
        DEFAULT_TYPE = 0;
    }

    public SenseTimePreAuthFragment() {
        super(TitleBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_title;
    }

    @Override
    public final void initViews() {
        Log.i("SenseTimePreAuthProcess", "show processing preAuth ");
        this.getTopBar().setVisibility(8);
    }

    /**
     * Acts on preAuthSuccess from the last event or the restored state. The failure branch posts
     * the runner to the title view, so it runs later on the main thread instead of inside this
     * call. The binding must exist here or checkNotNull throws.
     */
    public final void continueFlow() {
        if (this.preAuthSuccess) {
            this.showFragment(new SenseTimeWaitingOpenDoorFragment());
        }
        else {
            final ViewBinding binding = this.binding;
            Intrinsics.checkNotNull((Object)binding);
            final TitleBinding titleBinding = (TitleBinding)binding;
            titleBinding.titleText.post(new ViewActionRunner(1, this));
        }
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    public final void clearState() {
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter((Object)layoutInflater, "inflater");
        // A non-null bundle means the fragment is being recreated. Restoring here, before
        // onResume, lets a result that arrived earlier still be handled.
        if (bundle != null) {
            this.waitingDoorOpen = bundle.getBoolean("key_show_waiting_door_open", false);
            this.preAuthSuccess = bundle.getBoolean("key_pre_auth_success", false);
            this.preAuthFailReason = bundle.getString("key_pre_auth_fail_reason", (String)null);
        }
        // EventBus throws if an object registers twice, so the check guards recreated views.
        // onDestroyView unregisters to keep the pair balanced.
        if (!EventBus.getDefault().isRegistered((Object)this)) {
            EventBus.getDefault().register((Object)this);
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister((Object)this);
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.waitingDoorOpen) {
            Log.i("SenseTimePreAuthProcess", "delay start waiting door open fragment or exit: ");
            this.continueFlow();
            // Clearing the flag after continueFlow makes a parked result run only once.
            this.waitingDoorOpen = false;
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        Intrinsics.checkNotNullParameter((Object)bundle, "outState");
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("key_show_waiting_door_open", this.waitingDoorOpen);
        bundle.putBoolean("key_pre_auth_success", this.preAuthSuccess);
        bundle.putString("key_pre_auth_fail_reason", this.preAuthFailReason);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSenseTimeWaitingDoorOpenEvent(final SenseTimePreAuthResultEvent senseTimePreAuthResultEvent) {
        Intrinsics.checkNotNullParameter((Object)senseTimePreAuthResultEvent, "event");
        Log.i("SenseTimePreAuthProcess", "onSenseTimeWaitingDoorOpenEvent: ");
        final boolean success = this.preAuthSuccess = senseTimePreAuthResultEvent.getSuccess();
        this.preAuthFailReason = null;
        if (!success) {
            String preAuthFailReason;
            // Only the exact text "cancelled by user" picks the cancel message; any other reason,
            // including null, gets the generic failure text.
            if ("cancelled by user".equals(senseTimePreAuthResultEvent.getFailReason())) {
                preAuthFailReason = this.getString(R.string.auth_fail_by_cancel);
            }
            else {
                preAuthFailReason = this.getString(R.string.auth_fail);
            }
            this.preAuthFailReason = preAuthFailReason;
        }
        // Navigation only happens while resumed. Otherwise the outcome is kept and onResume
        // finishes it.
        if (this.isResumed()) {
            Log.i("SenseTimePreAuthProcess", "start waiting door open fragment or exit: ");
            this.continueFlow();
        }
        else {
            this.waitingDoorOpen = true;
        }
    }
}
