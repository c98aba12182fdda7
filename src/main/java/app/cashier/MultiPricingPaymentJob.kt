/*
 * Runs one multi-pricing payment through paymentProxy and routes its response to the e-receipt
 * channel or to an upload. A compare-and-set on the shared isProcessing flag lets only one run
 * proceed at a time, and the finally block releases it. The request is built, serialized with Gson
 * and logged, then sent. A successful response with upload JSON becomes an upload request that
 * goes to pricingChannel or through opcUploadHelper; every other outcome goes straight to
 * uploadAsync.
 */
package app.cashier

import app.keepalive.AppLogger
import app.payment5.PaymentResponseHelper
import upload.UploadResult
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.SensitiveJsonUtil

/**
 * Sends one multi-pricing payment at a time (guarded by [isProcessing]), then hands a successful
 * result to the e-receipt channel or uploads it directly.
 */
internal suspend fun MultiPricingViewModel.runOnThread(transactionType: Int) {
    // A call made while another run holds the flag returns at once and is dropped, not queued.
    if (!isProcessing.compareAndSet(false, true)) {
        return
    }

    try {
        // A missing key becomes an empty package name, which is still passed to the upload
        // builders.
        val packageName = cashierConfig.readString("AidlPackageName") ?: ""
        paymentProxy.preparePayment()

        val request = MultiPricingViewModel.buildPurchaseRequest(this, transactionType)
        val requestJson = GsonUtils.getInstance().toJson(request)
        AppLogger.infoLogTagged(
            "MultiPricing mode payment request: $requestJson",
            TAG
        )

        val resultJson = paymentProxy.performPayment(requestJson, true)
        AppLogger.debugLogTagged(
            TAG,
            "MultiPricing mode payment response: ${SensitiveJsonUtil.maskPayloadDataForLog(resultJson)}"
        )

        val helper = paymentResponseHelper
        if (MultiPricingViewModel.isTransResultTrue(this, resultJson)) {
            val uploadRequestJson =
                PaymentResponseHelper.buildUploadJson(resultJson, requestJson, packageName)
            // When no upload JSON can be built, the raw response is passed to uploadAsync instead.
            if (uploadRequestJson != null) {
                val uploadReq = eReceiptCoordinator.createUploadRequest(
                    resultJson!!,
                    requestJson,
                    uploadRequestJson,
                    packageName
                )
                if (MMKVHelper.getInstance().isEReceiptRequired()) {
                    pricingChannel.send(uploadReq)
                } else {
                    val uploadResultStatus = opcUploadHelper.upload(uploadRequestJson)
                    // uploadAsync runs only when the upload reports Success; any other result ends
                    // the run here.
                    if (uploadResultStatus == UploadResult.Success) {
                        helper.uploadAsync(
                            uploadReq.response,
                            uploadReq.requestJson,
                            uploadReq.aidlPackageName
                        )
                    }
                }
            } else {
                helper.uploadAsync(resultJson, requestJson, packageName)
            }
        } else {
            helper.uploadAsync(resultJson, requestJson, packageName)
        }
    } catch (e: Exception) {
        AppLogger.errorLogTagged("MultiPricing mode payment exception: ${e.message}", TAG)
        e.printStackTrace()
    } finally {
        // Clearing the flag in finally keeps a thrown exception from blocking every later payment.
        isProcessing.set(false)
    }
}

private const val TAG = "MultiPricingViewModel"
