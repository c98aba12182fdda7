package app.caltalix

internal class BindCollectCoroutine(private val bindManager: BindActivityManager) {
    suspend fun run() {
        // Suspends while collecting session status into the bind manager.
        bindManager.session.statusMonitor.collect(DelegateHolder(5, bindManager))
    }
}
