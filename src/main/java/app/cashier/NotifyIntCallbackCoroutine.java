/*
 * Coroutine body that hands a stored int, boxed, to a stored one-argument callback exactly once
 * and completes with Unit without suspending. Each continuation gets a fresh instance from create
 * that carries the same callback and value. invoke chains create and invokeSuspend, so launching
 * it simply runs the callback on the chosen dispatcher.
 */
package app.cashier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyIntCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final int orderId;

    public NotifyIntCallbackCoroutine(Function1 callback, int i, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.orderId = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyIntCallbackCoroutine(this.callback, this.orderId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyIntCallbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the failure carried by a failed resume, which stops the callback call below.
        kotlin.ResultKt.throwOnFailure(obj);
        Integer num = new Integer(this.orderId);
        this.callback.invoke(num);
        return Unit.INSTANCE;
    }
}
