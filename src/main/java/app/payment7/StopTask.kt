package app.payment7

/**
 * Emit the app selection state.
 *
 * Example:
 * StopTask().run()
 */
class StopTask {
    suspend fun run() {
        // This reads no input, so every run emits a new SelectApp.
        emitState(SelectApp())
    }
}
