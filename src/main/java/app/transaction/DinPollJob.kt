/*
 * Polls the digital input every two seconds while the scope is active, posting a sticky
 * DinInhibitEvent only when the reading changes.
 */
package app.transaction

import android.util.Log
import com.brarovik.opc.event.DinInhibitEvent
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Poll din
internal suspend fun PulseTransProcessor.dinPollJob(scope: CoroutineScope) {
    highVoltageDisable = MMKVHelper.getInstance().getBoolean("HighInhibit", true)
    // Only a stored 1 selects port 1; any other value reads port 0.
    dinPort = if (MMKVHelper.getInstance().getInt("DinPortNum", 0) == 1) 1 else 0
    while (scope.isActive) {
        try {
            val din: Int = pulseService.device?.readDIN(dinPort) ?: run {
                -1
            }
            if (din != lastDinState) {
                lastDinState = din
                Log.i("PulseTransProcessor", "updateDisableState: din change highVoltageDisable:$highVoltageDisable,state:$lastDinState")
                // With highVoltageDisable true, din 0 gives disable=true and 1 gives false; when
                // it is false the result is reversed; -1 (no device) gives false either way.
                val disable = if (highVoltageDisable) lastDinState == 0 else lastDinState == 1
                DinInhibitEvent(disable).postSticky()
            }
            delay(2000)   // poll every 2s
        } catch (e: Exception) {
            Log.e("PulseTransProcessor", "Failed to read din: ${e.message}")
        }
    }
}
