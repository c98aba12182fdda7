package app.ui.handlers

import com.brarovik.opc.ui.MultiPricingReceiptQrActivity
import upload.UploadResult

suspend fun MultiPricingReceiptQrActivity.opcUploadCoroutine(transJson: String): UploadResult {
    val result = flagStore.upload(transJson)
    // The payment response is uploaded after an accepted upload, with or without data. Missing
    // extras are sent as empty strings, but the package may stay null.
    if (result == UploadResult.Success || result is UploadResult.Data) {
        val paymentResp = intent.getStringExtra("paymentResp") ?: ""
        val paymentRequest = intent.getStringExtra("paymentRequest") ?: ""
        val usedAidlPackage = intent.getStringExtra("usedAidlPackage")
        responseHelper.uploadAsync(paymentResp, paymentRequest, usedAidlPackage)
    }
    return result
}
