package app.home

import com.brarovik.opc.R
import kotlinx.coroutines.delay

/**
 * Fails the locker screen when it is still in [expectedState] after [timeoutMillis]: the command
 * got no answer (state 1) or the door was not opened (state 3).
 */
suspend fun doorTimeout(timeoutMillis: Long, fragment: OpenableLockerSuccessFragment, expectedState: Int) {
    delay(timeoutMillis)
    if (fragment.state == expectedState) {
        fragment.state = 5
        fragment.titleText = fragment.getString(R.string.device_unlocking_error)
        fragment.detailText = fragment.getString(R.string.check_computer)
        fragment.updateUi()
    }
}
