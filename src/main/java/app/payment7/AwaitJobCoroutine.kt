/*
 * Suspends until the owning session's result deferred completes and returns its value.
 */
package app.payment7

/**
 * 等待任务协程
 */
class AwaitJobCoroutine(
    private val owner: PaymentSession
) {
    /**
     * 执行-等待任务
     * @return 任务执行结果
     */
    suspend fun execute(): Any? {
        return owner.resultDeferred.await()
    }
}
