/*
 * As an application lifecycle callback, it sets the manager's launched flag when a
 * CaltaLixBindActivity is created and clears it when that activity is destroyed. Every other
 * lifecycle event is ignored.
 */
package app.caltalix

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brarovik.opc.ui.CaltaLixBindActivity

/** Marks the bind page as shown while a CaltaLixBindActivity exists, so it is not launched twice. */
internal class BindLifecycleCallbacks(private val manager: BindActivityManager) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is CaltaLixBindActivity) manager.launched = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared on destroy, not on stop, so a bind page in the background still counts as shown.
        if (activity is CaltaLixBindActivity) manager.launched = false
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
