/*
 * Submits a signature: it cancels the view model's pending sign job, encodes the bitmap as Base64,
 * and runs the submit step on the main thread; any exception runs the clear step on the main
 * thread instead.
 */
package app.cashier

import android.graphics.Bitmap
import app.keepalive.AppLogger
import app.signature.SignatureRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignatureSubmitTask(
    private val viewModel: SignatureViewModel,
    private val bitmap: Bitmap?
) {

    suspend fun run() {
        try {
            // Dropping the earlier job first keeps it from acting alongside this submission.
            viewModel.signJob?.cancel()
            viewModel.signJob = null

            // A null bitmap submits an empty string, logged as length 0.
            val base64 = if (bitmap != null) {
                SignatureRepository.bitmapToBase64(bitmap)
            } else {
                ""
            }
            AppLogger.debugLogTagged("SignatureViewModel", "submitSignature, base64 length=${base64.length}")

            withContext(Dispatchers.Main) {
                val job = SignatureSubmitJob(
                    base64,
                    viewModel, null
                )
                job.invokeSuspend(Unit)
            }

        } catch (e: Exception) {
            AppLogger.errorLogTagged("submitSignature error: ${e.message}", "SignatureViewModel")
            withContext(Dispatchers.Main) {
                val job = SignatureClearJob(viewModel, null)
                job.invokeSuspend(Unit)
            }
        }
    }
}
