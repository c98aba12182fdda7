/*
 * Forwards the four stored values to PaymentCancelHelper.cancelAndReplay as one suspend call, so
 * the cancel-and-replay flow can be run from a coroutine.
 */
package app.payment7

/**
 * 在协程中执行 PaymentCancelHelper 的取消并重放流程
 */
class ReplayPaymentCoroutine(
    private val coordinator: PaymentCancelHelper,
    private val requestContent: String,
    private val cancelAction: PaymentSession,
    private val replayAction: JsonRequestSender
) {
    /**
     * 执行取消并重放操作
     */
    suspend fun execute() {
        PaymentCancelHelper.cancelAndReplay(
            coordinator = coordinator,
            requestContent = requestContent,
            cancelAction = cancelAction,
            replayAction = replayAction
        )
    }
}
