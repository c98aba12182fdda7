/*
 * After one second, clears the launched flag so that showBindActivityIfNeeded can pass its guard
 * again.
 */
package app.caltalix

import kotlinx.coroutines.delay

internal class RebindDelayCoroutine(private val component: BindingComponent) {
    suspend fun run() {
        delay(1000)
        val bm = component.bindManager
        bm.launched = false
        bm.showBindActivityIfNeeded()
    }
}
