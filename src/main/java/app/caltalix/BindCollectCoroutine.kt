/*
 * Suspends while collecting the session status with AppDelegateHolder(5, bindManager), the same
 * collector that BindActivityManager.start() uses.
 */
package app.caltalix

import app.fragment.AppDelegateHolder

internal class BindCollectCoroutine(private val bindManager: BindActivityManager) {
    suspend fun run() {
        bindManager.session.statusMonitor.collect(AppDelegateHolder(5, bindManager))
    }
}
