/*
 * Publishes payment UI state through one process-wide shared flow and starts status messages on
 * the main thread. emitState pushes a PaymentUiResult into stateChannel, and collectors see it
 * read-only through stateEmitter. launchProcedure starts a MessageDispatchTask in a new
 * main-thread scope without waiting for it.
 */
package app.payment7;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import java.util.Set;

import kotlin.Unit;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.jvm.internal.Intrinsics;

import app.keepalive.AppLogger;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.SharedFlow;

public final class PaymentFlowKt {

    public static final Set PAYMENT_QUERY_METHODS = kotlin.collections.SetsKt.setOf(new String[]{GlobalAidlRequest.GetPosInfo,
            GlobalAidlRequest.QueryTransaction, GlobalAidlRequest.GetLastSettleInfo,
            GlobalAidlRequest.GetCurrentBatchInfo});

    /**
     * Replay 1 with no extra buffer: a new collector first receives the latest state, and emit may
     * suspend while a subscriber lags behind.
     */
    public static final MutableSharedFlow stateChannel = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);

    public static final SharedFlow stateEmitter = kotlinx.coroutines.flow.FlowKt.asSharedFlow(PaymentFlowKt.stateChannel);

    public static Object emitState(PaymentUiResult paymentState, Continuation continuation) {
        AppLogger.debugLogTagged("PaymentFlow", "emit state:" + paymentState);
        Object o = stateChannel.emit(paymentState, continuation);
        // Returns the suspension marker when emit suspended and Unit otherwise, as suspend callers
        // expect.
        return o == CoroutineSingletons.COROUTINE_SUSPENDED ? o : Unit.INSTANCE;
    }

    public static void launchProcedure(int code, String processMsg, boolean flag) {
        Intrinsics.checkNotNullParameter(processMsg, "processMsg");
        // Main.immediate runs the task at once when already on the main thread and posts it
        // otherwise. The caller never waits, and each call gets a fresh scope, so nothing cancels
        // these jobs together.
        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().getImmediate()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new MessageDispatchTask(code, processMsg, flag).run(cont));
    }

    /** The prepaid card pages' name for {@link #launchProcedure}. */
    public static void notifyStatus(int code, String processMsg, boolean flag) {
        launchProcedure(code, processMsg, flag);
    }

}
