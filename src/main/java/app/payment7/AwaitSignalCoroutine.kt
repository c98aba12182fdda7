package app.payment7

import kotlinx.coroutines.CompletableDeferred

/**
 * 等待信号协程
 * 等待信号完成
 */
class AwaitSignalCoroutine(
    private val job: CompletableDeferred<*>
) {
    /**
     * 执行等待操作
     * @return 信号完成后返回 true
     */
    suspend fun execute(): Boolean {
        // await rethrows if the deferred fails, so true means normal completion only.
        job.await()
        return true
    }
}
