/*
 * Suspend lambda owned by PaymentCancelHelper that carries a transaction id. Each create copies
 * the owner and the id into a new instance. invokeSuspend then cancels that id through the
 * provider the factory returns for the detected payment type.
 */
package app.payment7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CancelPaymentWithId extends SuspendLambda implements Function2 {
    public final String transactionId;
    public final PaymentCancelHelper owner;
    public CancelPaymentWithId(PaymentCancelHelper owner, String transactionId, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.transactionId = transactionId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The id is copied into every new instance, so each launch cancels the same transaction.
        return new CancelPaymentWithId(this.owner, this.transactionId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CancelPaymentWithId)this.create(((CoroutineScope)scope), ((Continuation)completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return this.owner.providerFactory.getPayment(PaymentRouter.detectPaymentType()).cancelPayment(this.transactionId);
    }
}
