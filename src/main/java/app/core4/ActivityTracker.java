/*
 * Keeps App.pendingQueue in step with the activities that are alive. An activity is added when it
 * is created and removed when it is destroyed, and every other lifecycle callback does nothing.
 * StartupRunnable reads whether this queue is empty to decide that no activity is alive.
 */
package app.core4;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brarovik.opc.App;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        App.pendingQueue.add(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        // Removes the same instance that onActivityCreated added, so the queue holds only
        // activities that are not yet destroyed.
        App.pendingQueue.remove(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
