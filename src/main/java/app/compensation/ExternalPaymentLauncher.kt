/*
 * Starts an external payment activity and suspends until the stored continuation is resumed. It
 * records a PaymentSession holding the continuation on the host under host.lock and installs a
 * cancellation handler. It then posts StartActivityCallbackEvent so the intent is launched.
 */
package app.compensation

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.keepalive.AppLogger
import com.peltero.app.poslib.model.PosRequest
import com.peltero.app.poslib.model.PosResponse
import com.peltero.app.poslib.model.TransactionResponse
import com.brarovik.opc.event.StartActivityCallbackEvent
import com.brarovik.payment.aidl.GlobalAidlRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus

internal class ExternalPaymentLauncher(
    private val host: MineSecPaymentService,
    private val packageName: String,
    private val transaction: PosRequest.Transaction,
    private val transactionId: String,
    private val callback: ActivityResultContract<PosRequest.Transaction, PosResponse<TransactionResponse>>,
    private val request: GlobalAidlRequest,
    private val originalRequestJson: String,
    private val intent: Intent
) {
    suspend operator fun invoke(): String = suspendCancellableCoroutine { continuation ->
        synchronized(host.lock) {
            // The session is stored before the start event is posted, so it exists before the
            // launched activity can return.
            host.activeSession = PaymentSession(
                continuation,
                callback,
                MineSecResponseMapper.baseResponseFromRequest(originalRequestJson),
                request.currencyCode,
                packageName,
                transactionId
            )
        }
        // On cancellation, such as a timeout, cleanup goes to TimeoutCancelHandler with this
        // continuation.
        continuation.invokeOnCancellation { TimeoutCancelHandler(host, 0, continuation).invoke(it) }
        AppLogger.debugLogTagged(
            "MineSecPayment",
            "start 2C2P, package=$packageName request=${transaction.name}"
        )
        EventBus.getDefault().post(StartActivityCallbackEvent(intent, packageName))
    }
}
