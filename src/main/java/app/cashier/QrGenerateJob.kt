package app.cashier

import app.keepalive.AppLogger
import com.brarovik.util.QRCodeGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Encodes [data] as a 600x600 QR bitmap and hands it, or the error, to the view model on the
 * main thread.
 */
internal suspend fun QrPayViewModel.generateQrCode(
    data: String
) {
    try {
        // The bitmap is always 600x600 pixels. Any encoding exception, such as data too long for a
        // QR code, goes to onQrCodeError rather than propagating.
        val qrBitmap = QRCodeGenerator.generateQRCode(data, 600, 600)
        withContext(Dispatchers.Main) { GenerateQrBitmapJob(qrBitmap, this@generateQrCode, null).invokeSuspend(Unit) }
    } catch (e: Exception) {
        AppLogger.errorLogTagged("Error generating QR code: ${e.message}", TAG)
        withContext(Dispatchers.Main) { GenerateQrErrorJob(null, e, this@generateQrCode).invokeSuspend(Unit) }
    }
}

private const val TAG = "QRPayViewModel"
