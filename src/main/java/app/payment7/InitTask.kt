package app.payment7

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Emit the account selection state.
 *
 * Example:
 * InitTask().run()
 */
class InitTask {
    suspend fun run() {
        // This reads no input, so every run emits a new SelectAccount.
        suspendCoroutineUninterceptedOrReturn<Any?> { PaymentFlowKt.emitState(SelectAccount(), it) }
    }
}
