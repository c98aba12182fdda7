package app.cashier

import app.keepalive.AppLogger
import com.brarovik.opc.transaction.bean.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Counts down the inactivity timeout and posts a finish event to [onResult] when it reaches zero.
 */
internal suspend fun PreQRInfoViewModel.countdownInactivityTimer(scope: CoroutineScope) {
    var timeLeft = COUNTDOWN_SECONDS.toLong()
    try {
        // Each tick checks isActive. A cancellation during delay throws, and the catch below only
        // logs it.
        while (timeLeft > 0 && scope.isActive) {
            delay(1000L)
            timeLeft--
        }
        // Requires a full count to zero, so a loop ended by cancellation posts no event. 60
        // seconds gives 60 one-second ticks.
        if (timeLeft == 0L && scope.isActive) {
            AppLogger.debugLogTagged(TAG, "Inactivity timeout, finishing activity")
            resultState.postValue(LiveEvent(Unit))
        }
    } catch (e: Exception) {
        AppLogger.debugLogTagged(TAG, "Inactivity countdown cancelled: ${e.message}")
    }
}

private const val COUNTDOWN_SECONDS = 60

private const val TAG = "PreQRInfoViewModel"

/** The inactivity countdown as the coroutine block PreQRInfoActivity launches (`new PreQrInactivityTimer(viewModel, null)`). */
class PreQrInactivityTimer(
    private val viewModel: PreQRInfoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.countdownInactivityTimer(scope)
}
