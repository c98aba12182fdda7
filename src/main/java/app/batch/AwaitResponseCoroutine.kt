/*
 * Suspends the caller until the reader loop completes this deferred with a reply.
 */
package app.batch

import kotlinx.coroutines.CompletableDeferred

/**
 * 等待读取协程交付的响应
 */
class AwaitResponseCoroutine(
    private val pendingResponse: CompletableDeferred<String>
) {
    suspend fun run(): String {
        return pendingResponse.await()
    }
}
