/*
 * Runs a one-shot int callback as a coroutine body: the stored action receives the boxed stored
 * int once, and the body finishes with Unit without suspending. create copies the two captured
 * values into a fresh instance bound to the new continuation. invoke builds that instance and runs
 * it at once, so each launch gets its own state.
 */
package app.cashier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EmitIntCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 action;
    public final int $queryParams;

    public EmitIntCallbackCoroutine(Function1 action, int i, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.$queryParams = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmitIntCallbackCoroutine(this.action, this.$queryParams, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitIntCallbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failed result, so the action is not called on a failed
        // resume.
        kotlin.ResultKt.throwOnFailure(obj);
        Integer num = new Integer(this.$queryParams);
        this.action.invoke(num);
        return Unit.INSTANCE;
    }
}
