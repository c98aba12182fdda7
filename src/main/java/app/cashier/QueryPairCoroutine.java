/*
 * Coroutine body that returns the batch repository's queryBetween result for one reference ID and
 * auth code pair, with no trimming, filtering or sorting. invoke builds a fresh instance through
 * create and runs invokeSuspend straight away with Unit.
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
 * QueryPairCoroutine - Pair Query with Reference and Auth Code.
 *
 * <p>Queries the batch repository for transactions using both reference ID and authorization code.</p>
 */
public final class QueryPairCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // ============================================================
    // FIELDS
    // ============================================================

    public final StaffedViewModel repository;
    /**
     * Both values go to queryBetween exactly as given; null or padded values are not normalised
     * here.
     */
    public final String referenceId;
    public final String authCode;



    // ============================================================
    // CONSTRUCTOR
    // ============================================================

    /**
     * Creates pair query coroutine.
     */
    public QueryPairCoroutine(final StaffedViewModel repository, final String referenceId, final String authCode, final Continuation completion) {
        // Arity 2 matches Function2: scope and continuation.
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
        // Drops the scope argument and copies the three captured values into a new instance.
        return new QueryPairCoroutine(repository, referenceId, authCode, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each cast throws ClassCastException for an argument of another type.
        return ((QueryPairCoroutine) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Queries the batch repository for transactions matching both reference ID and authorization code.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failed result; otherwise the query runs once and its value
        // is returned directly.
        ResultKt.throwOnFailure(result);
        return repository.getBatchRepository().queryBetween(referenceId, authCode);
    }
}
