package payment.t05;

import D7.m_2;

import N6.n_2;

import R6.d_2;

import S6.a_2;

import T6.h_2;

import android.content.Intent;

import b7.p_2;

import c7.o_2;

import com.brarovik.opc.event.StartActivityCallbackEvent;

import l7.g_2;
import l7.z_2;

/**
 * Runs once per payment and posts a StartActivityCallbackEvent carrying an intent built from
 * actionRef and queryRef.
 */
public final class StartActivityCoroutine extends h_2 implements p_2 {
    public final T05PaymentService service;
    public final g_2 continuation;
    public final o_2 actionRef;
    public final o_2 queryRef;

    public StartActivityCoroutine(T05PaymentService service, l7.h_2 continuation, o_2 actionRef, o_2 queryRef, d_2 completion) {
        super(2, completion);
        this.service = service;
        this.continuation = continuation;
        this.actionRef = actionRef;
        this.queryRef = queryRef;
    }

    @Override
    public final d_2 create(Object value, d_2 completion) {
        l7.h_2 impl = (l7.h_2) this.continuation;
        return new StartActivityCoroutine(service, impl, actionRef, queryRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StartActivityCoroutine coroutine = (StartActivityCoroutine) create((z_2) scope, (d_2) completion);
        n_2 unit = n_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        m_2.E(result);
        // The continuation is stored before the event is posted, because the T05CallbackEvent
        // handler returns at once while the service has no continuation.
        service.continuation = continuation;
        o_2 actionHolder;
        Intent intent = new Intent((String) (actionHolder = this.actionRef).b);
        // The intent carries no data URI, only the text/plain type.
        intent.setDataAndType(null, "text/plain");
        o_2 queryHolder = this.queryRef;
        if (!j7.n_2.G((String) queryHolder.b, "", false)) {
            intent.putExtra("queryString", (String) queryHolder.b);
        }
        D9.d_2.b().h(new StartActivityCallbackEvent(intent, (String) actionHolder.b));
        return n_2.a;
    }
}
