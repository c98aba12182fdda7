package app.transaction

import app.keepalive.AppLogger
import com.brarovik.opc.event.PulseRequestEvent

/**
 * Runs one pulse purchase: prepare the payment, pay and trigger the pulses,
 * then always clear the processing flag.
 */
internal suspend fun PulseTransProcessor.pulseTransJob(request: String, event: PulseRequestEvent) {
    // The finally always clears processing, even after failure or cancellation, so the next
    // PulseRequestEvent is accepted.
    try {
        try {
            paymentProxy.preparePayment()
            // The event's pulse voltage value is passed on as the pulse count.
            val cnt = event.getPulseVoltage()
            PulseTransProcessor.triggerPulse(this, request, cnt)
        } catch (e: Exception) {
            AppLogger.errorLogTagged("job exception: ${e.message}", "PulseTransProcessor")
            e.printStackTrace()
        }
    } finally {
        processing = false
    }
}
