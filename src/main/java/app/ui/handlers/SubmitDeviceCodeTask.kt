/*
 * Sends the device code through the bind screen's session. On an Exception it logs the error and
 * shows the exception message on screen.
 */
package app.ui.handlers

import app.keepalive.AppLogger
import com.brarovik.opc.ui.CaltaLixBindActivity

/**
 * 提交设备码任务
 */
internal suspend fun submitDeviceCodeTask(activity: CaltaLixBindActivity, deviceCode: String) {
    try {
        activity.session.submitDeviceCode(deviceCode)
    } catch (e: Exception) {
        AppLogger.errorLogWithThrowable("CaltaLixBindActivity", "submit device code failed", e)
        activity.binding.messageText.text = e.message
    } finally {
        // The button is re-enabled after both success and failure, so the user can submit again.
        activity.binding.submitButton.isEnabled = true
    }
}
