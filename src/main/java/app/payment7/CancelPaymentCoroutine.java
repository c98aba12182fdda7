/*
 * Suspend lambda that cancels the current payment. create builds a fresh instance bound to the
 * same PaymentTimeoutRetry for each launch, and invoke runs that instance's body at once. The body
 * asks the owner's provider factory for the provider matching the detected payment type and
 * cancels with a null transaction id.
 */
package app.payment7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CancelPaymentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaymentTimeoutRetry owner;
    public CancelPaymentCoroutine(PaymentTimeoutRetry owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CancelPaymentCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CancelPaymentCoroutine)this.create(((CoroutineScope)scope), ((Continuation)completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any cancel is attempted.
        kotlin.ResultKt.throwOnFailure(result);
        return this.owner.paymentProviderFactory.getPayment(PaymentRouter.detectPaymentType()).cancelPayment(null);
    }
}
