/*
 * Serves two callbacks chosen by classId. With classId 0 it reacts to a payment continuation
 * ending. It detaches the matching active session from MineSecPaymentService under its lock, marks
 * the pending record timed out and starts StopAfterTimeoutCoroutine. Any other classId removes a
 * lifecycle observer. The Throwable argument is cast but not otherwise used.
 */
package app.compensation;

import com.brarovik.opc.ui.fragment.FixedPricingModeFragment$awaitAtLeastResumed$2$observer$1;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import app.keepalive.AppLogger;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function1;

public final class TimeoutCancelHandler implements Function1 {
    public final int classId;
    public final Object $response;
    public final Object this$0;

    public TimeoutCancelHandler(Object outer, int classId, Object response) {
        this.classId = classId;
        this.this$0 = outer;
        this.$response = response;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        switch (this.classId) {
            case 0:
                MineSecPaymentService mineSecPaymentService = (MineSecPaymentService) this.this$0;
                CancellableContinuation job = (CancellableContinuation) this.$response;
                Object lock = mineSecPaymentService.lock;
                PaymentSession paymentSession = null;
                // The session is detached only if it still belongs to this continuation, compared
                // by reference, so a newer session is left in place. The check and the clear
                // happen together under the service lock.
                synchronized (lock) {
                    try {
                        PaymentSession paymentSession2 = mineSecPaymentService.activeSession;
                        if ((paymentSession2 != null ? paymentSession2.coroutineJob : null) == job) {
                            mineSecPaymentService.activeSession = null;
                            paymentSession = paymentSession2;
                        }
                    } finally {
                    }
                }
                // The store write and the launch run after the lock is released, and only if this
                // call detached the session. A second call for the same continuation therefore
                // finds nothing and does nothing.
                if (paymentSession != null) {
                    AppLogger.warnLogTagged("MineSecPayment", "2C2P session cancelled (timeout), index=" + paymentSession.transIndexCode);
                    PendingMineSecStore.INSTANCE.markTimedOut(paymentSession.transIndexCode);
                    // Start the stop-after-timeout coroutine on the IO dispatcher
                    CoroutineContext ioContext = Dispatchers.getIO();
                    StopAfterTimeoutCoroutine stopCoroutine = new StopAfterTimeoutCoroutine(paymentSession, null);
                    // 2 & 1 is 0, so the IO context is always the one chosen.
                    CoroutineContext requestedContext = (2 & 1) != 0 ? EmptyCoroutineContext.INSTANCE : ioContext;
                    CoroutineStart startMode = CoroutineStart.DEFAULT;
                    // GlobalScope gives the new job no parent, so it is not cancelled along with
                    // the timed-out job.
                    BuildersKt.launch(GlobalScope.INSTANCE, requestedContext, startMode, stopCoroutine);
                    break;
                }
                break;
            // In this case this$0 is a Lifecycle and $response is the observer to remove from it.
            default:
                ((androidx.lifecycle.Lifecycle) this.this$0).removeObserver((FixedPricingModeFragment$awaitAtLeastResumed$2$observer$1) this.$response);
                break;
        }
        return Unit.INSTANCE;
    }
}
