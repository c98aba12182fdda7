/*
 * Coroutine body that returns the batch repository's queryByDigits result for the given ID as it
 * is, without filterAndSortItems. invoke builds a fresh instance through create and runs
 * invokeSuspend at once with Unit.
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
 * TransactionByIdCoroutine - ID Lookup.
 *
 * <p>Queries the batch repository for transactions by ID.</p>
 */
public final class TransactionByIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // ============================================================
    // FIELDS
    // ============================================================

    public final StaffedViewModel repository;
    /**
     * Passed to queryByDigits untrimmed and unchecked; there is no four-digit or digit-only test
     * here.
     */
    public final String transactionId;



    // ============================================================
    // CONSTRUCTOR
    // ============================================================

    /**
     * Creates ID lookup coroutine.
     */
    public TransactionByIdCoroutine(final Continuation completion, final String transactionId, final StaffedViewModel repository) {
        // The continuation comes first in this constructor, before the ID and the repository.
        super(2, completion);
        this.repository = repository;
        this.transactionId = transactionId;
    }



    // ============================================================
    // COROUTINE OPERATIONS
    // ============================================================

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // Ignores the scope argument and carries the ID and repository over to the new instance.
        return new TransactionByIdCoroutine(completion, transactionId, repository);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The casts throw ClassCastException for arguments of other types.
        return ((TransactionByIdCoroutine) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Queries the batch repository for transactions by ID.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failed result; the query then runs once.
        ResultKt.throwOnFailure(result);
        return repository.getBatchRepository().queryByDigits(transactionId);
    }
}
