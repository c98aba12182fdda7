/*
 * Runs a suspending String-producing block once per run call.
 */
package app.compensation

internal class SuspendingBlockRunner(private val block: suspend () -> String) {
    suspend fun run(): String = block()
}
