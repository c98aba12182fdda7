package app.payment7;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import java.util.Set;

import kotlin.Unit;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.Continuation;

import dispatch.MainDispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;
import flow.SharedFlowFactory;

import kotlin.jvm.internal.Intrinsics;

import app.keepalive.AppLogger;

import scope.CoroutineUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import wrappers.TypedWrapper;

public final class PaymentFlowKt {

    public static final Set PAYMENT_QUERY_METHODS = kotlin.collections.SetsKt.setOf(new String[]{GlobalAidlRequest.GetPosInfo,
            GlobalAidlRequest.QueryTransaction, GlobalAidlRequest.GetLastSettleInfo,
            GlobalAidlRequest.GetCurrentBatchInfo});

    /**
     * With BufferOverflow.SUSPEND, emitters wait for slow collectors instead of losing states.
     */
    public static final MutableSharedFlow stateChannel = SharedFlowFactory.create(1, 0, BufferOverflow.SUSPEND);

    public static final TypedWrapper stateEmitter = new TypedWrapper(24, PaymentFlowKt.stateChannel);

    /**
     * Returns COROUTINE_SUSPENDED when emit suspends, so the caller suspends too; otherwise
     * returns Unit.
     */
    public static Object emitState(PaymentState paymentState, Continuation continuation) {
        AppLogger.debugLogTagged("PaymentFlow", "emit state:" + paymentState);
        Object o = stateChannel.emit(paymentState, continuation);
        return o == CoroutineSingletons.COROUTINE_SUSPENDED ? o : Unit.INSTANCE;
    }

    public static void launchProcedure(int code, String processMsg, boolean flag) {
        Intrinsics.checkNotNullParameter(processMsg, "processMsg");
        // The immediate main dispatcher runs the task in place when the caller is already on the
        // main thread.
        CoroutineUtils.launch(CoroutineUtils.scopeOf(MainDispatchers.dispatcher.immediate), null, new MessageDispatchTask(code, processMsg, flag, null), 3);
    }

}
