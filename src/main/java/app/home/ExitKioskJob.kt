/*
 * Asks the user to confirm leaving the kiosk and, on confirmation, stops kiosk mode before
 * finishing the activity; exitJob is cleared once the dialog has returned.
 */
package app.home

import com.brarovik.opc.R
import app.log.files.FileLogger
import app.payment.response.ResponseUtils
import com.brarovik.util.KioskManager
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun HomeFragment.exitKiosk() {
    val message = getString(R.string.exit_kiosk)
    val title = getString(R.string.make_quit)
    // The dialog receives the continuation and resumes it with the user's choice.
    if (suspendCoroutineUninterceptedOrReturn<Boolean> { ResponseUtils.showCancelableDialog(this@exitKiosk, message, title, it) }) {
        FileLogger.appendLog("HomeFragment", "Click the system return button to exit OPC.")
        if (activity != null) {
            KioskManager.stopKioskAndWait { activity?.finish() }
        }
    }
    exitJob = null
}
