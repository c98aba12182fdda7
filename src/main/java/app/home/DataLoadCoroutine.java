/*
 * Coroutine body that makes a single call. It casts the held transaction processor to
 * MdbTransProcessor and returns whatever sendBeginSession returns. invoke uses create to build a
 * fresh copy bound to the caller's continuation, then runs it at once with Unit. The body has no
 * suspension point of its own.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.transaction.MdbTransProcessor;
import app.transaction.TransProcessor;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DataLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TransProcessor repository;

    public DataLoadCoroutine(TransProcessor transProcessor, Continuation continuation) {
        super(2, continuation);
        this.repository = transProcessor;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DataLoadCoroutine(this.repository, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((DataLoadCoroutine) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the processor is touched.
        ResultKt.throwOnFailure($result);
        // Throws ClassCastException if the processor is any other TransProcessor implementation.
        return ((MdbTransProcessor) this.repository).sendBeginSession();
    }
}
