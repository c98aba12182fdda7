package app.ui.handlers

import android.graphics.Bitmap
import android.os.SystemClock
import com.brarovik.opc.ui.MultiPricingReceiptQrActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import upload.UploadResult

suspend fun MultiPricingReceiptQrActivity.qrBitmapLoadCoroutine() {
    val transJson = intent.getStringExtra("opcTransJson") ?: ""
    // Without a transaction there is nothing to upload or encode, so the screen closes.
    if (transJson.isEmpty()) {
        releaseResources()
        finish()
        return
    }
    
    // The upload runs on kotlinx.coroutines.Dispatchers.c, not on the caller's context.
    val uploadResult = withContext(kotlinx.coroutines.Dispatchers.c) { opcUploadCoroutine(transJson) }
    
    // Only a Data result carries the payload for the QR; any other result closes the screen.
    if (uploadResult !is UploadResult.Data) {
        releaseResources()
        finish()
        return
    }
    
    val bitmap: Bitmap? = try {
        withContext(Dispatchers.Default) { buildQrBitmap(uploadResult.data) }
    } catch (e: Exception) {
        releaseResources()
        finish()
        return
    }
    
    try {
        releaseResources()

        // The activity may have closed during background work, so check again before touching
        // views.
        if (isFinishing || isDestroyed || bitmap == null) {
            finish()
            return
        }
        
        binding.qrImage.setImageBitmap(bitmap)
        // Records the time the QR was shown.
        lastRefreshTime = SystemClock.elapsedRealtime()
        refreshQr()
    } catch (e: Exception) {
        releaseResources()
        finish()
    }
}
