/*
 * Coroutine body that calls StaffedViewModel.fetchAndCachePosInfo once and then finishes. It does
 * not suspend, so that call runs on whatever dispatcher the caller launched it on. create makes a
 * new instance for each continuation, keeping only the view model reference.
 */
package app.cashier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StaffedViewModel this$0;

    public RefreshCoroutine(StaffedViewModel repository, Continuation continuation) {
        super(2, continuation);
        this.this$0 = repository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the fetch is skipped in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.this$0.fetchAndCachePosInfo();
        return Unit.INSTANCE;
    }
}
