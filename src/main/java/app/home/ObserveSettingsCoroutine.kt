package app.home

import app.ereceipt.EReceiptCoordinator
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Takes the multi-pricing payments that wait for an e-receipt while the view lives: each one goes
 * to the e-receipt screen, which uploads it. The queue is a rendezvous channel, so the payment job
 * waits until its request is taken here.
 */
class ObserveSettingsCoroutine(private val fragment: MultiPricingFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        viewModel.eventQueue.collect { queued ->
            val request = queued as EReceiptCoordinator.UploadRequest
            viewModel.eReceiptCoordinator.handleReceipt(request.response, request.requestJson, request.aidlPackageName)
        }
    }
}
