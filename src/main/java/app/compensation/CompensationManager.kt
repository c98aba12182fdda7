/*
 * Delivers a late result for a pending transaction. launchCompensation first claims the pending
 * snapshot through PendingMineSecStore, then on a background coroutine saves the response, posts a
 * LateTransResultEvent when the snapshot has a reply token, and passes the result JSON to
 * PaymentResultHandler. The claim comes before the coroutine is launched, so a snapshot that no
 * longer matches the store starts no work.
 */
package app.compensation

import app.keepalive.AppLogger
import app.payment7.PaymentResultHandler
import com.brarovik.opc.event.LateTransResultEvent
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CompensationManager(
    private val paymentResultHandler: PaymentResultHandler,
    private val transStore: MineSecTransStore
) {
    /**
     * SupervisorJob keeps one failing compensation coroutine from cancelling the others that run
     * on this scope.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun launchCompensation(pending: PendingMineSecTransaction, response: GlobalAidlResponse) {
        // When clearIfMatches returns false, the store no longer holds this snapshot, and the
        // method only logs and returns.
        if (!PendingMineSecStore.INSTANCE.clearIfMatches(pending)) {
            AppLogger.warnLogTagged(
                "MineSecCompensation",
                "pending snapshot already handled, index=${pending.transIndexCode}"
            )
            return
        }

        scope.launch {
            try {
                // The response is persisted before any delivery, so it is stored even if posting
                // or processing throws afterwards.
                transStore.save(response, pending.packageName)
                val callbackJson = GsonUtils.getInstance().toJson(response)
                // With a null replyToken no event is posted, but processResult still runs.
                pending.replyToken?.let { replyToken ->
                    waitForTransportAndPost(
                        LateTransResultEvent(
                            replyToken,
                            pending.rawRequestJson,
                            callbackJson
                        )
                    )
                }
                paymentResultHandler.processResult(
                    callbackJson,
                    pending.rawRequestJson,
                    false,
                    false,
                    pending.packageName,
                    false
                )
                AppLogger.infoLogTagged(
                    "compensation done, index=${pending.transIndexCode} result=${response.transResult}",
                    "MineSecCompensation"
                )
            } catch (e: Exception) {
                // Failures are logged here and are not rethrown out of the launched coroutine.
                AppLogger.errorLogWithThrowable("MineSecCompensation", "compensation failed", e)
            }
        }
    }

    /**
     * Polls every 500 ms until an EventBus subscriber exists or 10,000 ms have passed, which is at
     * most 20 sleeps.
     */
    suspend fun waitForTransportAndPost(event: LateTransResultEvent) {
        var waitedMillis = 0L
        while (!EventBus.getDefault()
                .hasSubscriberForEvent(LateTransResultEvent::class.java) && waitedMillis < 10_000
        ) {
            delay(500)
            waitedMillis += 500
        }
        // The loop can also end by timeout, so subscribers are checked again before the event is
        // posted.
        if (!EventBus.getDefault().hasSubscriberForEvent(LateTransResultEvent::class.java)) {
            AppLogger.warnLogTagged(
                "MineSecCompensation",
                "no transport to write late result, skip"
            )
            return
        }
        event.post()
    }
}
