/*
 * Downscales the bitmap, keeps the scaled copy on the view model as signatureBitmap, encodes it
 * and writes it inside a Room transaction through UpdateLastSignature. Returns true once that
 * write finishes; on an exception the stored bitmap is cleared and false is returned.
 */
package app.cashier

import android.graphics.Bitmap
import androidx.room.withTransaction
import app.batch2.OpcDatabaseProvider
import app.batch2.UpdateLastSignature
import app.keepalive.AppLogger
import kotlinx.coroutines.withContext

// Scales the signature to a third of its size, stores its encoded form with the batch and reports whether that worked.
class SignatureBitmapScaler(private val repository: StaffedViewModel, private val bitmap: Bitmap) {

    suspend fun execute(): Boolean {
        val signatureRepository = repository.signatureRepository
        val width = (bitmap.width * 0.33333334f).toInt()

        // Each side is clamped to at least 1 pixel, so a 600x2 input becomes 200x1 rather than
        // 200x0.
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap, if (width < 1) 1 else width,
            if ((bitmap.height * 0.33333334f).toInt() < 1) 1 else (bitmap.height * 0.33333334f).toInt(),
            true
        )
        repository.signatureBitmap = scaledBitmap

        return try {
            val signature2 = signatureRepository.encode(scaledBitmap)
            val batchRepository = repository.staffedBatchTransRepository
            batchRepository.database.withTransaction(
                UpdateLastSignature(batchRepository, signature2, null) as suspend () -> Any?
            )
            true
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("StaffedViewModel", "confirmElectronicSignature failed", e)
            repository.signatureBitmap = null
            false
        } finally {
            // createScaledBitmap may return the source itself when the size does not change, so
            // only a replaced original is recycled, leaving the stored copy usable.
            if (bitmap !== scaledBitmap) {
                bitmap.recycle()
            }
        }
    }
}
