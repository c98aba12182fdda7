/*
 * Renders content as a 480×480 QR bitmap on Dispatchers.Default and then shows it in the bind
 * screen's qrImageView. The view update runs in the caller's context, so callers must run this on
 * the main thread.
 */
package app.ui.handlers

import com.brarovik.util.QRCodeGenerator
import com.brarovik.opc.ui.CaltaLixBindActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 生成二维码任务
 */
internal suspend fun bindQrTask(activity: CaltaLixBindActivity, content: String) {
    // 在后台线程生成二维码
    val bitmap = withContext(Dispatchers.Default) {
        QRCodeGenerator.generateQRCode(content, 480, 480)
    }
    activity.binding.qrImageView.setImageBitmap(bitmap)
}
