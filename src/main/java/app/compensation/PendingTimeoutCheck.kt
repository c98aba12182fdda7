/*
 * Waits timeoutMillis, then checks whether the stored pending transaction is still the same
 * snapshot. If it is and has not timed out, it builds a failure response and starts compensation.
 */
package app.compensation

import app.keepalive.AppLogger
import kotlinx.coroutines.delay

internal class PendingTimeoutCheck(
    private val timeoutMillis: Long,
    private val pending: PendingMineSecTransaction,
    private val manager: CompensationManager
) {
    suspend fun run() {
        delay(timeoutMillis)
        val latest = PendingMineSecStore.INSTANCE.load() ?: return
        // Matching on both transIndexCode and savedAtMs means a newer save, even with the same
        // index, is left untouched.
        if (latest.transIndexCode != pending.transIndexCode || latest.savedAtMs != pending.savedAtMs) return
        // A snapshot already marked timed out is cleared without compensation.
        if (latest.timedOut) {
            AppLogger.infoLogTagged(
                "pending transaction already timed out, clear",
                "MineSecCompensation"
            )
            PendingMineSecStore.INSTANCE.clearIfMatches(latest)
            return
        }

        val response = MineSecResponseMapper.baseResponseFromRequest(latest.rawRequestJson)
        MineSecResponseMapper.setFailure(response, "Payment interrupted")
        manager.launchCompensation(latest, response)
    }
}
