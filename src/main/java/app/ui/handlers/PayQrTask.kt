/*
 * Builds a 600×600 QR bitmap off the main thread and shows it on the pay screen. When generation
 * yields null, the image view is left unchanged and an error is logged.
 */
package app.ui.handlers

import com.brarovik.util.QRCodeGenerator
import app.keepalive.AppLogger
import com.brarovik.opc.ui.CaltaLixPayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 生成大二维码任务
 */
internal suspend fun payQrTask(activity: CaltaLixPayActivity, content: String) {
    val bitmap = withContext(Dispatchers.Default) {
        QRCodeGenerator.generateQRCode(content, 600, 600)
    }
    if (bitmap != null) {
        activity.binding.qrImageView.setImageBitmap(bitmap)
        return
    }
    AppLogger.errorLogTagged("generate QR code failed", "CaltaLixPayActivity")
}
