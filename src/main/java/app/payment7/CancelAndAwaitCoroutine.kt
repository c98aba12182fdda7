/*
 * Starts two async jobs in the caller's scope: one cancels the payment, the other waits for the
 * session's result. It then returns both results as a pair, with the cancel result first.
 */
package app.payment7

import app.keepalive.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 取消并等待协程
 * 负责取消当前支付并等待取消完成
 */
class CancelAndAwaitCoroutine(
    private val coordinator: PaymentCancelHelper,
    private val requestContent: String,
    private val cancelAction: PaymentSession
) {
    /**
     * 执行取消并等待操作
     * @return 取消任务和等待任务的结果
     */
    suspend fun execute(scope: CoroutineScope): Pair<Any?, Any?> {
        AppLogger.debugLogTagged("PaymentCancelHelper", "cancel and wait")

        val cancel = scope.async {
            coordinator.cancelPayment(requestContent)
        }
        val await = scope.async {
            AwaitJobCoroutine(cancelAction).execute()
        }

        // Both jobs are already running, so awaiting cancel first does not serialise them. An
        // exception from either job surfaces at its await.
        val c = cancel.await()
        val w = await.await()

        return Pair(c, w)
    }
}
