/*
 * Routes clicks to one of several actions, chosen by an integer fixed at construction, so one
 * listener class serves many views. Every branch works through the host HomeFragment: its
 * lifecycle scope for the debug launch, its secondary view model's processor manager for the MDB
 * session, and its primary view model's config for the pulse parameters. Pulse requests are posted
 * on the default EventBus rather than sent directly, so any subscriber to PulseRequestEvent
 * receives them.
 */
package app.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.Dispatchers;

import android.view.View;

import com.brarovik.opc.event.PulseRequestEvent;

import org.greenrobot.eventbus.EventBus;

import app.cashier.TransViewModel;
import app.transaction.MdbTransProcessor;
import app.transaction.TransProcessor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 launches launchDebugMode. Action 1 begins an MDB session. Actions 2, 3, 4 and any
 * other value post a pulse request from config set 1, 2, 3 or 4.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; negative values and values above 4 both fall to the default
     * branch.
     */
    public final int action;
    public final HomeFragment host;

    public ActionClickListener(HomeFragment homeFragment, int i) {
        this.action = i;
        this.host = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Used when an amount key is absent; Integer.parseInt throws NumberFormatException on it,
        // as on any non-numeric text, so no event is posted in that case.
        String fallback = "";
        HomeFragment homeFragment = this.host;
        switch (this.action) {
            case 0:
                int stability = HomeFragment.STABILITY;
                // Throws before any work is done if the host reference is null.
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Runs launchDebugMode on the IO dispatcher inside the fragment's lifecycle scope,
                // so the click returns at once and the coroutine is cancelled when that lifecycle
                // is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, (launchScope, continuation) -> DebugModeLaunchCoroutineKt.launchDebugMode(homeFragment, continuation));
                break;
            case 1:
                int stability2 = HomeFragment.STABILITY;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                TransViewModel transViewModelD = homeFragment.getSecondaryViewModel();
                // A null here means the lateinit property was never assigned, which Kotlin reports
                // as UninitializedPropertyAccessException instead of a plain null dereference.
                TransProcessor transProcessor = transViewModelD.getProcessorManager().mdbTransProcessor;
                if (transProcessor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mdbTransProcessor");
                    throw null;
                }
                // Only an MdbTransProcessor can begin a session; any other TransProcessor type
                // makes this click do nothing.
                if (transProcessor instanceof MdbTransProcessor) {
                    TransProcessor transProcessor2 = transViewModelD.getProcessorManager().mdbTransProcessor;
                    if (transProcessor2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mdbTransProcessor");
                        throw null;
                    }
                    ((MdbTransProcessor) transProcessor2).sendBeginSession();
                }
                break;
            case 2:
                int stability3 = HomeFragment.STABILITY;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                EventBus eventBusB = EventBus.getDefault();
                // Config set 1 uses the unsuffixed keys PulseAmount and PulseVoltage, while sets 2
                // to 4 append the set number. The amount is stored as text and parsed, but the
                // voltage is read directly as an int.
                String amount = homeFragment.getPrimaryViewModel().config.readString("PulseAmount");
                int iParseInt = Integer.parseInt(amount != null ? amount : fallback);
                eventBusB.post(new PulseRequestEvent(iParseInt, homeFragment.getPrimaryViewModel().config.readInt("PulseVoltage"), false, 4, null));
                break;
            case 3:
                int stability4 = HomeFragment.STABILITY;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                EventBus eventBusB2 = EventBus.getDefault();
                String amount2 = homeFragment.getPrimaryViewModel().config.readString("PulseAmount2");
                int iParseInt2 = Integer.parseInt(amount2 != null ? amount2 : fallback);
                eventBusB2.post(new PulseRequestEvent(iParseInt2, homeFragment.getPrimaryViewModel().config.readInt("PulseVoltage2"), false, 4, null));
                break;
            case 4:
                int stability5 = HomeFragment.STABILITY;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                EventBus eventBusB3 = EventBus.getDefault();
                String amount3 = homeFragment.getPrimaryViewModel().config.readString("PulseAmount3");
                int iParseInt3 = Integer.parseInt(amount3 != null ? amount3 : fallback);
                eventBusB3.post(new PulseRequestEvent(iParseInt3, homeFragment.getPrimaryViewModel().config.readInt("PulseVoltage3"), false, 4, null));
                break;
            // Every action value other than 0 to 4 ends here and posts config set 4.
            default:
                int stability6 = HomeFragment.STABILITY;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                EventBus eventBusB4 = EventBus.getDefault();
                String amount4 = homeFragment.getPrimaryViewModel().config.readString("PulseAmount4");
                int iParseInt4 = Integer.parseInt(amount4 != null ? amount4 : fallback);
                eventBusB4.post(new PulseRequestEvent(iParseInt4, homeFragment.getPrimaryViewModel().config.readInt("PulseVoltage4"), false, 4, null));
                break;
        }
    }
}
