/*
 * Suspends until holder.channel's await() returns, and discards its result.
 */
package app.caltalix

internal class ChannelAwaitCoroutine(private val holder: DefaultAidlTimeoutQueryHelper) {
    suspend fun run() {
        val channel = holder.channel
        channel.await()
    }
}
