/*
 * Decides when to show the bind page while the session reports Unbound or NeedDeviceCode. start()
 * registers activity lifecycle callbacks and launches one main-thread coroutine that collects
 * session.statusMonitor. showBindActivityIfNeeded() checks the current status, the launched flag
 * and, when foreground autostart is on, whether MainActivity exists.
 */
package app.caltalix

import android.app.Application
import android.content.Context
import android.content.Intent
import app.fragment.AppDelegateHolder
import com.brarovik.opc.ui.MainActivity
import com.brarovik.opc.ui.CaltaLixBindActivity
import com.brarovik.util.ActivityManager
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BindActivityManager(private val context: Context, val session: CaltaLixSession) {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and Dispatchers.Main runs
     * collection on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    @Volatile
    var launched = false

    /** Set when the user backs out of the bind page (CaltaLixBindActivity.onBackPressed). */
    @JvmField
    var cancelled = false
    private val lifecycleCallbacks = BindLifecycleCallbacks(this)

    fun showBindActivityIfNeeded() {
        val status = session.statusMonitor.value
        if (status !is Unbound && status !is NeedDeviceCode) return
        if (launched) return
        val mmkv = MMKVHelper.getInstance()
        // 自动启动前台界面时，只有 MainActivity 已存在才弹出绑定页
        if (mmkv.shouldAutostartForegroundUi()) {
            val am = ActivityManager.getInstance()
            val mainActivity = am.findActivity(MainActivity::class.java)
            if (mainActivity == null) return
        }

        val ctx = context
        val instance = ActivityManager.getInstance()
        val it = instance.findActivity(CaltaLixBindActivity::class.java) as CaltaLixBindActivity?
        if (it == null || it !== instance.topActivity) {
            // 需要把已打开但被更靠前 Activity 挡在后面的绑定页提到最上层
            it?.finish()
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity.
            ctx.startActivity(Intent(ctx, CaltaLixBindActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    @Synchronized
    fun start() {
        // Together with @Synchronized, this check stops repeat calls from registering the
        // callbacks again or launching a second collector while one is active.
        if (job?.isActive == true) return

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
        job = scope.launch {
            session.statusMonitor.collect(AppDelegateHolder(5, this@BindActivityManager))
        }
    }
}
