package app.tip

import android.app.Activity
import java.lang.ref.WeakReference

/** The tip screen on show, set by the screen itself, so that a cancelled collection can close it. */
object ClusterUIDataParser {
    @JvmField
    var forceFinish: WeakReference<Activity>? = null
}

object ActivityStatusKt {
    /** Finishes the activity [ref] holds unless it is gone or already finishing. */
    @JvmStatic
    fun forceFinishIfAlive(ref: WeakReference<Activity>?) {
        val activity = ref?.get() ?: return
        if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
    }
}

/** Opens the tip screen (TipHostActivity) for [amount]; its choice completes the active session. */
internal fun collectTipBlock(amount: String, currencyCode: String?, tipping: com.brarovik.opc.bean.Tipping) {
    val context = app.payment.response.AppContextHolder.getContext()
    context.startActivity(android.content.Intent().setClassName(context, "com.brarovik.opc.ui.TipHostActivity")
        .putExtra("extra_trans_amount", amount).putExtra("extra_currency_code", currencyCode)
        .putExtra("extra_tipping", tipping).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
}
