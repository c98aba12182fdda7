/*
 * Handles a long press by handing work for the host HomeFragment to the app's IO executor, leaving
 * the UI thread free, and always reporting the press as consumed.
 */
package app.home;

import android.view.View;

import com.brarovik.util.AppThreadExecutors;

import java.util.concurrent.Executor;

import app.core.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class ViewLongClickListener implements View.OnLongClickListener {
    public final HomeFragment host;

    public ViewLongClickListener(HomeFragment homeFragment) {
        this.host = homeFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View it) {
        int stability = HomeFragment.STABILITY;
        Intrinsics.checkNotNullParameter(this.host, "this$0");
        AppThreadExecutors instance = AppThreadExecutors.Companion.getInstance();
        // If the executor singleton or its IO executor is null, the press is still consumed but
        // nothing runs.
        if (instance != null) {
            Executor executorIo = instance.io();
            if (executorIo != null) {
                executorIo.execute(new DispatchRunnable(27, this.host));
            }
        }
        // Returning true keeps the view from also treating the press as a normal click.
        return true;
    }
}
