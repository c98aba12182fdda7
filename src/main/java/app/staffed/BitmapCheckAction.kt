/*
 * Checks a signature bitmap on the IO dispatcher and then either re-evaluates the confirm button
 * or runs the optional callback. A null bitmap skips the check and counts as unsigned.
 */
package app.staffed

import kotlinx.coroutines.Dispatchers

import android.graphics.Bitmap
import app.cashier.SignatureBitmapScaler
import app.ui.ButtonsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class BitmapCheckAction(
    private val fragment: StaffedPaymentSuccessFragment,
    private val bitmap: Bitmap?,
    private val callback: (() -> Unit)?
) {

    suspend fun run() {
        val viewModel = fragment.getViewModel()
        val hasSignature = if (bitmap == null) {
            false
        } else {
            withContext(Dispatchers.IO) { SignatureBitmapScaler(viewModel, bitmap).execute() }
        }
        if (!hasSignature) {
            val binding = fragment.binding as ButtonsBinding
            // The confirm button's enabled state follows the pad's own signed flag.
            binding.tvConfirm.isEnabled = binding.signaturePad.isSigned
        } else {
            callback?.invoke()
        }
    }
}
