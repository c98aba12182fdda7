package app.cashier

import android.graphics.BitmapFactory
import app.keepalive.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Strips any `base64,` prefix from [base64Data], decodes it to a bitmap and hands the result or
 * the error to [onOxPayQrDecoded] / [onDecodeError] on the main thread.
 */
internal suspend fun QrPayViewModel.decodeOxPayBase64Data(base64Data: String) {
    try {
        var cleanBase64 = base64Data.trim()
        val prefix = "base64,"
        // indexOf takes the first match, so any header before it is dropped, such as
        // "data:image/png;base64,".
        val prefixIndex = cleanBase64.indexOf(prefix)
        if (prefixIndex >= 0) {
            cleanBase64 = cleanBase64.substring(prefixIndex + prefix.length)
        }
        // Invalid base64 makes decode throw, which goes to the error path. Bytes that are not an
        // image make decodeByteArray return null, and that null is passed on as a result.
        val decodedBytes = android.util.Base64.decode(cleanBase64, android.util.Base64.DEFAULT)
        val qrBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        withContext(Dispatchers.Main) { OxPayQrDecodeJob(qrBitmap, this@decodeOxPayBase64Data, null).invokeSuspend(Unit) }
    } catch (e: Exception) {
        AppLogger.errorLogTagged("OX_PAY decode error: ${e.message}", TAG)
        withContext(Dispatchers.Main) { OxPayDecodeErrorJob(null, e, this@decodeOxPayBase64Data).invokeSuspend(Unit) }
    }
}

private const val TAG = "QRPayViewModel"
