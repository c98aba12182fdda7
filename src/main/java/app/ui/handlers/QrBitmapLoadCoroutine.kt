/*
 * Uploads the transaction JSON taken from the intent, then renders the data the upload returns as
 * a 512 by 512 QR code. Empty input, a result without data, a render exception or a closed
 * activity each dismiss the loading dialog and finish the page.
 */
package app.ui.handlers

import com.brarovik.util.QRCodeGenerator
import android.graphics.Bitmap
import android.os.SystemClock
import com.brarovik.opc.ui.MultiPricingReceiptQrActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import upload.UploadResult

suspend fun MultiPricingReceiptQrActivity.qrBitmapLoadCoroutine() {
    val transJson = intent.getStringExtra("opcTransJson") ?: ""
    if (transJson.isEmpty()) {
        dismissLoadingDialog()
        finish()
        return
    }
    
    // The upload runs on the IO dispatcher, not on the caller's context.
    val uploadResult = withContext(Dispatchers.IO) { opcUploadCoroutine(transJson) }
    
    // A plain Success has nothing to encode, so it ends the page the same way a failure does.
    if (uploadResult !is UploadResult.Data) {
        dismissLoadingDialog()
        finish()
        return
    }
    
    val bitmap: Bitmap? = try {
        withContext(Dispatchers.Default) { QRCodeGenerator.generateQRCode(uploadResult.data, 512, 512) }
    } catch (e: Exception) {
        dismissLoadingDialog()
        finish()
        return
    }
    
    try {
        dismissLoadingDialog()

        if (isFinishing || isDestroyed || bitmap == null) {
            finish()
            return
        }
        
        binding.qrImage.setImageBitmap(bitmap)
        // startTime is recorded once the QR is shown, and only then is the timeout scheduled.
        startTime = SystemClock.elapsedRealtime()
        scheduleTimeout()
    } catch (e: Exception) {
        dismissLoadingDialog()
        finish()
    }
}
