/*
 * Waits up to 100 seconds, checking each second, for the signature state to become non-null; if it
 * never does, it logs a warning and launches the reset step on the main thread.
 */
package app.cashier

import app.keepalive.AppLogger
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignatureTimeoutTask(private val viewModel: SignatureViewModel) {

    suspend fun run() {
        val timeoutSeconds = 100
        var remainingSeconds = timeoutSeconds

        // 循环等待，每秒检查一次签名状态
        while (remainingSeconds > 0 && viewModel.signatureState.value == null) {
            delay(1000L)
            remainingSeconds--
        }

        // A state set during the last second leaves the count at zero, so the null check still
        // skips the reset.
        if (viewModel.signatureState.value == null && remainingSeconds == 0) {
            AppLogger.warnLogTagged("SignatureViewModel", "Signature timeout after $timeoutSeconds seconds, auto submit empty")

            // 超时后自动提交空签名
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                SignatureResetJob(viewModel, null).invokeSuspend(Unit)
            }
        }
    }
}
