/*
 * Coroutine body that looks up a single record by receipt number through the batch repository's
 * findByReceiptNo and returns whatever that call returns. invoke builds a fresh instance through
 * create and runs invokeSuspend at once with Unit.
 */
package app.cashier;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * TransactionByNumberCoroutine - Number Lookup.
 *
 * <p>Queries the batch repository for the transaction with the given number.</p>
 */
public final class TransactionByNumberCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // ============================================================
    // FIELDS
    // ============================================================

    public final StaffedViewModel repository;
    /**
     * Passed to findByReceiptNo exactly as given, without the trimming that
     * FindMatchingTransactionCoroutine applies first.
     */
    public final String transactionNumber;



    // ============================================================
    // CONSTRUCTOR
    // ============================================================

    /**
     * Creates number lookup coroutine.
     */
    public TransactionByNumberCoroutine(final Continuation completion, final String transactionNumber, final StaffedViewModel repository) {
        // Arity 2 matches Function2; here the continuation is the first constructor argument.
        super(2, completion);
        this.repository = repository;
        this.transactionNumber = transactionNumber;
    }



    // ============================================================
    // COROUTINE OPERATIONS
    // ============================================================

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // The scope argument is dropped; the number and the repository carry over to the new
        // instance.
        return new TransactionByNumberCoroutine(completion, transactionNumber, repository);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Each cast throws ClassCastException for an argument of another type.
        return ((TransactionByNumberCoroutine) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Queries the batch repository for the transaction by number.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the lookup runs.
        ResultKt.throwOnFailure(result);
        return repository.getBatchRepository().findByReceiptNo(transactionNumber);
    }
}
