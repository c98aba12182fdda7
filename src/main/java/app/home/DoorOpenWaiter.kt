package app.home

import kotlinx.coroutines.delay

/**
 * While the door stands open (state 2) the screen waits for DOOR_CLOSE_SUCCESS; after five
 * minutes without it, the screen goes back to waiting for the door (state 3).
 */
suspend fun waitDoorClose(fragment: OpenableLockerSuccessFragment) {
    delay(300000L)
    if (fragment.state == 2) {
        fragment.state = 3
        fragment.updateUi()
    }
}
