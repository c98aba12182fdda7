package app.home

import kotlinx.coroutines.delay

/**
 * Shows the final locker result (state 4 or 5) for five seconds, then leaves the screen.
 */
suspend fun lockerResultCountdown(fragment: OpenableLockerSuccessFragment) {
    delay(5000L)
    fragment.backToBefore()
}
