/*
 * Reruns the bind session collection each time the activity reaches STARTED, and cancels it when
 * the activity drops below STARTED.
 */
package app.ui.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarovik.opc.ui.CaltaLixBindActivity

suspend fun CaltaLixBindActivity.caltaLixBindLifecycleCoroutine() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        caltaLixBindSessionCoroutine()
    }
}
