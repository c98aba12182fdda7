/*
 * Passes each status from the session monitor to handleBindStatus, suspending while collection
 * runs.
 */
package app.ui.handlers

import com.brarovik.opc.ui.CaltaLixBindActivity

suspend fun CaltaLixBindActivity.caltaLixBindSessionCoroutine() {
    session.statusMonitor.collect { status ->
        handleBindStatus(status)
    }
}
