/*
 * Waits half a second, then runs the kiosk exit flow on the main dispatcher.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun HomeFragment.delayedExit() {
    delay(500L)
    withContext(Dispatchers.Main) {
        exitKiosk()
    }
}
