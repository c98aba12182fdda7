package app.home

import com.brarovik.opc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun StOrderDetailWaitingFragment.countdown(
    scope: CoroutineScope,
    pollingDuration: Int
) {
    // The initial value is shown by the caller; each tick waits a second before updating.
    for (i in pollingDuration - 1 downTo 0) {
        // With 6 seconds the text reads 5, 4 … 0, one step per second.
        delay(1000L)
        // Stops writing once the caller's scope is cancelled.
        if (!scope.isActive) return
        binding!!.messageText.text =
            getString(R.string.query_for_order_in_few_seconds, i)
    }
}
