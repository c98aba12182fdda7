/*
 * Prints up to two copies of the latest receipt, as many as the stored CopyCount allows, through
 * the proxy's transactionReceiptPrintCoordinator. It is a coroutine body: create makes a fresh
 * instance bound to the same proxy, and invokeSuspend does the printing without any suspending
 * call.
 */
package app.payment7;

import com.brarovik.util.MMKVHelper;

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

public final class PrintCopiesLambda extends SuspendLambda implements Function2 {
    public final PaymentProxy proxy;

    public PrintCopiesLambda(PaymentProxy paymentProxy, Continuation continuation) {
        super(2, continuation);
        this.proxy = paymentProxy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invokeSuspend's return value is dropped and Unit returned, so callers never see a print
        // outcome.
        PrintCopiesLambda lambda = (PrintCopiesLambda) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PrintCopiesLambda(this.proxy, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any printing.
        ResultKt.throwOnFailure(result);
        // first copy is the merchant copy, second the customer copy
        if (MMKVHelper.getInstance().getInt("CopyCount", 0) > 0) {
            PaymentProxy paymentProxy = this.proxy;
            ReceiptPrinter receiptPrinter = paymentProxy.transactionReceiptPrintCoordinator;
            if (receiptPrinter != null) {
                ReceiptPrinter.printLatestReceipt(receiptPrinter, AppContextHolder.getContext(), true, null, 12);
            } else {
                // A null coordinator means the lateinit property was never set; this throws
                // UninitializedPropertyAccessException, so the throw null below is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("transactionReceiptPrintCoordinator");
                throw null;
            }
        }
        if (MMKVHelper.getInstance().getInt("CopyCount", 0) > 1) {
            PaymentProxy paymentProxy2 = this.proxy;
            ReceiptPrinter receiptPrinter2 = paymentProxy2.transactionReceiptPrintCoordinator;
            if (receiptPrinter2 != null) {
                ReceiptPrinter.printLatestReceipt(receiptPrinter2, AppContextHolder.getContext(), false, null, 12);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("transactionReceiptPrintCoordinator");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
