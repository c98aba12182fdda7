/*
 * Turns a callback message code and its text into one PaymentUiResult and passes it to
 * PaymentFlowKt.emitState as the suspension point of run.
 */
package app.payment7

import app.callback.CardPromptCodes
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Map callback codes into payment states.
 *
 * Example:
 * MessageDispatchTask(3820, "OK", true)
 */
class MessageDispatchTask(
    private val msgCode: Int,
    private val processMsg: String,
    private val primary: Boolean
) {
    suspend fun run() {
        // Branches are tested top to bottom. A code in CardPromptCodes.codes that is also 7, 14,
        // 3820 or 3850 becomes a CardPrompt. For example, 3850 otherwise yields a PayResult that
        // carries primary.
        val q: PaymentUiResult = when {
            msgCode == 3830 -> IdleResult.INSTANCE
            msgCode == 13 -> TimeoutResult.INSTANCE
            msgCode in CardPromptCodes.codes -> CardPrompt(msgCode, processMsg)
            msgCode == 7 -> InputPin(processMsg)
            msgCode == 14 -> DismissedResult.INSTANCE
            msgCode == 3820 || msgCode == 3850 -> PayResult(msgCode, processMsg, primary)
            else -> Notify(msgCode, processMsg)
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { PaymentFlowKt.emitState(q, it) }
    }
}
