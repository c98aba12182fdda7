/*
 * Reprints a receipt copy for a given transaction and records the outcome. printReceiptCopy
 * returns a count and a copy value, and both go to setPendingPrint together with the same
 * transaction. The transaction, copy and context are captured at construction, and create passes
 * them on unchanged, so every instance targets the same record.
 */
package app.cashier;

import android.content.Context;

import app.batch2.TransactionRecord;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.transaction.model.PrintCopy;

public final class RetryPaymentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final PrintCopy $printCopy;
    public final TransactionRecord $transaction;
    public final StaffedViewModel this$0;

    public RetryPaymentCoroutine(StaffedViewModel repository, Context context, TransactionRecord transactionRecord, PrintCopy printCopy, Continuation continuation) {
        super(2, continuation);
        this.this$0 = repository;
        this.$context = context;
        this.$transaction = transactionRecord;
        this.$printCopy = printCopy;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TransactionRecord transactionRecord = this.$transaction;
        PrintCopy printCopy = this.$printCopy;
        return new RetryPaymentCoroutine(this.this$0, this.$context, transactionRecord, printCopy, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RetryPaymentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        StaffedViewModel paymentRepository = this.this$0;
        // The context, transaction and requested copy go to the print call exactly as they were
        // captured.
        kotlin.Pair printResult = paymentRepository.printReceiptCopy(this.$context, this.$transaction, this.$printCopy);
        int printCount = ((Number) printResult.getFirst()).intValue();
        PrintCopy printCopy = (PrintCopy) printResult.getSecond();
        // The copy passed on is the one printReceiptCopy returned, not $printCopy.
        paymentRepository.setPendingPrint(printCount, this.$transaction, printCopy);
        return Unit.INSTANCE;
    }
}
