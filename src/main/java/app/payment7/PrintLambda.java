/*
 * Prints the receipt for one TransactionRecord through the proxy's
 * transactionReceiptPrintCoordinator and yields printReceipt's int result as the coroutine's
 * value. create copies both the proxy and the record into a fresh instance, so each run prints the
 * same record.
 */
package app.payment7;

import app.payment.response.AppContextHolder;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.ui2.ReceiptPrinter;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.batch2.TransactionRecord;

public final class PrintLambda extends SuspendLambda implements Function2 {
    public final TransactionRecord record;
    public final PaymentProxy proxy;

    public PrintLambda(PaymentProxy paymentProxy, TransactionRecord transactionRecord, Continuation continuation) {
        super(2, continuation);
        this.proxy = paymentProxy;
        this.record = transactionRecord;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Returns invokeSuspend's value, so the caller receives the boxed printReceipt result.
        return ((PrintLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PrintLambda(this.proxy, this.record, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption is rethrown before printing.
        ResultKt.throwOnFailure(result);
        PaymentProxy paymentProxy = this.proxy;
        ReceiptPrinter receiptPrinter = paymentProxy.transactionReceiptPrintCoordinator;
        if (receiptPrinter != null) {
            return new Integer(receiptPrinter.printReceipt(AppContextHolder.getContext(), this.record, false, true, null));
        }
        // Reached only when the coordinator is null; it throws
        // UninitializedPropertyAccessException naming the property.
        Intrinsics.throwUninitializedPropertyAccessException("transactionReceiptPrintCoordinator");
        throw null;
    }
}
