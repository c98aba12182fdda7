/*
 * Coroutine body that sets FixedPricingFragment.injectedFlag to false and finishes in one pass
 * without suspending.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FixedPricingFragment holder;

    public ResetStatusCoroutine(FixedPricingFragment fixedPricingFragment, Continuation continuation) {
        super(2, continuation);
        this.holder = fixedPricingFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStatusCoroutine(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh instance bound to the given continuation, and the body runs on it
        // at once; the scope argument is not kept.
        return ((ResetStatusCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        D7.m_2.E(obj);
        // Only this flag changes; the fragment is held by reference, so the write is visible
        // through the fragment itself.
        this.holder.injectedFlag = false;
        return Unit.INSTANCE;
    }
}
