package app.cashier;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * FetchResponseCoroutine - Coroutine for fetching POS response.
 *
 * <p>Returns the response already held by the repository; when there is none,
 * fetchAndCachePosInfo is called instead.</p>
 */
public final class FetchResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // ============================================================
    // FIELDS
    // ============================================================

    public final StaffedViewModel repository;



    // ============================================================
    // CONSTRUCTOR
    // ============================================================

    /**
     * Creates a new fetch response coroutine.
     */
    public FetchResponseCoroutine(final StaffedViewModel repository, final Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }



    // ============================================================
    // COROUTINE OPERATIONS
    // ============================================================

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // The value argument is ignored; each run reads the repository state afresh.
        return new FetchResponseCoroutine(repository, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Runs the body at once. There is no suspension point, so the result is the response
        // itself and never the suspended marker.
        return ((FetchResponseCoroutine) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Returns the cached POS response, or fetches and caches it when none is cached.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        GlobalAidlResponse response = repository.lastResponse;
        // Only a null lastResponse triggers fetchAndCachePosInfo. A cached response is returned as
        // it is, and whatever the fetch returns, null included, is passed on.
        if (response == null) {
            response = repository.fetchAndCachePosInfo();
        }
        return response;
    }
}
