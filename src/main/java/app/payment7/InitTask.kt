package app.payment7

/**
 * Emit the account selection state.
 *
 * Example:
 * InitTask().run()
 */
class InitTask {
    suspend fun run() {
        // This reads no input, so every run emits a new SelectAccount.
        emitState(SelectAccount())
    }
}
