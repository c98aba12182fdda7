/*
 * Requests the bind QR from the session inside a coroutine.
 */
package app.caltalix

internal class SessionRunCoroutine(private val session: CaltaLixSession) {
    suspend fun run() {
        session.requestBindQr()
    }
}
