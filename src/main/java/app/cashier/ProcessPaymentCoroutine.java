/*
 * Prints a receipt copy and records the outcome, taking the transaction and copy from a
 * PendingMenuPrint's fields. printReceiptCopy returns a count and a copy. Both go to
 * setPendingPrint together with the same transaction. The context and view model are captured as
 * given, and create passes all three references on unchanged.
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

public final class ProcessPaymentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final PendingMenuPrint this$0;
    public final StaffedViewModel this$1;

    public ProcessPaymentCoroutine(PendingMenuPrint pendingMenuPrint, StaffedViewModel repository, Context context, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pendingMenuPrint;
        this.this$1 = repository;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProcessPaymentCoroutine(this.this$0, this.this$1, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessPaymentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // These fields are read when the body runs, not when the coroutine is built, so later
        // changes to the PendingMenuPrint before it runs are seen.
        TransactionRecord transactionRecord = this.this$0.repringTransaction;
        PrintCopy printCopy = this.this$0.printCopy;
        StaffedViewModel paymentRepository = this.this$1;
        kotlin.Pair printResult = paymentRepository.printReceiptCopy(this.$context, transactionRecord, printCopy);
        // The first element of the pair is the print count and the second is the copy to record;
        // setPendingPrint gets the returned copy rather than the one read above.
        int printCount = ((Number) printResult.getFirst()).intValue();
        PrintCopy printCopy2 = (PrintCopy) printResult.getSecond();
        paymentRepository.setPendingPrint(printCount, transactionRecord, printCopy2);
        return Unit.INSTANCE;
    }
}
