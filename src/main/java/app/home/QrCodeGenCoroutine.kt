/*
 * Builds a 300 by 300 QR bitmap from the fragment's url, then switches to the main dispatcher and
 * passes it to BackgroundBitmapCoroutine; a null bitmap does nothing.
 */
package app.home

import com.brarovik.util.QRCodeGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun generateQrCode(fragment: ReceiptCountdownFragment) {
    val url = fragment.url
    val bitmap = QRCodeGenerator.generateQRCode(url, 300, 300)
    if (bitmap != null) {
        withContext(Dispatchers.Main, BackgroundBitmapCoroutine(fragment, bitmap, null) as suspend CoroutineScope.() -> Any?)
    }
}
