/*
 * Suspends until the deferred completes and returns its value, rethrowing if it failed.
 */
package app.caltalix

import kotlinx.coroutines.CompletableDeferred as PendingResponse

internal class ConnectionCoroutine(private val connection: PendingResponse<*>) {
    suspend fun run(): Any? {
        return connection.await()
    }
}
