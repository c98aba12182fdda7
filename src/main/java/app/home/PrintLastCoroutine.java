/*
 * Sends the PrintLast request to the payment service through the home screen's transaction manager
 * and ignores whatever it returns. Nothing suspends. create and invoke copy the owner into a fresh
 * instance, and invokeSuspend makes the single call and returns Unit. A failed resume result is
 * rethrown first by throwOnFailure.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import app.transaction.TransactionManager;

public final class PrintLastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment owner;

    public PrintLastCoroutine(final HomeFragment owner, final Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new PrintLastCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        return ((PrintLastCoroutine)this.create(o, (Continuation)o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final TransactionManager transactionManager = this.owner.getSecondaryViewModel().getTransactionManager();
        transactionManager.sendSimpleTransaction(GlobalAidlRequest.PrintLast);
        return Unit.INSTANCE;
    }
}
