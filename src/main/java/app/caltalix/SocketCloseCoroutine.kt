/*
 * Runs the session heartbeat, and the finally block closes the socket whether it returns, throws
 * or is cancelled.
 */
package app.caltalix

import java.net.Socket

internal class SocketCloseCoroutine(
    private val session: CaltaLixSession,
    private val socket: Socket,
) {
    suspend fun run() {
        try {
            session.runHeartbeat()
        } finally {
            session.closeSocket(socket)
        }
    }
}
