/*
 * Runs disableDebugMode on the main dispatcher, where its dialog and view updates happen.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchDebugMode(fragment: HomeFragment) {
    withContext(Dispatchers.Main) {
        disableDebugMode(fragment)
    }
}
