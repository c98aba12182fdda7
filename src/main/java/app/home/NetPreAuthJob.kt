/*
 * Sends a pre-authorisation request for this device and manages the fragment's loading dialog
 * around it. The dialog is shown first. A sibling coroutine in the caller's scope hides it after
 * five seconds. The request posts the device serial number to the given base URL. A non-success
 * code or an exception cancels that timer, hides the dialog at once and toasts the reason. On
 * success the dialog stays up until the timer or another caller dismisses it.
 */
package app.home

import app.keepalive.AppLogger

import app.remote.SenseTimeApi as ApiService

import com.brarovik.util.ReflectUtil
import app.dialog.RotatingProgressDialog
import com.brarovik.opc.bean.SenseTimeAuthInfo
import com.brarovik.opc.bean.SenseTimeBaseResponse
import com.brarovik.util.ToastUtil
import kotlinx.coroutines.launch

internal class NetPreAuthJob(
    private val fragment: app.home.SenseTimeStandaloneProFragment,
    private val api: ApiService,
    private val baseUrl: String
) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope): Unit {
        // The fragment's dialog is reused when present and created once otherwise, so later calls
        // share the instance that dismissLoadingDialog closes.
        var dialog = fragment.loadingDialog
        if (dialog == null) {
            val context = fragment.requireContext()
            dialog = RotatingProgressDialog(context)
            fragment.loadingDialog = dialog
        }
        dialog.show()
        // Hides the dialog again after 5 s; cancelled when the request fails
        val delayedDismiss = scope.launch {
            DelayedDismissJob(fragment).run()
        }
        try {
            val url = baseUrl + "/smart-pay/openapi/v1/pos/auth/start"
            val serial = ReflectUtil.getSystemProperty("ro.serialno")
            val authInfo = SenseTimeAuthInfo(serial)
            val response = api.preAuth(url, authInfo)
            AppLogger.debugLog("netPreAuth: $response", "SenseTimeStandaloneProFragment")
            // Only the code "0000" counts as success; any other code, including a missing one,
            // takes the failure path.
            if (response.code != "0000") {
                delayedDismiss.cancel()
                fragment.dismissLoadingDialog()
                ToastUtil.show("netPreAuth  Fail:" + response.msg)
            }
        } catch (e: Exception) {
            delayedDismiss.cancel()
            fragment.dismissLoadingDialog()
            AppLogger.debugLog(e.message ?: "", "SenseTimeStandaloneProFragment")
            e.printStackTrace()
            ToastUtil.show(e.message)
        }
    }
}
