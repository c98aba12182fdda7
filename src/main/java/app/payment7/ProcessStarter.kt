/*
 * Suspends until the given Deferred completes and returns its string. A failed Deferred rethrows
 * its exception here.
 */
package app.payment7

import kotlinx.coroutines.Deferred

/**
 * ProcessStarter - 等待异步结果
 */
class ProcessStarter(
    private val source: Deferred<String>
) {
    suspend fun invoke(): String {
        return source.await()
    }
}
