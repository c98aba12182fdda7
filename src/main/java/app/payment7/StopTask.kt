package app.payment7

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Emit the app selection state.
 *
 * Example:
 * StopTask().run()
 */
class StopTask {
    suspend fun run() {
        // This reads no input, so every run emits a new SelectApp.
        suspendCoroutineUninterceptedOrReturn<Any?> { PaymentFlowKt.emitState(SelectApp(), it) }
    }
}
