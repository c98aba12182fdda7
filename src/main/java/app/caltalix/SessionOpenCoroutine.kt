/*
 * Runs the session loop inside a coroutine until runSessionLoop returns.
 */
package app.caltalix

internal class SessionOpenCoroutine(private val session: CaltaLixSession) {
    suspend fun run() {
        session.runSessionLoop()
    }
}
