/*
 * Waits 15 seconds, then restarts the DEX schedule through DexAuditManager.restart.
 */
package app.dex

import kotlinx.coroutines.delay

class DexRestartTask {
    suspend fun run() {
        delay(15 * 1000)
        DexAuditManager.restart()
    }
}
