/*
 * Runs the DEX schedule loop inside the calling coroutine until it ends.
 */
package app.dex

class DexScheduleTask {
    suspend fun run() {
        DexAuditManager.runSchedule()
    }
}
