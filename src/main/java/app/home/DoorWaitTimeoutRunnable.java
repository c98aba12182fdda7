/*
 * Delayed task that closes the door-waiting screen by calling the fragment's backToBefore. Kind 0
 * logs a failure return. Every other kind logs that no door result or code arrived within the
 * wait, then returns the same way. The two branches differ only in their log message.
 */
package app.home;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class DoorWaitTimeoutRunnable implements Runnable {
    public final int kind;
    public final SenseTimeWaitingOpenDoorFragment fragment;

    public DoorWaitTimeoutRunnable(SenseTimeWaitingOpenDoorFragment senseTimeWaitingOpenDoorFragment, int i) {
        this.kind = i;
        this.fragment = senseTimeWaitingOpenDoorFragment;
    }

    @Override
    public final void run() {
        SenseTimeWaitingOpenDoorFragment senseTimeWaitingOpenDoorFragment = this.fragment;
        // Every kind except 0 takes the default branch.
        switch (this.kind) {
            case 0:
                int i = SenseTimeWaitingOpenDoorFragment.STATE_UNSET;
                Intrinsics.checkNotNullParameter(senseTimeWaitingOpenDoorFragment, "this$0");
                Log.i("SenseTimeWaitingOpenDoo", "fail back");
                senseTimeWaitingOpenDoorFragment.backToBefore();
                return;
            default:
                i = SenseTimeWaitingOpenDoorFragment.STATE_UNSET;
                Intrinsics.checkNotNullParameter(senseTimeWaitingOpenDoorFragment, "this$0");
                Log.i("SenseTimeWaitingOpenDoo", "No open door result or qrCode after 10 mins,success back");
                senseTimeWaitingOpenDoorFragment.backToBefore();
                return;
        }
    }
}
