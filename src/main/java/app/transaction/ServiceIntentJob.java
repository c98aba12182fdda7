/*
 * Coroutine body that passes a stored Intent to ServiceConnector.bind, logging any Exception
 * instead of propagating it, so the coroutine completes with Unit.
 */
package app.transaction;

import android.content.Intent;

import app.keepalive.AppLogger;

public final class ServiceIntentJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final Intent intent;

    public ServiceIntentJob(Intent intent, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.intent = intent;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The copy keeps the intent; the scope argument is ignored.
        return new ServiceIntentJob(this.intent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and returns Unit regardless of what the body returns.
        ServiceIntentJob serviceIntentJob = (ServiceIntentJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        serviceIntentJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // Any Exception from binding is caught below; Errors still propagate.
            ServiceConnector.bind(this.intent);
            return kotlin.Unit.INSTANCE;
        } catch (Exception e) {
            AppLogger.errorLog(e);
            return kotlin.Unit.INSTANCE;
        }
    }
}
