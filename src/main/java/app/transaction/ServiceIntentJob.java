package app.transaction;

import android.content.Intent;

import app.keepalive.AppLogger;

/**
 * Coroutine body that binds the service with the given intent. create passes the intent to each
 * new instance.
 */
public final class ServiceIntentJob extends T6.h_2 implements b7.p_2 {

    public final Intent intent;

    public ServiceIntentJob(Intent intent, R6.d_2 continuation) {
        super(2, continuation);
        this.intent = intent;
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        return new ServiceIntentJob(this.intent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServiceIntentJob serviceIntentJob = (ServiceIntentJob) create((l7.z_2) obj, (R6.d_2) obj2);
        N6.n_2 unit = N6.n_2.a;
        serviceIntentJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        S6.a_2 coroutineSingletons = S6.a_2.COROUTINE_SUSPENDED;
        D7.m_2.E(obj);
        // Bind errors are logged, and the coroutine still completes with unit.
        try {
            ServiceConnector.bind(this.intent);
            return N6.n_2.a;
        } catch (Exception e) {
            AppLogger.errorLog(e);
            return N6.n_2.a;
        }
    }
}
