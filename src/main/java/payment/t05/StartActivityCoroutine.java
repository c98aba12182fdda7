package payment.t05;

import D7.m_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import T6.h_2;

import android.content.Intent;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.ObjectRef;

import com.brarovik.opc.event.StartActivityCallbackEvent;

import l7.g_2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs once per payment and posts a StartActivityCallbackEvent carrying an intent built from
 * actionRef and queryRef.
 */
public final class StartActivityCoroutine extends h_2 implements Function2 {
    public final T05PaymentService service;
    public final g_2 continuation;
    public final ObjectRef actionRef;
    public final ObjectRef queryRef;

    public StartActivityCoroutine(T05PaymentService service, l7.h_2 continuation, ObjectRef actionRef, ObjectRef queryRef, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.continuation = continuation;
        this.actionRef = actionRef;
        this.queryRef = queryRef;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        l7.h_2 impl = (l7.h_2) this.continuation;
        return new StartActivityCoroutine(service, impl, actionRef, queryRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StartActivityCoroutine coroutine = (StartActivityCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        m_2.E(result);
        // The continuation is stored before the event is posted, because the T05CallbackEvent
        // handler returns at once while the service has no continuation.
        service.continuation = continuation;
        ObjectRef actionHolder;
        Intent intent = new Intent((String) (actionHolder = this.actionRef).b);
        // The intent carries no data URI, only the text/plain type.
        intent.setDataAndType(null, "text/plain");
        ObjectRef queryHolder = this.queryRef;
        if (!j7.n_2.G((String) queryHolder.b, "", false)) {
            intent.putExtra("queryString", (String) queryHolder.b);
        }
        D9.d_2.b().h(new StartActivityCallbackEvent(intent, (String) actionHolder.b));
        return Unit.a;
    }
}
