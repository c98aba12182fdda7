/*
 * Coroutine body launched by T05PaymentService.performPayment that hands a pending payment over to
 * the event flow. When it runs, it stores the shared continuation in the service and builds an
 * Intent whose action is read from actionRef and whose MIME type is text/plain. It adds the
 * encoded query from queryRef as the "queryString" extra when that query is not empty. It then
 * posts the intent, with its action, in a StartActivityCallbackEvent on the default EventBus.
 */
package payment.t05;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.content.Intent;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.ObjectRef;

import com.brarovik.opc.event.StartActivityCallbackEvent;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class StartActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final T05PaymentService service;
    public final CancellableContinuation continuation;
    public final ObjectRef actionRef;
    public final ObjectRef queryRef;

    /**
     * Arity 2 matches the (receiver, completion) shape. The ObjectRef holders are the ones
     * performPayment filled, and they are read only when invokeSuspend runs.
     */
    public StartActivityCoroutine(T05PaymentService service, CancellableContinuationImpl continuation, ObjectRef actionRef, ObjectRef queryRef, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.continuation = continuation;
        this.actionRef = actionRef;
        this.queryRef = queryRef;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CancellableContinuationImpl impl = (CancellableContinuationImpl) this.continuation;
        return new StartActivityCoroutine(service, impl, actionRef, queryRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invokeSuspend never suspends, so the fresh instance runs to completion in place and Unit
        // is returned.
        StartActivityCoroutine coroutine = (StartActivityCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failed Result.
        kotlin.ResultKt.throwOnFailure(result);
        // Stored before the event is posted so that a later T05CallbackEvent finds the pending
        // continuation. Both this block and that handler run on the main thread.
        service.continuation = continuation;
        ObjectRef actionHolder;
        Intent intent = new Intent((String) (actionHolder = this.actionRef).element);
        // The intent has no data URI, only the text/plain MIME type.
        intent.setDataAndType(null, "text/plain");
        ObjectRef queryHolder = this.queryRef;
        // Case-sensitive comparison with "": the extra is skipped only when the encoded query is
        // empty, which is what remains if URL encoding failed in performPayment.
        if (!kotlin.text.StringsKt.equals((String) queryHolder.element, "", false)) {
            intent.putExtra("queryString", (String) queryHolder.element);
        }
        // Nothing here waits for the outcome; performPayment's continuation is resumed later by
        // the service's T05CallbackEvent handler.
        org.greenrobot.eventbus.EventBus.getDefault().post(new StartActivityCallbackEvent(intent, (String) actionHolder.element));
        return Unit.INSTANCE;
    }
}
