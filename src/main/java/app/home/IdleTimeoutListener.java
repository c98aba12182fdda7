/*
 * Idle callback that arms or disarms the host fragment's timeout task on the fragment's main
 * handler, depending on the active flag it receives.
 */
package app.home;

import android.os.Handler;

import app.support.IdleCallback;
import kotlin.jvm.internal.Intrinsics;

public final class IdleTimeoutListener implements IdleCallback {
    public final SenseTimeStandaloneProFragment host;

    public IdleTimeoutListener(SenseTimeStandaloneProFragment senseTimeStandaloneProFragment) {
        this.host = senseTimeStandaloneProFragment;
    }

    @Override
    public final void onActiveChanged(int active) {
        SenseTimeStandaloneProFragment senseTimeStandaloneProFragment = this.host;
        Intrinsics.checkNotNullParameter(senseTimeStandaloneProFragment, "this$0");
        Runnable runnable = senseTimeStandaloneProFragment.timeoutRunnable;
        Handler handler = senseTimeStandaloneProFragment.mainHandler;
        // While active, restart the two-minute timeout; otherwise stop it.
        if (active != 0) {
            // Removing the task before posting keeps only one pending copy. Each active report
            // moves the deadline to 120000 ms from now instead of queueing another run.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 120000);
            return;
        }
        handler.removeCallbacks(runnable);
    }
}
