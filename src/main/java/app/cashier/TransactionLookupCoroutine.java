package app.cashier;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * TransactionLookupCoroutine - Query Pair Lookup.
 *
 * <p>Queries the batch repository for transactions matching a reference ID and auth code pair
 * and passes the result through repository.filterAndSortItems.</p>
 */
public final class TransactionLookupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // ============================================================
    // FIELDS
    // ============================================================

    public final StaffedViewModel repository;
    public final String referenceId;
    public final String authCode;



    // ============================================================
    // CONSTRUCTOR
    // ============================================================

    /**
     * Creates pair lookup coroutine.
     */
    public TransactionLookupCoroutine(final StaffedViewModel repository, final String referenceId, final String authCode, final Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.referenceId = referenceId;
        this.authCode = authCode;
    }



    // ============================================================
    // COROUTINE OPERATIONS
    // ============================================================

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // Captured values are copied into the new instance; the value argument is unused.
        return new TransactionLookupCoroutine(repository, referenceId, authCode, completion);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion) {
        // Runs to completion immediately, because the body has no suspension point.
        return ((TransactionLookupCoroutine) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Queries for transactions matching reference ID and auth code, then filters and sorts results.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Same pair query as QueryPairCoroutine, but the list goes through filterAndSortItems
        // before it is returned. Callers needing the unfiltered rows use that class.
        return repository.filterAndSortItems((java.util.List) repository.getBatchRepository().queryBetween(referenceId, authCode));
    }
}
