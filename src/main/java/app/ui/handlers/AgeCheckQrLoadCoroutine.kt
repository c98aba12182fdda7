/*
 * Renders the transaction JSON into a 512 by 512 QR bitmap on the Default dispatcher, then shows
 * it on this activity.
 */
package app.ui.handlers

import com.brarovik.util.QRCodeGenerator
import app.agecheck.AgeCheckCoordinator
import com.brarovik.opc.ui.AgeCheckQrActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AgeCheckQrActivity.ageCheckQrLoadCoroutine(transJson: String) {
    val bitmap = withContext(Dispatchers.Default) { QRCodeGenerator.generateQRCode(transJson, 512, 512) }
    // A closing activity is left untouched, and a null bitmap cancels this session's age check.
    if (!isFinishing && !isDestroyed) {
        if (bitmap == null) {
            AgeCheckCoordinator.cancelCheck(sessionId)
            finish()
            return
        }
        binding.qrImage.setImageBitmap(bitmap)
    }
}
