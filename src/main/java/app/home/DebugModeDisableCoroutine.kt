/*
 * Asks the user to confirm through a cancelable dialog and, only on a true answer, turns debug
 * mode off. It then resets the stored AIDL package name and protocol type and refreshes the
 * fragment's debug state and visibility.
 */
package app.home

import opc.DebugModeManager
import app.log.files.FileLogger
import app.payment.response.ResponseUtils
import com.brarovik.opc.R
import com.brarovik.util.MMKVHelper
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun disableDebugMode(fragment: HomeFragment) {
    // The raw continuation goes to showCancelableDialog, which resumes it with the user's Boolean
    // choice; false or cancel skips all steps below.
    if (suspendCoroutineUninterceptedOrReturn<Boolean> { ResponseUtils.showCancelableDialog(
            fragment,
            fragment.getString(R.string.synchronizing_factory),
            fragment.getString(
                R.string.turn_off_the_debug_mode
            ), it)
        }
    ) {
        FileLogger.appendLog("HomeFragment", "Click the button to turn off debug mode.")
        DebugModeManager.disableDebugMode()
        // Clears the stored package name to the empty string rather than removing the key.
        fragment.mmkv.putString(
            "AidlPackageName",
            ""
        )
        MMKVHelper.getInstance()
            .put("ProtocolType", 12)
        fragment.updateDebugMode()
        fragment.homeFragmentStateHelper.refreshVisibility()
    }
}
