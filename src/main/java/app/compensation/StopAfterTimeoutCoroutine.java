/*
 * Runs once after a payment session is cancelled. It asks StaffedAidlTaskRestorer to stop the
 * session's payment app if that app is idle, then logs whatever the call returns.
 * TimeoutCancelHandler launches it on the IO dispatcher.
 */
package app.compensation;

import kotlin.coroutines.Continuation;
import app.keepalive.AppLogger;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.payment7.StaffedAidlTaskRestorer;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StopAfterTimeoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaymentSession $session;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopAfterTimeoutCoroutine(this.$session, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        StopAfterTimeoutCoroutine coroutine = (StopAfterTimeoutCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failed Result, before any work is done.
        ResultKt.throwOnFailure(obj);
        AppLogger.warnLogTagged("MineSecPayment", "stop 2C2P after timeout: " + StaffedAidlTaskRestorer.stopPaymentAppIfIdle(this.$session.packageName));
        return Unit.INSTANCE;
    }

    public StopAfterTimeoutCoroutine(PaymentSession paymentSession, Continuation continuation) {
        super(2, continuation);
        this.$session = paymentSession;
    }
}
