/*
 * Waits five seconds on the calling coroutine, then asks the fragment to dismiss its loading
 * dialog.
 */
package app.home

import kotlinx.coroutines.delay

internal class DelayedDismissJob(private val fragment: app.home.SenseTimeStandaloneProFragment) {
    suspend fun run(): Unit {
        delay(5000L)
        fragment.dismissLoadingDialog()
    }
}
