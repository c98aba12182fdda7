/*
 * Counts down once per second on QRPayResultViewModel, updating a button label, and posts a finish
 * event when it runs out. The class wraps countdownTimer as a suspend block taking the launching
 * scope, so the loop stops when that scope is cancelled.
 */
package app.cashier

import app.keepalive.AppLogger
import com.brarovik.opc.transaction.bean.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Countdown body: updates Done/Cancel labels and on finish posts a finish event to [onResult].
 */
internal suspend fun QRPayResultViewModel.countdownTimer(scope: CoroutineScope) {
    val poll = pollIntervalSeconds
    // With pollIntervalSeconds of 3 the label shows 3s, 2s, 1s, then posts. A value of 0 posts at
    // once, and a negative value never posts.
    var remaining = poll.toLong()
    try {
        while (remaining > 0L && scope.isActive) {
            // Only one label changes per tick, chosen by showButtons at that moment.
            if (showButtons.value == true) {
                doneText.value = "Done (${remaining}s)"
            } else {
                cancelText.value = "Cancel (${remaining}s)"
            }
            delay(1000L)
            remaining--
        }
        if (remaining == 0L && scope.isActive) {
            AppLogger.debugLogTagged(TAG, "Countdown finished, finishing activity")
            resultState.postValue(LiveEvent(Unit))
        }
    } catch (e: Exception) {
        AppLogger.debugLogTagged(TAG, "Countdown cancelled: ${e.message}")
    }
}

private const val TAG = "QRPayResultViewModel"

/** The countdown as the coroutine block QRPayResultActivity launches (`new QrPayCountdownTimer(viewModel, null)`). */
class QrPayCountdownTimer(
    private val viewModel: QRPayResultViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.countdownTimer(scope)
}
